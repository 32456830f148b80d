/*
 * Drives the splash screen under Robolectric in three cases. On a first launch with no saved
 * template, it shows the chooser and counts down, then opens MainActivity and stores template 0.
 * When template 1 is already stored, it skips the chooser and opens MainActivity_V256CC after
 * SPLASH_DELAY. When permissions are withheld, a denied answer to the permission fragment shows a
 * toast and finishes the activity. Each test builds its activity through launch, which grants the
 * four permissions first when asked.
 */
package com.owen.tv.movie.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.owen.tv.movie.v256cc.MainActivity_V256CC;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.PermissionRequest;
import unnamed.PreferenceUtils;

/** The splash: permissions, the first run's template chooser and the saved template. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The storage and location permissions the splash deals with; the denial test answers with
     * these same four in this order, so its result array lines up with them index for index.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * setup drives the activity through create, start and resume in one call, so any grant has to
     * be in place before buildActivity runs.
     */
    private SplashActivity launch(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstRunCountdownPicksTheDoubanHomeAndSavesIt() {
        SplashActivity splash = launch(true);
        assertEquals(View.VISIBLE, splash.mMainOptionLayout.getVisibility());
        assertEquals("20 秒后自动进入豆瓣首页", splash.mOptionCountdownTv.getText().toString());

        // Nineteen seconds is one short of the 20-second countdown, so nothing has started yet;
        // two more seconds carry it past the mark.
        shadowOf(Looper.getMainLooper()).idleFor(19, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The end of the countdown both opens MainActivity and stores template 0 under the key
        // that the next test sets to 1 beforehand.
        assertEquals(0, PreferenceUtils.getInt("sp_key_switch_main_template", -1));
    }

    @Test
    public void savedTemplateOpensTheV256HomeWithoutTheChooser() {
        // A stored 1 makes the splash hide the chooser and route straight to the V256CC home after
        // the splash delay.
        PreferenceUtils.putInt("sp_key_switch_main_template", 1);
        SplashActivity splash = launch(true);
        assertEquals(View.GONE, splash.mMainOptionLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(SplashActivity.SPLASH_DELAY, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity_V256CC.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsEndTheSplash() {
        SplashActivity splash = launch(false);
        PermissionRequest.RequestFragment request = (PermissionRequest.RequestFragment)
                splash.getSupportFragmentManager().findFragmentByTag("permission_request");
        // Only the first result is denied and the other three are 0, which is PERMISSION_GRANTED,
        // so one denial is enough to show the toast and end the splash.
        request.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        assertEquals("请开启存储和定位权限", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
