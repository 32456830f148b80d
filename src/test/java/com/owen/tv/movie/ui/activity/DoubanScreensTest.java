/*
 * Runs the main home screen, its settings dialog, ClassifyFilterActivity and SearchActivity end to
 * end on a landscape TV configuration. Each test starts the local server and points tvmovie.server
 * at it. Repointing the property at an address with no server, or at a throwaway HttpServer, makes
 * single requests fail or return a reply without JSON. The await here runs the main looper's
 * queued tasks one at a time, sleeping while the looper is idle. Delayed UI work therefore waits
 * for frame, which advances the clock 500 ms. The helpers click and started keep each step short.
 */
package com.owen.tv.movie.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.owen.tv.movie.Remote;
import com.owen.tv.movie.ui.fragment.FilterDialogFragment;
import com.owen.tv.movie.ui.fragment.SettingsDialogFragment;
import com.owen.tv.movie.ui.presenter.ClassifyFilterPresenter;
import com.owen.tv.movie.v256cc.MainActivity_V256CC;
import com.owen.tvgridlayout.TvGridLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.AppExecutors;
import unnamed.FocusBorder;
import unnamed.PreferenceUtils;
import unnamed.ThirdPartyVideoRepository;

/** The Douban home, its settings, the category filter and the search against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class DoubanScreensTest {

    /**
     * A local address with no server behind it, so any request made while tvmovie.server points
     * here fails.
     */
    private static final String CLOSED = "http://127.0.0.1:9";
    private String standIn;

    @Before
    public void setUp() throws Exception {
        // The base address is kept so later steps can switch the property away and back again.
        standIn = StandInServer.start();
        System.setProperty("tvmovie.server", standIn);
    }

    /** Runs the main thread's due tasks one by one (waiting for the network's) until done holds. */
    static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // When nothing is queued, it sleeps 10 ms so network threads can finish and post.
            // Otherwise it runs only the next task, so done is checked between tasks.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    static void frame() {
        // Used after focus changes, scrolls and clicks, so animations and layouts finish before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static Intent started(Activity from, Class<?> screen) {
        // Each call takes the next started intent and removes it, so consecutive calls check the
        // starts in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static void click(TvRecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers scroll and run frame first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeShowsWeatherClockRowsAndOpensItems() throws Exception {
        // The splash is built first so the test can check that the final back presses finish it
        // too.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A set gridAdapter5 together with filled weather text shows that both the home-data and
        // weather replies have been bound.
        await(() -> main.gridAdapter5 != null && main.mTitleWeatherTv.length() > 0);
        assertEquals("6 晴", main.mTitleWeatherTv.getText().toString());
        assertEquals(View.GONE, main.mProgressBar.getVisibility());
        // Clearing the clock and advancing 10 s checks that a scheduled tick rewrites it in MM-dd
        // HH:mm form.
        main.mTitleTimeTv.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(main.mTitleTimeTv.getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // the catalog's films, series, variety shows, anime and documentaries, each row with its "more"
        TvGridLayout[] rows = {main.mTvGridLayout1, main.mTvGridLayout2, main.mTvGridLayout3, main.mTvGridLayout4, main.mTvGridLayout5};
        // The counts include the more cell, so 6 in the film row means five films, and 2 in the
        // last row means one documentary.
        int[] counts = {6, 5, 3, 3, 2};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(counts[i], rows[i].getChildCount());
        }

        View film = rows[0].getChildAt(1);
        film.requestFocus();
        frame();
        // A focused cell scales to 1.1. The focus border keeps the focused item's title in private
        // options, which are read here by reflection.
        assertEquals(1.1f, film.getScaleX(), 0.001f);
        Field options = FocusBorder.class.getDeclaredField("options");
        options.setAccessible(true);
        assertEquals("夜航", ((FocusBorder.Options) options.get(main.focusBorder)).title);

        film.performClick();
        // The documentary row's more cell opens the filter screen on class tag 5.
        assertEquals("1002", started(main, DetailActivity.class).getStringExtra("detail_id"));
        rows[4].getChildAt(1).performClick();
        assertEquals(5, started(main, ClassifyFilterActivity.class).getIntExtra("classTagIndex", 0));
        TvGridLayout top = main.mTopGridLayout.getTvGridLayout();
        // The first four top buttons open these screens in order. Button 4 opens settings, as the
        // next test shows.
        Class<?>[] opened = {SearchActivity.class, DisclaimerActivity.class, HistoryActivity.class, CheckUpgradeActivity.class};
        for (int i = 0; i < opened.length; i++) {
            top.getChildAt(i).performClick();
            started(main, opened[i]);
        }
        top.getChildAt(6).performClick();
        assertEquals(2, started(main, ClassifyFilterActivity.class).getIntExtra("classTagIndex", 0));

        // Two presses in a row exit, which finishes both the home screen and the splash under it.
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing() && splash.isFinishing());
    }

    @Test
    public void settingsWriteWhatTheNextStartReads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle() lets the dialog's fragment transaction commit before findFragmentByTag looks for
        // it.
        main.mTopGridLayout.getTvGridLayout().getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsDialogFragment settings = (SettingsDialogFragment) main.getSupportFragmentManager().findFragmentByTag("SettingsDialogFragment");
        // Each click toggles one saved setting. The decoder changes from 1 to 2, a new repository
        // then shows adult types, and the template makes the next splash open MainActivity_V256CC.
        settings.mDecoderTv.performClick();
        settings.mFilterSexTv.performClick();
        settings.mTemplateTv.performClick();
        assertEquals(2, PreferenceUtils.getInt("sp_key_switch_decoder", 1));

        assertTrue(new ThirdPartyVideoRepository().showAdultTypes);
        // The permissions are granted before the splash starts. After SPLASH_DELAY it starts
        // MainActivity_V256CC, the screen the saved template calls for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));
        started(splash, MainActivity_V256CC.class);
    }

    /**
     * Opens the filter screen on a class tag, waits for the first page to create movieAdapter,
     * then lets the list lay out.
     */
    private static ClassifyFilterActivity classify(int classTagIndex) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyFilterActivity.class).putExtra("classTagIndex", classTagIndex);
        ClassifyFilterActivity screen = Robolectric.buildActivity(ClassifyFilterActivity.class, intent).setup().get();
        await(() -> screen.movieAdapter != null);
        frame();
        return screen;
    }

    @Test
    public void classifyFiltersByTypeAndDialog() throws Exception {
        ClassifyFilterActivity screen = classify(1);
        assertEquals(5, screen.movieAdapter.getItemCount());
        // Choosing a type reloads from the first page, leaving 2 entries.
        click(screen.mTypesListRv, 3); // 剧情
        await(() -> screen.movieAdapter.getItemCount() == 2);
        // Scrolling back puts position 1 on screen. That item opens FilterDialogFragment instead
        // of filtering, and position 0 opens SearchActivity.
        screen.mTypesListRv.scrollToPosition(0);
        frame();
        click(screen.mTypesListRv, 1);
        frame();
        FilterDialogFragment dialog = (FilterDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment");
        ((ViewGroup) ((ViewGroup) dialog.getView()).getChildAt(0)).getChildAt(2).performClick(); // 美国
        await(() -> screen.movieAdapter.getItemCount() == 1);
        frame();
        click(screen.mRecyclerView, 0);
        assertEquals("1005", started(screen, DetailActivity.class).getStringExtra("detail_id"));
        click(screen.mTypesListRv, 0);
        started(screen, SearchActivity.class);
    }

    @Test
    public void classifyPagesToAShortPageSurvivesAFailedLoadMoreAndWaitsOnAnEmptyPage() throws Exception {
        ClassifyFilterActivity screen = classify(0);
        ClassifyFilterPresenter presenter = screen.mPresenter;
        assertEquals(14, presenter.offset); // one page of 70 holds the catalog
        // Shrinking pageSize makes the list load page by page. Option U reloads from the start,
        // and each pass scrolls to the last item to pull the next page until offset is back at 14:
        // 5 + 5 + 4, with a short last page that ends paging.
        presenter.pageSize = 5;
        screen.onOptionSelected(3, 0, "U");
        await(() -> {
            screen.mRecyclerView.scrollToPosition(screen.movieAdapter.getItemCount() - 1);
            frame();
            return presenter.offset == 14;
        });
        assertEquals(14, screen.movieAdapter.getItemCount());

        // Selecting U again restarts from a first page of 5.
        screen.onOptionSelected(3, 0, "U");
        await(() -> screen.movieAdapter.getItemCount() == 5);
        // Switching the property only after that page has loaded makes just the load-more request
        // fail.
        System.setProperty("tvmovie.server", CLOSED);
        frame(); // the last item shows: the next page fails
        // App's own source load may toast its failure too
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("加载数据失败"));
        // A failed load-more keeps the 5 loaded items and hides the progress bar.
        assertEquals(5, screen.movieAdapter.getItemCount());
        assertEquals(View.GONE, screen.mProgressBar.getVisibility());

        System.setProperty("tvmovie.server", standIn);
        ViewGroup frame = (ViewGroup) screen.mRecyclerView.getParent();
        // The loading view is shown before any reply arrives.
        screen.onOptionSelected(0, 8, "法国"); // the loading view covers the list, and stays on an empty page
        assertTrue(((ViewGroup) frame.getChildAt(1)).getChildAt(0) instanceof ProgressBar);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AppExecutors.EXECUTOR;
        // Pending tasks are drained and the looper is idle, so the empty reply has been fully
        // handled and the loading view is still there.
        await(() -> executor.getCompletedTaskCount() == executor.getTaskCount() && shadowOf(Looper.getMainLooper()).isIdle());
        assertTrue(((ViewGroup) frame.getChildAt(1)).getChildAt(0) instanceof ProgressBar);

        System.setProperty("tvmovie.server", CLOSED); // the first page fails: no adapter yet
        // With no server reachable the first page fails, so no adapter exists, and appendMovies
        // must create one itself.
        ClassifyFilterActivity fresh = Robolectric.buildActivity(ClassifyFilterActivity.class).setup().get();
        fresh.appendMovies(screen.movieAdapter.movies); // a page that arrives before any adapter
        assertEquals(5, fresh.movieAdapter.getItemCount());
    }

    @Test
    public void searchFromTheKeyboardWithClassTabs() throws Exception {
        // The hot list is bound once its adapter is set; its first entry opens DetailQQActivity.
        SearchActivity screen = Remote.open(SearchActivity.class, null).get();
        await(() -> screen.mHotRecyclerView.getAdapter() != null);
        frame();
        click(screen.mHotRecyclerView, 0);
        assertEquals("1001", started(screen, DetailQQActivity.class).getStringExtra("detail_id"));

        // Each key click appends its letter and searches straight away, with no submit step.
        screen.mKeyboardLayout.getChildAt(20).performClick(); // S
        screen.mKeyboardLayout.getChildAt(9).performClick(); // H
        assertEquals("SH", screen.mEditText.getText().toString());
        await(() -> screen.movieAdapter != null && screen.mSearchResultLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, screen.movieAdapter.getItemCount()); // 山河故人, 深海之声
        // The tabs are 全部 plus one tab per class found in the results.
        assertEquals(3, screen.classAdapter.getItemCount()); // 全部, 电视剧, 纪录片
        frame();
        screen.mClassRecyclerView.findViewHolderForAdapterPosition(0).itemView.requestFocus();
        // Stopping on tab 2 filters the results to that tab's class, which leaves one item.
        Remote.key(screen, KeyEvent.KEYCODE_DPAD_RIGHT); // the remote walks the tabs, focus staying on them
        Remote.key(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(screen.mClassRecyclerView.findViewHolderForAdapterPosition(2).itemView, Remote.focus(screen));
        assertEquals(1, screen.movieAdapter.getItemCount());
        frame();
        click(screen.mRecyclerView, 0);
        assertEquals("5001", started(screen, DetailQQActivity.class).getStringExtra("detail_id"));

        // Key 1 deletes the last letter and key 0 clears the text. Clearing hides the results and
        // shows the hot list again.
        screen.mKeyboardLayout.getChildAt(1).performClick();
        assertEquals("S", screen.mEditText.getText().toString());
        screen.mKeyboardLayout.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, screen.mHotRecyclerView.getVisibility());
        assertEquals(View.GONE, screen.mSearchResultLayout.getVisibility());
    }

    @Test
    public void searchErrorViewOnAReplyWithoutJsonOrAFailureRetries() throws Exception {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        await(() -> screen.mHotRecyclerView.getAdapter() != null);
        ViewGroup frame = (ViewGroup) screen.mSearchResultLayout.getParent();
        // Port 0 picks a free port. Every request gets the 14-byte body QZOutputJson=; which holds
        // no JSON to parse.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 14);
            exchange.getResponseBody().write("QZOutputJson=;".getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("tvmovie.server", "http://127.0.0.1:" + server.getAddress().getPort());
        screen.mKeyboardLayout.getChildAt(26).performClick(); // Y
        // The error view replaces the result area as the frame's second child.
        await(() -> frame.getChildAt(1) instanceof TextView);
        server.stop(0);

        System.setProperty("tvmovie.server", CLOSED);
        // Retrying with no server reachable fails again, toasts, and brings the error view back.
        frame.getChildAt(1).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && frame.getChildAt(1) instanceof TextView);
        System.setProperty("tvmovie.server", standIn);
        // After the property is restored, the same retry searches Y and binds three results.
        frame.getChildAt(1).performClick();
        await(() -> screen.movieAdapter != null);
        assertEquals(3, screen.movieAdapter.getItemCount()); // 夜航, 夜色迷离, 夜行侠客
    }
}
