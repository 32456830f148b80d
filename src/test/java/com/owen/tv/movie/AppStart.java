/*
 * Walks the app's screens in Robolectric on a landscape TV-sized configuration with native
 * graphics. startServer sets the tvmovie.server property to what StandInServer.start() returns
 * before any screen starts. start grants the permissions, launches SplashActivity and follows each
 * activity the current screen starts for 60 steps. Each screen reached goes through show, which
 * prints its visible texts and saves a PNG of its window, with collect gathering the texts
 * depth-first.
 */
package com.owen.tv.movie;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.owen.tv.movie.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The README's start command (not a test: `mvn -B test -Dtest=AppStart`). Runs the app in
 * Robolectric against the stand-in server: launches the splash on a TV-sized screen, lets the
 * app's own flow go on for a minute of its time, and for each screen it reaches prints the
 * visible texts and writes target/screens/N-Screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("tvmovie.server", StandInServer.start());
    }

    @Test
    public void start() throws Exception {
        // The user grants the storage and location permissions the splash asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int shots = 0;
        show(screen, ++shots);
        // Each step moves the main looper one second and sleeps 100 ms of real time, so work on
        // other threads can post back; 60 steps give about a minute of app time.
        for (int second = 0; second < 60; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(100);
            // Only the current screen is asked, so an activity that an earlier screen starts after
            // being replaced is not followed.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The new screen is built from the intent it was started with, extras included,
                // and given 30 steps of 100 ms (3 s of looper time) to load before its shot.
                screen = Robolectric.buildActivity(cls, next).setup().get();
                for (int i = 0; i < 30; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                    Thread.sleep(100);
                }
                show(screen, ++shots);
            }
        }
    }

    private static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // The first shot is named 1-SplashActivity; later ones take the next number and the
        // started class's simple name.
        String name = n + "-" + activity.getClass().getSimpleName();
        System.out.println("== " + name + ": " + texts);
        // Drawn at the decor view's laid-out size; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs does nothing if the folder exists, and a later run overwrites shots with the same
        // name.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden group's whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; subclasses such as Button and EditText count as TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
