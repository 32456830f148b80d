/*
 * Exercises the third-party movie detail screen end to end. Each test opens
 * ThirdMovieDetailActivity for a movie id at source 1, with the server address set in a system
 * property and ShadowMediaPlayer primed with a fixed duration for every episode URL. It then
 * checks the detail text, the episode and page lists, the saved PlayHistory rows, and the player's
 * state and covers. All open overloads funnel into one that sets the active network type between
 * create and start, optionally waits for the detail before start, and idles after the detail
 * lands. Play history is arranged before opening through history, which leaves a single row.
 */
package com.owen.tv.movie.ui.activity;

import static com.owen.tv.movie.ui.activity.DetailActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.owen.player.R;
import com.owen.player.cover.ErrorCover;
import com.owen.tv.movie.Remote;
import com.owen.tv.movie.dao.PlayHistory;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

/** The third-party detail screen and its player against the stand-in server and ShadowMediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class ThirdMovieDetailActivityTest {

    /**
     * Forty-five minutes in milliseconds (2,700,000), used both as each registered episode's media
     * duration and as the duration saved in history rows.
     */
    private static final int EPISODE = 45 * 60000;
    /**
     * Kept so tests can drive pause, resume and stop on the most recently opened activity.
     */
    private ActivityController<ThirdMovieDetailActivity> controller;

    /** An episode's URL as the stand-in's source 1 gives it. */
    private static String url(String id, int episode) {
        // Every registered media entry and every assertion on the playing data source builds its
        // URL here, so the two always match.
        return "https://zy1.example.com/play/" + id + "/" + episode + ".m3u8";
    }

    /**
     * Registers the URL with ShadowMediaPlayer so preparing it succeeds with the given duration
     * and a preparation delay of 0; the returned MediaInfo lets a test schedule buffering or
     * errors on it.
     */
    private static MediaInfo media(String id, int episode, int duration) {
        MediaInfo info = new MediaInfo(duration, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(id, episode)), info);
        return info;
    }

    /**
     * Advancing the main looper's clock is what moves the shadow player's position and fires
     * posted callbacks, so every timing assertion goes through here.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Before
    public void setUp() throws Exception {
        // The server's address is set before any activity or loader is created in the test.
        System.setProperty("tvmovie.server", StandInServer.start());
        DetailActivityTest.loadSources();
        // Episodes 1 to 24 of movie 2001, matching the 24 the detail lists; movie 2002's episodes
        // are registered per test with shorter durations.
        for (int i = 1; i <= 24; i++) {
            media("2001", i, EPISODE);
        }
    }

    private ThirdMovieDetailActivity open(String movieId) throws Exception {
        return open(movieId, ConnectivityManager.TYPE_WIFI);
    }

    private ThirdMovieDetailActivity open(String movieId, int network) throws Exception {
        return open(movieId, network, false);
    }

    /** With detailFirst the detail arrives before the activity shows, so the player's view attaches later. */
    private ThirdMovieDetailActivity open(String movieId, int network, boolean detailFirst) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdMovieDetailActivity.class)
                .putExtra(ThirdMovieDetailActivity.MOVIE_ID_EXTRA, movieId).putExtra(ThirdMovieDetailActivity.SOURCE_ID_EXTRA, 1);
        Remote.noTouch();
        // Only create runs here, so the network type can be set before the activity starts.
        controller = Robolectric.buildActivity(ThirdMovieDetailActivity.class, intent).create();
        final ThirdMovieDetailActivity activity = controller.get();
        // on mobile data the error cover waits for consent
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
        if (detailFirst) {
            // With detailFirst, the detail is awaited between create and start, so it arrives
            // before the player's view is attached.
            await(() -> activity.videoDetail != null);
        }
        // Runs the rest of the lifecycle up to window focus; the await after it covers the default
        // order, where the detail arrives later.
        controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        await(() -> activity.videoDetail != null);
        // A short idle lets the work posted after the detail, such as starting playback, run
        // before the test inspects the player.
        idle(100);
        return activity;
    }

    /** The saved history row of 2001 at source 1; the duration is one episode's. */
    private static void history(int index, String url, int position) {
        // Clearing first keeps exactly one history row, so the open that follows can resume only
        // from this one.
        LitePal.deleteAll(PlayHistory.class);
        PlayHistory h = new PlayHistory();
        h.movieId = "2001";
        h.sourceId = 1;
        h.curIndex = index;
        h.curPlaySourceUrl = url;
        h.curPosition = position;
        h.duration = EPISODE;
        h.save();
    }

    private static String playing(ThirdMovieDetailActivity a) {
        return a.playerFragment.dataSource.getData();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the info text of the latest dialog, which is how both the description dialog and the
     * disclaimer dialog are checked.
     */
    private static String dialogText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), com.owen.tv.movie.R.id.dialog_text_info_tv);
    }

    @Test
    public void detailShowsTheTitleEpisodesAndPagesAndTheDescriptionOpensInFull() throws Exception {
        ThirdMovieDetailActivity a = open("2001");
        assertEquals("长街少年", a.mTitleTv.getText().toString());
        assertEquals("共24集", a.mSubtitleTv.getText().toString());
        assertEquals("电视剧 · 国语 · 中国大陆 · 2022", a.mInfo1Tv.getText().toString());
        assertEquals("赵岩 · 许安,唐欣", a.mInfo2Tv.getText().toString());
        assertEquals("资源来源：资源一", a.mSourceTv.getText().toString());
        assertEquals(24, a.mRecyclerView.getAdapter().getItemCount());
        // Twenty-four episodes in pages of ten give three page titles (1-10, 11-20, 21-24), so the
        // page at index 2 is 21-24.
        assertEquals(3, a.resTitleAdapter.getItemCount());
        assertEquals("21-24", a.resTitleAdapter.getItem(2).title);

        a.mInfo3Tv.performClick();
        idle(100);
        assertEquals("长街上长大的少年们各自奔向远方。", dialogText());
    }

    @Test
    public void firstVisitPlaysEpisodeOneAndSavesProgressOnPauseAndStopNeverAtZero() throws Exception {
        ThirdMovieDetailActivity a = open("2001");
        assertEquals(url("2001", 1), playing(a));
        // 3 is the state playback reaches once it runs; the key test later contrasts it with 4
        // after OK pauses.
        assertEquals(3, a.playerFragment.videoView.getState());
        // Pausing at position zero must write no row; progress is saved only once playback has
        // moved.
        controller.pause();
        assertEquals(0, LitePal.where("movieId = ?", "2001").find(PlayHistory.class).size());

        controller.resume();
        // Five seconds of looper time advance the shadow player, so the position saved on pause is
        // at least 4000 ms.
        idle(5000);
        controller.pause();
        PlayHistory saved = LitePal.where("movieId = ? and sourceId = ?", "2001", "1").findFirst(PlayHistory.class);
        assertTrue(saved.getCurPosition() >= 4000 && saved.getDuration() == EPISODE);
        assertEquals(url("2001", 1), saved.getCurPlaySourceUrl());

        controller.resume();
        idle(5000);
        // Stop saves too, updating the same movie-and-source row instead of adding one; after
        // about ten seconds of play the position is at least 9000.
        controller.stop();
        List<PlayHistory> rows = LitePal.where("movieId = ?", "2001").find(PlayHistory.class);
        assertTrue(rows.size() == 1 && rows.get(0).getCurPosition() >= 9000);
    }

    @Test
    public void savedEpisodeIsFoundByItsUrlWhenItsIndexMovedAndResumesAtItsPosition() throws Exception {
        // The row says index 1 but holds episode 6's URL; the activity finds the episode by URL,
        // selects list position 5 and seeks to 600000 ms.
        history(1, url("2001", 6), 600000);
        ThirdMovieDetailActivity a = open("2001");
        assertEquals(url("2001", 6), playing(a));
        assertEquals(5, a.playSourceAdapter.getSelectedPosition());
        assertTrue(a.playerFragment.videoView.getCurrentPosition() >= 600000);

        // Index 10 is episode 11, the first on the second page, so the page list selects position
        // 1.
        history(10, url("2001", 11), 600000); // the first episode of the second page
        ThirdMovieDetailActivity b = open("2001");
        assertEquals(1, b.resTitleAdapter.getSelectedPosition());
    }

    @Test
    public void resumeRestartsTheEpisodeOnlyWhenFewerThanThreeMinutesWereLeft() throws Exception {
        // Exactly three minutes left still resumes at the saved position; one millisecond further
        // (179999 left) restarts the episode, so the position is under 10 s after the idle.
        history(0, url("2001", 1), EPISODE - 180000);
        assertTrue(open("2001").playerFragment.videoView.getCurrentPosition() >= EPISODE - 180000);

        history(0, url("2001", 1), EPISODE - 179999);
        assertTrue(open("2001").playerFragment.videoView.getCurrentPosition() < 10000);
    }

    @Test
    public void episodeClickPlaysItFullScreenAndBackLeavesFullScreenBeforeClosing() throws Exception {
        ThirdMovieDetailActivity a = open("2001");
        // Five seconds of episode 1 play first, so the check below shows that switching episodes
        // does not save that progress under the new episode.
        idle(5000);
        // Adapter position 2 is episode 3; clicking an episode also enters full screen.
        a.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(100);
        assertEquals(url("2001", 3), playing(a));
        // episode 3 is not stored at episode 1's position
        assertEquals(0, LitePal.where("movieId = ?", "2001").find(PlayHistory.class).size());
        assertTrue(a.isFullScreen);
        assertEquals(a.fullScreenLayoutParams, a.mVideoViewLayout.getLayoutParams());
        // Full screen is also passed to the covers through the receiver group's isLandscape value.
        assertTrue(a.playerFragment.receiverGroup.getGroupValue().getBoolean("isLandscape", false));
        // the remote's keys reach the player: OK pauses and resumes, RIGHT seeks, DOWN stays on the video
        Remote.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(4, a.playerFragment.videoView.getState());
        Remote.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(a.playerFragment.videoView.getCurrentPosition() >= 10000);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(a.playerFragment.videoView, Remote.focus(a));
        assertEquals(3, a.playerFragment.videoView.getState());

        // The first back only leaves full screen and restores the original layout params; the
        // second back finishes the activity.
        a.onBackPressed();
        assertFalse(a.isFullScreen);
        assertEquals(a.originalLayoutParams, a.mVideoViewLayout.getLayoutParams());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void onMobileDataTheNoticeShowsAndTheRemoteReachesItsButtonFromTheVideo() throws Exception {
        // A static flag that outlives each test, so it is reset to make the cover ask for consent
        // again.
        ErrorCover.mobileAllowed = false;
        ThirdMovieDetailActivity a = open("2001", ConnectivityManager.TYPE_MOBILE);
        BaseVideoView video = a.playerFragment.videoView;
        TextView button = video.findViewById(R.id.tv_retry);
        assertTrue(button.isShown());
        assertEquals("点击继续", button.getText().toString());
        // Playback holds until the notice is accepted.
        assertFalse(video.getState() == 3);

        // 第2集 in full screen: focus goes to the video, where OK hands it to the notice's button
        a.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        assertTrue(button.isShown());
        assertEquals(video, Remote.focus(a));
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(button, Remote.focus(a));
        Remote.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        // Accepting plays the clicked episode 2 and hides the notice.
        assertEquals(url("2001", 2), playing(a));
        assertEquals(3, video.getState());
        assertFalse(button.isShown());

        // a saved 第2集 resumes at its position, whichever comes first: the detail or the player's view
        for (boolean detailFirst : new boolean[]{false, true}) {
            ErrorCover.mobileAllowed = false;
            // 6000 ms saved for episode 2 (index 1); after the notice is accepted, the player must
            // start at or past that point.
            history(1, url("2001", 2), 6000);
            a = open("2001", ConnectivityManager.TYPE_MOBILE, detailFirst);
            video = a.playerFragment.videoView;
            button = video.findViewById(R.id.tv_retry);
            assertTrue(button.isShown());
            button.requestFocus();
            Remote.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(3, video.getState());
            assertTrue(video.getCurrentPosition() >= 6000);
        }
    }

    @Test
    public void completionPlaysTheNextEpisodeAndNothingAfterTheLast() throws Exception {
        // Three one-minute episodes for movie 2002, so completions come quickly under idle.
        media("2002", 1, 60000);
        media("2002", 2, 60000);
        media("2002", 3, 60000);
        ThirdMovieDetailActivity a = open("2002");
        // Sixty-one seconds passes episode 1's end, so completion moves to episode 2 and selects
        // list position 1.
        idle(61000);
        assertEquals(url("2002", 2), playing(a));
        assertEquals(1, a.playSourceAdapter.getSelectedPosition());
        // A further 122 s covers episodes 2 and 3; after the last one nothing follows, and the
        // player ends in state 6 with episode 3 still set.
        idle(122000);
        assertEquals(url("2002", 3), playing(a));
        assertEquals(6, a.playerFragment.videoView.getState());
    }

    @Test
    public void disclaimerSupportAndPlayTimeEvents() throws Exception {
        ThirdMovieDetailActivity a = open("2001");
        a.findViewById(com.owen.tv.movie.R.id.activity_third_movie_detail_disclaimer_btn).performClick();
        idle(100);
        assertTrue(dialogText().startsWith("APP仅提供资源搜索功能"));

        a.findViewById(com.owen.tv.movie.R.id.activity_third_movie_detail_zan_btn).performClick();
        assertEquals("已为 资源一 点赞，感谢支持", ShadowToast.getTextOfLatestToast());
        // The events are checked through ShadowLog under the MobclickAgent tag; this one carries
        // the source title with a count of 1.
        assertTrue(logged("event third_play_source_support {资源一=1}"));

        idle(3000);
        controller.pause().stop();
        // Pausing and stopping after three seconds of play logs the play-time event, matched by
        // its name as written.
        assertTrue(logged("event third_play_souce_play_time"));
    }

    /**
     * True if any message under the tag starts with the prefix, so whatever follows the prefix in
     * the payload need not match.
     */
    private static boolean logged(String prefix) {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(item -> item.msg.startsWith(prefix));
    }

    @Test
    public void coversLoadingWhileBufferingControllerTimesErrorRetryAndDecoderChoice() throws Exception {
        MediaInfo info = media("2002", 1, 60000);
        // Buffering starts at 3 s and lasts 2 s, then an error is scheduled at 9.5 s of playback.
        info.scheduleBufferUnderrunAtOffset(3000, 2000);
        info.scheduleErrorAtOffset(9500, 1, -1004);
        BaseVideoView video = open("2002").playerFragment.videoView;
        assertEquals("第1集", text(video, R.id.cover_player_controller_text_view_video_title));
        assertTrue(video.findViewById(R.id.iv_close).isShown()); // the close cover
        // the thin progress line under the hidden controls is no focus stop
        View line = video.findViewById(R.id.cover_bottom_seek_bar);
        assertTrue(line.isShown() && !line.isFocusable());

        // At 4 s the player is inside the underrun, so the loading cover is shown; two seconds
        // later it has cleared.
        idle(4000);
        View loading = (View) video.findViewById(R.id.cover_player_loading_title_tv).getParent();
        assertTrue(loading.isShown());
        idle(2000);
        assertFalse(loading.isShown());
        // Six seconds of clock less the two-second stall gives four seconds of play; the total
        // time and the seek bar's max both come from the 60000 ms duration.
        assertEquals("00:04", text(video, R.id.cover_player_controller_text_view_curr_time)); // 2 s of it buffering
        assertEquals("01:00", text(video, R.id.cover_player_controller_text_view_total_time));
        assertEquals(60000, ((SeekBar) video.findViewById(R.id.cover_player_controller_seek_bar)).getMax());

        // By now the error scheduled at 9.5 s has fired and the error cover offers a retry.
        idle(6000);
        assertEquals("点击重试", text(video, R.id.tv_retry));
        Remote.key(controller.get(), KeyEvent.KEYCODE_DPAD_DOWN); // to the decoder choices and back
        assertEquals(R.id.tv_retry_other2, Remote.focus(controller.get()).getId());
        Remote.key(controller.get(), KeyEvent.KEYCODE_DPAD_UP);
        Remote.key(controller.get(), KeyEvent.KEYCODE_DPAD_CENTER); // replays from the last progress
        assertEquals(video, Remote.focus(controller.get()));
        assertEquals(3, video.getState());
        // The retry resumes from the last progress, which was past 8000 ms before the error at 9.5
        // s.
        assertTrue(video.getCurrentPosition() >= 8000);
        video.findViewById(R.id.iv_close).performClick();
        idle(100); // butterknife's click debounce re-arms on the main looper
        assertTrue(controller.get().isFinishing());
    }
}
