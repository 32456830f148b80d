/*
 * Drives the player's control overlay from player events, remote keys and clicks. onReceiverBind
 * binds the views and must run before any event or key arrives, since every handler writes to
 * them; only onValueUpdate guards against unbound views. Progress events feed updateProgress,
 * which stores the position and duration that the left and right keys and seek use to clamp their
 * targets. Every user action ends in setControllerVisible(true), which cancels and reposts the
 * single hideTask on the main-thread handler, so the five-second countdown restarts from the
 * latest action.
 */
package com.owen.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.owen.player.R;

import java.util.Locale;

import unnamed.BaseCover;
import unnamed.BundlePool;
import unnamed.DataSource;
import unnamed.PlayerStateSource;

/**
 * Playback controls over the video: title bar, play state, times and seek bar. The remote's
 * center key pauses or resumes, left and right seek; the controls hide after five seconds and
 * while an error shows, leaving the thin bottom seek bar.
 */
public class ControllerCover extends BaseCover {

    public View mTopContainer;
    public View mBottomContainer;
    public ImageView mBackIcon;
    public TextView mTopTitle;
    public ImageView mStateIcon;
    public TextView mCurrTime;
    public TextView mTotalTime;
    public ImageView mSwitchScreen;
    public SeekBar mSeekBar;
    public SeekBar mBottomSeekBar;
    public ImageView mStateIcon2;
    public ViewGroup mAdLayout;
    public ViewGroup mAd2Layout;

    /**
     * Released in onReceiverUnBind. position and duration are the last values given to
     * updateProgress, in the milliseconds that formatTime reads.
     */
    public Unbinder unbinder;
    public int position;
    public int duration;

    /**
     * Bound to the main looper, so hideTask changes the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setControllerVisible(false);
        }
    };

    public ControllerCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.player_layout_controller_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return calculateLevel(1);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
        // While the thumb is dragged, only the time text follows it. Releasing the thumb seeks
        // once. Touching the bar cancels the pending hide, so the controls stay up during the
        // drag, and the release's seek starts a new countdown.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mCurrTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(hideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seek(seekBar.getProgress());
            }
        });
        // The cover starts with the controls hidden, which leaves only the thin bottom bar until
        // the first pause, key or click.
        setControllerVisible(false);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Removing the pending hide before unbinding keeps a late hideTask from reaching views
        // that have been released.
        handler.removeCallbacks(hideTask);
        unbinder.unbind();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99001:
                // The title comes from the group's "data_source" value, and a missing source
                // clears it. Progress resets to 0/0, so the left and right keys do nothing until
                // the next progress event brings a duration above zero.
                DataSource dataSource = (DataSource) getGroupValue().get("data_source");
                mTopTitle.setText(dataSource == null ? null : dataSource.getTitle());
                updateProgress(0, 0);
                break;
            case -99019:
                // int_arg1 becomes the position and int_arg2 the duration.
                updateProgress(bundle.getInt("int_arg1"), bundle.getInt("int_arg2"));
                break;
            case -99005:
                // This event marks the state as paused and also shows the controls, which then
                // hide again after the countdown.
                setPlayState(false);
                setControllerVisible(true);
                break;
            // Both codes mark the state as playing. The controls' visibility is left as it is.
            case -99006:
            case -99018:
                setPlayState(true);
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onValueUpdate(String key, Object value) {
        super.onValueUpdate(key, value);
        // values may change before the views are bound
        if (mTopContainer == null) {
            return;
        }
        // The value is cast to boolean, so these keys must carry Booleans. A false "error_show"
        // leaves the controls as they are; only true hides them.
        if ("error_show".equals(key) && (boolean) value) {
            setControllerVisible(false);
        } else if ("controller_top_enable".equals(key)) {
            // The top bar appears only while the controls are up, so enabling it while they are
            // hidden does not show the top bar on its own.
            mTopContainer.setVisibility((boolean) value && isControllerVisible() ? View.VISIBLE : View.GONE);
        } else if ("isLandscape".equals(key)) {
            mSwitchScreen.setSelected((boolean) value);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getGroupValue().getBoolean("error_show", false)) {
            // the remote's arrows and OK on the video hand focus to the error cover's button
            // (continue or retry), so the next OK reaches it and nothing behind the video does
            boolean remoteKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                    || (keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT);
            // The key counts as used only if the error cover's tv_retry view takes focus. Any
            // other key returns false and passes on.
            return remoteKey && ((View) getPlayerStateSource()).findViewById(R.id.tv_retry).requestFocus();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                togglePlay();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // With no known duration the key falls through and returns false, so it can move
                // focus instead. Example: at position 5000 of 60000, LEFT clamps -5000 to 0; at
                // 55000, RIGHT clamps 65000 to 60000.
                if (duration > 0) {
                    int step = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -10000 : 10000;
                    seek(Math.max(0, Math.min(duration, position + step)));
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // in full screen the views behind the video must not take focus
                return getGroupValue().getBoolean("isLandscape", false);
        }
        return false;
    }

    /**
     * The back icon and the switch-screen icon send events -100 and -104 to the other receivers. A
     * click on any other view toggles play.
     */
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.cover_player_controller_image_view_back_icon) {
            notifyReceiverEvent(-100, null);
        } else if (id == R.id.cover_player_controller_image_view_switch_screen) {
            notifyReceiverEvent(-104, null);
        } else {
            togglePlay();
        }
    }

    private void togglePlay() {
        PlayerStateSource player = getPlayerStateSource();
        // Resume is requested only when the host reports state 4. A missing host or any other
        // state requests a pause.
        if (player != null && player.getState() == 4) {
            requestResume(null);
        } else {
            requestPause(null);
        }
        setControllerVisible(true);
    }

    private void seek(int msc) {
        // The bars and the time jump to the target at once, before the player reports new
        // progress.
        updateProgress(msc, duration);
        Bundle args = BundlePool.obtain();
        args.putInt("int_data", msc);
        requestSeek(args);
        setControllerVisible(true);
    }

    private void setPlayState(boolean playing) {
        mStateIcon.setSelected(!playing);
        mStateIcon2.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    private boolean isControllerVisible() {
        return mBottomContainer.getVisibility() == View.VISIBLE;
    }

    private void setControllerVisible(boolean visible) {
        // Removing the task before any repost keeps at most one hide pending.
        handler.removeCallbacks(hideTask);
        boolean top = getGroupValue().getBoolean("controller_top_enable", false);
        mTopContainer.setVisibility(visible && top ? View.VISIBLE : View.GONE);
        mBottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The thin bottom bar is always the opposite of the full controls.
        mBottomSeekBar.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            handler.postDelayed(hideTask, 5000);
        }
    }

    private void updateProgress(int position, int duration) {
        this.position = position;
        this.duration = duration;
        // The max is set before the progress because SeekBar clamps progress to the current max.
        // Example: after a 0/0 reset, setting progress 30000 first would be clamped to 0.
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        mBottomSeekBar.setMax(duration);
        mBottomSeekBar.setProgress(position);
        mCurrTime.setText(formatTime(position));
        mTotalTime.setText(formatTime(duration));
    }

    /** 65000 ms reads "01:05"; an hour or more adds the hours. */
    static String formatTime(int msc) {
        // Milliseconds are truncated to whole seconds, so 65999 reads "01:05". Example: 3725000
        // gives s=3725, which reads "1:02:05".
        int s = msc / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
