/*
 * Opens DetailActivity and DetailQQActivity under Robolectric against the local server whose
 * address is put in the tvmovie.server property. It checks what the detail loads put on screen,
 * and how the third-party resource search beneath them reports progress and results. Before each
 * test, loadSources waits for AppExecutors.EXECUTOR to drain and then reloads
 * ThirdPartyVideoRepository.thirdSources, so every test searches the same two sources. The static
 * helpers await, which pumps the main looper while polling, and shows, which looks for visible
 * text in a view tree, are also used by HistoryActivityTest.
 */
package com.owen.tv.movie.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.owen.tv.movie.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.AppExecutors;
import unnamed.ThirdPartyVideoRepository;

/** The detail screens against the stand-in: Douban and QQ details, and the third-party search under them. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Set once per class, before any activity reads the property.
        System.setProperty("tvmovie.server", StandInServer.start());
    }

    @Before
    public void sources() throws Exception {
        loadSources();
    }

    /** Loads the stand-in's sources once the load App started has ended: both write one static map. */
    public static void loadSources() throws Exception {
        // The cast relies on EXECUTOR being a ThreadPoolExecutor, whose completed and total task
        // counts reveal pending work.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AppExecutors.EXECUTOR;
        // none queued or running; a task just handed to a new worker counts only once it runs, so look twice
        await(() -> executor.getCompletedTaskCount() == executor.getTaskCount());
        Thread.sleep(100);
        await(() -> executor.getCompletedTaskCount() == executor.getTaskCount());
        ThirdPartyVideoRepository.thirdSources.clear(); // so only this load can make the two below
        ThirdPartyVideoRepository.loadThirdSources();
        // Both sources must be present and every task the load queued must have completed before a
        // test starts.
        await(() -> ThirdPartyVideoRepository.thirdSources.size() == 2 && executor.getCompletedTaskCount() == executor.getTaskCount());
    }

    /** Runs the main looper 20 ms at a time until done holds (10 s at most). */
    public static void await(Callable<Boolean> done) throws Exception {
        // Each pass fails after 10 s of wall time. Otherwise it advances the main looper 20 ms so
        // posted and delayed UI work runs, then sleeps 10 ms so background threads can progress.
        for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    /** True when a view under v shows text (the LoadSir state views are plain texts). */
    static boolean shows(View v, String text) {
        // Only TextViews that are actually shown count, so a hidden content view holding the same
        // text does not match.
        if (v instanceof TextView && v.isShown() && text.equals(text((TextView) v))) {
            return true;
        }
        // For a leaf the instanceof check fails at once, which ends the recursion.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static <T extends DetailBaseActivity> T open(Class<T> screen, String id, String title, int idType) {
        // The tests pass detail_id_type 0 for DetailActivity, and 2 or 3 for DetailQQActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("detail_id", id)
                .putExtra(DetailBaseActivity.EXTRA_TITLE, title).putExtra("detail_id_type", idType);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void doubanDetailShowsTrimmedTitleYearScoreInfoAndSummaryDialog() throws Exception {
        DetailActivity a = open(DetailActivity.class, "1001", "星河彼岸国语版", 0);
        // A filled summary line is the sign that the detail reply has been bound.
        await(() -> a.mInfo3Tv.length() > 0);
        // The title shown drops the trailing 国语版 that the extra carries.
        assertEquals("星河彼岸", text(a.mTitleTv));
        assertEquals("（2024）", text(a.mYearTv));
        assertEquals("8.6", text(a.mScoreTv));
        assertTrue(a.mScoreTitleTv.isShown());
        assertEquals("科幻/冒险 · 2024(中国大陆)", text(a.mInfo1Tv));
        assertEquals("林远 · 张明/李青", text(a.mInfo2Tv));
        // The summary opens a dialog holding the full text. idle() lets the dialog show before it
        // is looked up.
        a.mInfo3Tv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView dialogText = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text_info_tv);
        assertEquals("一支考察队穿越星门，寻找失落的故乡。", text(dialogText));
        // Loading again on a loaded screen must leave no error view anywhere in the window.
        a.loadDetail(); // a load shows no error
        assertFalse(shows(a.getWindow().getDecorView(), a.getString(R.string.load_error_retry)));
    }

    @Test
    public void failedDetailStillShowsContentWithToastAndEmptySearchShowsItsHint() throws Exception {
        // This id's detail request fails with HTTP 404. The screen still shows its content views
        // with an empty year and toasts the error, while the search runs on and ends on its
        // no-result hint and image.
        DetailActivity a = open(DetailActivity.class, "404404", "无此片", 0);
        await(() -> !a.mThirdResSearchProgressBar.isShown() && ShadowToast.getLatestToast() != null);
        assertTrue(a.mTitleTv.isShown());
        assertEquals("", text(a.mYearTv));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("HTTP 404"));
        assertEquals("没有找到可播放的资源", text(a.mThirdResSearchHintTv));
        assertTrue(a.mThirdResEmptyHintIv.isShown());
    }

    @Test
    public void searchShowsProgressAppendsEachSourceAndOpensAResult() throws Exception {
        // The extra's trailing 全集 is dropped from the title before searching.
        DetailActivity a = open(DetailActivity.class, "2002", "长街少年第二季全集", 0);
        List<String> hints = new ArrayList<>();
        // A watcher records every hint in order, because each finished request overwrites the
        // hint.
        a.mThirdResSearchHintTv.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) { hints.add(s.toString()); }
        });
        // each source is searched as 第二 and as 第2: four requests, one hit per source
        await(() -> hints.size() == 6 && a.mThirdMovieResRv.getChildCount() == 2);
        // The count starts at 0/4, goes up by one per finished request, and is replaced by the
        // total found once all four are done.
        assertEquals(Arrays.asList("正在检索资源 0/4", "正在检索资源 1/4", "正在检索资源 2/4", "正在检索资源 3/4",
                "正在检索资源 4/4", "共找到 2 个资源"), hints);
        assertFalse(a.mThirdResEmptyHintIv.isShown());
        // Each result row shows its title prefixed with ★.
        assertTrue(shows(a.mThirdMovieResRv.getChildAt(1), "★ 长街少年第二季"));
        a.mThirdMovieResRv.getChildAt(1).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ThirdMovieDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2002", started.getStringExtra(ThirdMovieDetailActivity.MOVIE_ID_EXTRA));
        // The started screen receives the Douban id together with the id of the source the clicked
        // result came from.
        assertEquals(a.adapter.getItem(1).source.id, started.getIntExtra(ThirdMovieDetailActivity.SOURCE_ID_EXTRA, 0));
    }

    @Test
    public void qqDetailsByJsonAndByPageStateHideTheEmptyScoreAndNoStateShowsEmpty() throws Exception {
        // With type 2, the year line shows type and region in brackets. This reply gives no score,
        // so both score views are hidden.
        DetailQQActivity a = open(DetailQQActivity.class, "1001", "星河彼岸", 2);
        await(() -> a.mInfo3Tv.length() > 0);
        assertEquals("(电影 · 中国大陆)", text(a.mYearTv));
        assertFalse(a.mScoreTv.isShown() || a.mScoreTitleTv.isShown());

        // With type 3, the page's window.__STATE__ is parsed, and the part of the id up to the
        // underscore is dropped, so detailId becomes 3001.
        DetailQQActivity b = open(DetailQQActivity.class, "10_3001", "周末食堂", 3);
        await(() -> b.mInfo3Tv.length() > 0);
        assertEquals("3001", b.detailId);
        assertEquals("(周末食堂)", text(b.mYearTv));
        assertEquals("嘉宾们每周开一天食堂。", text(b.mInfo3Tv));

        // a page without window.__STATE__ shows the empty state
        DetailQQActivity c = open(DetailQQActivity.class, "10_1001", "星河彼岸", 3);
        // The empty LoadSir view covers the content, so the title view is not shown.
        await(() -> shows(c.getWindow().getDecorView(), c.getString(R.string.load_empty)));
        assertFalse(c.mTitleTv.isShown());
    }
}
