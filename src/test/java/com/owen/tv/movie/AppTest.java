/*
 * Checks the upgrade of an old database. The test writes tvmovie.db by hand at version 8 with one
 * playhistory row whose lastModifiedTime is in milliseconds, runs App.onCreate again over it, and
 * polls LitePal until that field reads 0. It then expects lastDateTime to hold the same instant as
 * yyyy-MM-dd HH:mm:ss and the database to be at version 9.
 */
package com.owen.tv.movie;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.owen.tv.movie.dao.PlayHistory;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DateUtils;

/** App start over a database of the previous version. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void version9MigrationRewritesTheDateTimeOfOldRows() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("tvmovie.db");
        // Removes any file left by an earlier run, so the app opens the old schema built below.
        file.delete();
        long millis = 1551740889000L;
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            db.execSQL("create table playhistory (id integer primary key autoincrement, movieId text, title text, lastModifiedTime integer)");
            ContentValues row = new ContentValues();
            row.put("movieId", "m1");
            row.put("title", "霸王别姬");
            row.put("lastModifiedTime", millis);
            db.insert("playhistory", null, row);
            // The try-with-resources closes the database, releasing the file before the app opens
            // it.
            db.setVersion(8);
        }

        app.onCreate();
        List<PlayHistory> rows = null;
        // Up to 100 rounds of a 20 ms sleep and a main-looper idle, about 2 s, so the rewrite can
        // finish off the main thread; the loop stops once the field reads 0.
        for (int i = 0; i < 100 && (rows == null || rows.get(0).getLastModifiedTime() != 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            rows = LitePal.where("movieId = ?", "m1").find(PlayHistory.class);
        }
        assertEquals(1, rows.size());
        // The expectation uses the same DateUtils.formatMillis call and pattern, so no fixed date
        // is written into the test.
        assertEquals(DateUtils.formatMillis("yyyy-MM-dd HH:mm:ss", millis), rows.get(0).lastDateTime);
        assertEquals(0L, rows.get(0).getLastModifiedTime());
        assertEquals(9, LitePal.getDatabase().getVersion());
    }
}
