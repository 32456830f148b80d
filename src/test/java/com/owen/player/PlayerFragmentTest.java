/*
 * Robolectric tests of PlayerFragment playing one URL whose media ShadowMediaPlayer describes.
 * host registers that media, builds an activity with the given active network type and adds the
 * fragment to it, and idle moves the main looper's clock. Each test starts playback with playFrom,
 * advances time, then checks the view state, the events the fragment reports and, in the error and
 * mobile-data cases, the retry views the covers show.
 */
package com.owen.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.owen.player.cover.ErrorCover;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.DataSource;
import unnamed.VideoViewEventHandler;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {

    private static final String URL = "http://video.test/a.mp4";

    private PlayerFragment host(ShadowMediaPlayer.MediaInfo info, int networkType) {
        // MediaInfo(60000, 0) means 60 s of media with no preparation delay; it is registered
        // before the fragment exists, so the first prepare finds it.
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(URL), info);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as connected with the given type; the mobile-data test
        // relies on this.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        PlayerFragment fragment = new PlayerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void idle(long ms) {
        // Runs what is due on the paused main looper within ms of its clock; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playFromStartsAtPositionAndReportsStartProgressThenComplete() {
        PlayerFragment fragment = host(new ShadowMediaPlayer.MediaInfo(60000, 0), ConnectivityManager.TYPE_WIFI);
        final List<Integer> events = new ArrayList<>();
        // Holds int_arg1 and int_arg2 of the latest -99019 event.
        final int[] last = new int[2];
        fragment.setListener((code, bundle) -> {
            events.add(code);
            if (code == -99019) {
                last[0] = bundle.getInt("int_arg1");
                last[1] = bundle.getInt("int_arg2");
            }
        });
        fragment.playFrom(new DataSource(URL), 20000);
        idle(2000);

        assertEquals(3, fragment.videoView.getState());
        assertTrue(events.contains(-99018));
        // Playback starts at 20000 ms and 2000 ms pass, so about 22000 is expected; the range from
        // 21000 to 23000 allows for when the last -99019 event was sent.
        assertTrue(last[0] >= 21000 && last[0] < 23000);
        // int_arg2 equals the 60000 ms duration given to MediaInfo.
        assertEquals(60000, last[1]);
        assertTrue(!events.contains(-99016));

        // 20000 + 2000 + 40000 = 62000 ms, past the 60000 ms duration, so the run ends within this
        // idle.
        idle(40000);
        assertEquals(-99016, (int) events.get(events.size() - 1));
        assertEquals(6, fragment.videoView.getState());
    }

    @Test
    public void errorCoverOffersRetryAndSwitchesDecoderAtLastPosition() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // The media fails 5500 ms into playback; 1 and -1004 are the what and extra values
        // ShadowMediaPlayer passes to the error listener.
        info.scheduleErrorAtOffset(5500, 1, -1004);
        final PlayerFragment fragment = host(info, ConnectivityManager.TYPE_WIFI);
        final Bundle[] sent = new Bundle[1];
        // Wraps the fragment's own handler: the -112 bundle is copied so later changes to extra
        // cannot alter what is checked, and every event still goes on to fragment.eventHandler.
        fragment.videoView.setEventHandler(new VideoViewEventHandler() {
            @Override
            public void onEvent(BaseVideoView view, int event, Bundle extra) {
                if (event == -112) {
                    sent[0] = new Bundle(extra);
                }
                fragment.eventHandler.onEvent(view, event, extra);
            }
        });
        fragment.playFrom(new DataSource(URL), 0);
        // 6000 ms is past the 5500 ms error, so the error cover is up when the checks run.
        idle(6000);

        View cover = fragment.videoView.findViewById(R.id.tv_retry);
        assertTrue(cover.isShown());
        assertEquals("点击重试", ((TextView) cover).getText().toString());
        assertEquals(View.VISIBLE, fragment.videoView.findViewById(R.id.layout_retry_other).getVisibility());
        TextView other = fragment.videoView.findViewById(R.id.tv_retry_other1);
        // App starts the player with the saved decoder, IJK (1) by default: the others are offered.
        assertEquals("系统硬解", other.getText().toString());

        other.performClick();
        idle(100);
        // The retry carries 5000, a point before the 5500 ms error, and switch_decoder 0 from the
        // button that was clicked.
        assertEquals(5000, sent[0].getInt("int_data"));
        assertEquals(0, sent[0].getInt("switch_decoder"));
        assertEquals(3, fragment.videoView.getState());
        // Playback went on from the sent position rather than from the start.
        assertTrue(fragment.videoView.getCurrentPosition() >= 5000);
    }

    @Test
    public void onMobileDataPlaybackWaitsForTheUsersConsent() {
        // A static flag, so the test sets it itself rather than relying on what an earlier test
        // left.
        ErrorCover.mobileAllowed = false;
        PlayerFragment fragment = host(new ShadowMediaPlayer.MediaInfo(60000, 0), ConnectivityManager.TYPE_MOBILE);
        fragment.playFrom(new DataSource(URL), 0);
        idle(1000);

        TextView retry = fragment.videoView.findViewById(R.id.tv_retry);
        assertTrue(retry.isShown());
        assertEquals("点击继续", retry.getText().toString());
        // The view stays in state 2 until the retry view is clicked; after the click it reaches 3
        // and the retry view hides.
        assertEquals(2, fragment.videoView.getState());

        retry.performClick();
        idle(1000);
        assertEquals(3, fragment.videoView.getState());
        assertTrue(!retry.isShown());
    }
}
