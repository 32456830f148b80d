/*
 * Drives BaseActivity through a small Screen subclass run by Robolectric. Each test builds a fresh
 * Screen and then checks one of two things. The first is how showLoading, showError and
 * showContent swap LoadSir state views into the content's parent. The second is how
 * handleBackPress uses a two-second window, a toast and the default EventBus to exit. The
 * presenter comes only from Screen's type argument, and the first assertion checks that it is
 * bound to the screen before any test step runs.
 */
package com.owen.tv.movie.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kingja.loadsir.core.LoadSir;
import com.owen.base.frame.MvpBasePresenter;
import com.owen.tv.movie.R;
import com.owen.tv.movie.event.MainExitEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** BaseActivity's LoadSir states and its double back press, through a minimal screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen naming its presenter only as a type argument. */
    public static class Screen extends BaseActivity<Screen.Presenter, Screen> {
        public static class Presenter extends MvpBasePresenter<Screen> { }

        /**
         * Counts reload calls, so a test can tell which state view triggers a retry.
         */
        int reloads;

        @Override
        public int getLayoutId() {
            return R.layout.item_title_v256cc;
        }

        @Override
        public void reload() {
            reloads++;
        }
    }

    /**
     * Records every MainExitEvent posted on the default bus while this listener is registered.
     */
    public static class ExitListener {
        final List<MainExitEvent> events = new ArrayList<>();

        @Subscribe
        public void onExit(MainExitEvent event) {
            events.add(event);
        }
    }

    private Screen screen;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the layout, the presenter and the LoadSir
        // wrapper all exist before each test.
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void showsLoadingErrorAndContentThroughLoadSir() {
        assertSame(screen, screen.mPresenter.mView);
        View content = screen.findViewById(R.id.item_title_v256cc_tv);
        ViewGroup frame = (ViewGroup) content.getParent();
        // Before any state is shown, the content's parent holds only the content. LoadSir then
        // adds its state view as a second child and hides the content instead of removing it.
        assertEquals(1, frame.getChildCount());

        screen.showLoading();
        assertEquals(View.INVISIBLE, content.getVisibility());
        assertTrue(((ViewGroup) frame.getChildAt(1)).getChildAt(0) instanceof ProgressBar);
        // Clicking the loading view must not call reload; only the error view retries.
        frame.getChildAt(1).performClick();
        assertEquals(0, screen.reloads);

        screen.showError();
        TextView error = (TextView) frame.getChildAt(1);
        assertEquals(screen.getString(R.string.load_error_retry), error.getText().toString());
        error.performClick();
        assertEquals(1, screen.reloads);

        screen.showContent();
        assertEquals(1, frame.getChildCount());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void doubleBackPressPostsMainExitEventOnlyWithinTwoSeconds() {
        ExitListener listener = new ExitListener();
        EventBus.getDefault().register(listener);
        try {
            screen.handleBackPress();
            assertEquals(screen.getString(R.string.exit_app_hint), ShadowToast.getTextOfLatestToast());
            // After just over two seconds the window has lapsed, so the next press starts a new
            // window instead of exiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
            screen.handleBackPress();
            assertTrue(listener.events.isEmpty());
            assertFalse(screen.isFinishing());

            // This press comes 1.5 s later, inside the new window, so it posts exactly one
            // MainExitEvent and finishes the activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            screen.handleBackPress();
            assertEquals(1, listener.events.size());
            assertTrue(screen.isFinishing());
        } finally {
            // Unregistering in finally keeps the listener off the shared default bus even when an
            // assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }
}
