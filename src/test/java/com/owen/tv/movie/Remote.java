/*
 * Static helpers for tests that work a screen by keys. open leaves touch mode, builds and shows
 * the activity and gives its window focus. key and longPress send a down and an up event through
 * the window's ViewRootImpl, and pass moves the main looper's clock in steps. focus then tells
 * which view holds focus after the keys.
 */
package com.owen.tv.movie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives a screen as a TV remote does: out of touch mode, with window focus, keys sent through the window. */
public final class Remote {

    private Remote() {
    }

    /** Leaves touch mode; call before the first screen starts. */
    public static void noTouch() {
        // Outside touch mode, views that are only focusable outside it can take focus from keys;
        // setting the mode before setup means the first layout already sees it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        noTouch();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // Reports window focus to the activity, as a window on screen would have, so keys and
        // focus behave as they do for the user.
        controller.windowFocusChanged(true);
        pass(300);
        return controller;
    }

    /** Presses and releases code through the window, then lets 300 ms pass. */
    public static void key(Activity activity, int code) {
        press(activity, code, 0);
    }

    /** Holds code down for a second, as a long press. */
    public static void longPress(Activity activity, int code) {
        press(activity, code, 1000);
    }

    private static void press(Activity activity, int code, int holdMs) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        long now = SystemClock.uptimeMillis();
        // Sent through the view root, so the key takes the window's whole path (activity, focused
        // view, focus search) as a remote key does, rather than calling one view.
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        pass(holdMs);
        // The up event is stamped holdMs after the down, so the pair reads as held that long: 0
        // for key, 1000 for longPress.
        root.dispatchInputEvent(new KeyEvent(now, now + holdMs, KeyEvent.ACTION_UP, code, 0));
        pass(300);
    }

    /** Lets ms pass in 100 ms steps with real pauses, so that network answers arrive meanwhile. */
    public static void pass(int ms) {
        // Runs ms / 100 steps, rounded up: pass(300) and pass(250) both run 3 steps, or 300 ms of
        // clock, and pass(0) runs none; each step also sleeps 30 ms of real time.
        for (int i = 0; i < ms; i += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static View focus(Activity activity) {
        // Null when no view in the window has focus.
        return activity.getWindow().getDecorView().findFocus();
    }
}
