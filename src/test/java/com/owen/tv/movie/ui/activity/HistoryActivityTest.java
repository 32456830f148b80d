/*
 * Saves play-history rows through LitePal at times around the seven-day edge, then opens
 * HistoryActivity and checks how it groups, orders, opens and deletes them. open() stores the same
 * four rows in every test and waits until the list shows six rows: four entries plus two group
 * headers. rows() reads the adapter back as bracketed header titles and entry titles, so a whole
 * grouping fits in one string assertion.
 */
package com.owen.tv.movie.ui.activity;

import static com.owen.tv.movie.ui.activity.DetailActivityTest.await;
import static com.owen.tv.movie.ui.activity.DetailActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.owen.tv.movie.R;
import com.owen.tv.movie.dao.PlayHistory;
import com.owen.tv.movie.Remote;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The play history screen over the history table: the two groups, delete mode, clearing, opening. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h1080dp")
public class HistoryActivityTest {

    /** SQLite's 'now' is UTC: the recent group starts at UTC midnight six days back. */
    static final LocalDateTime EDGE = LocalDate.now(ZoneOffset.UTC).minusDays(6).atStartOfDay();

    /**
     * Every row uses source 2, with its time stored as yyyy-MM-dd HH:mm:ss text.
     */
    static void save(String title, String movieId, LocalDateTime at) {
        PlayHistory history = new PlayHistory();
        history.setTitle(title);
        history.setMovieId(movieId);
        history.setSourceId(2);
        history.setLastDateTime(at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        history.save();
    }

    static HistoryActivity open() throws Exception {
        // One second before EDGE falls in the older group, while EDGE itself falls in the recent
        // one, so the boundary is inclusive.
        save("更早一秒", "1002", EDGE.minusSeconds(1));
        // With no movie id, clicking this row only shows a toast.
        save("边界", null, EDGE);
        save("一月前", "1003", EDGE.minusDays(30));
        // Six days after EDGE is the current UTC day, which makes this the newest row.
        save("今天", "1001", EDGE.plusDays(6));
        HistoryActivity a = Remote.open(HistoryActivity.class, null).get();
        await(() -> a.adapter != null && a.mRecyclerView.getChildCount() == 6);
        return a;
    }

    static List<String> rows(HistoryActivity a) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < a.adapter.getItemCount(); i++) {
            PlayHistory h = a.adapter.getItem(i);
            // itemType 1 marks a group header, and its label is in itemTitle.
            rows.add(h.itemType == 1 ? "[" + h.itemTitle + "]" : h.title);
        }
        return rows;
    }

    @Test
    public void rowsGroupAtTheSevenDayEdgeNewestFirstAndOpen() throws Exception {
        HistoryActivity a = open();
        // Within each group the rows are newest first.
        assertEquals("[[近一周], 今天, 边界, [更早], 更早一秒, 一月前]", rows(a).toString());

        a.mRecyclerView.getChildAt(1).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // Row 1 opens ThirdMovieDetailActivity with its movie id and source 2. Row 2, which has no
        // movie id, shows a toast instead.
        assertEquals("1001", started.getStringExtra(ThirdMovieDetailActivity.MOVIE_ID_EXTRA));
        assertEquals(2, started.getIntExtra(ThirdMovieDetailActivity.SOURCE_ID_EXTRA, 0));
        shadowOf(Looper.getMainLooper()).idle();
        a.mRecyclerView.getChildAt(2).performClick();
        assertEquals("本资源已过期，请重新检索", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressDeletesSingleRowsUntilBackAndClearEmptiesAll() throws Exception {
        HistoryActivity a = open();
        a.mRecyclerView.getChildAt(1).requestFocus();
        // A long press on the focused row enters delete mode, changes the hint and shows each
        // row's delete label.
        Remote.longPress(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("返回键退出单条删除模式", a.mHintTv.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.mRecyclerView.getChildAt(1).findViewById(R.id.item_history_delete_tv).isShown());
        // In delete mode a click removes the row from both the list and the table, leaving three
        // rows.
        Remote.key(a, KeyEvent.KEYCODE_DPAD_CENTER); // focus stayed on the pressed row
        assertEquals("[[近一周], 边界, [更早], 更早一秒, 一月前]", rows(a).toString());
        assertEquals(3, LitePal.where().find(PlayHistory.class).size());

        // Back leaves delete mode instead of closing the screen. Clicks then open rows again, and
        // row 4 is now 一月前 with id 1003.
        a.onBackPressed();
        assertEquals("长按进入单条删除模式", a.mHintTv.getText().toString());
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        a.mRecyclerView.getChildAt(4).performClick();
        assertEquals("1003", shadowOf(a).getNextStartedActivity().getStringExtra(ThirdMovieDetailActivity.MOVIE_ID_EXTRA));

        shadowOf(Looper.getMainLooper()).idle();
        // Clear deletes every row, and the screen falls back to the LoadSir empty view.
        a.mClearBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce re-arms on the looper
        assertEquals(0, LitePal.where().find(PlayHistory.class).size());
        assertTrue(shows(a.getWindow().getDecorView(), a.getString(R.string.load_empty)));
    }
}
