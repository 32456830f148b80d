// Stand-in for playerbase's BaseVideoView (not served), written from its callers here: a video view over android.media.MediaPlayer.
package com.kk.taurus.playerbase.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.BaseCover;
import unnamed.BundlePool;
import unnamed.DataSource;
import unnamed.DecoderConfig;
import unnamed.NetworkUtils;
import unnamed.PlayerEventListener;
import unnamed.PlayerStateSource;
import unnamed.ReceiverGroup;
import unnamed.VideoViewEventHandler;

/**
 * Plays a DataSource on a surface with the covers of its ReceiverGroup laid over it. Player events
 * (-99001 source set, -99015 prepared, -99018 start, -99019 progress each second with "int_arg1"
 * position and "int_arg2" duration, -99005 pause, -99006 resume, -99007 stop, -99010/-99011
 * buffering, -99013/-99014 seek, -99016 complete) go to the covers and the listener; errors
 * (-88011) go to the covers. Every decoder plan plays through MediaPlayer here.
 */
public class BaseVideoView extends FrameLayout implements PlayerStateSource, SurfaceHolder.Callback {

    private final FrameLayout coverContainer;
    private MediaPlayer player;
    private SurfaceHolder holder;
    private DataSource dataSource;
    private ReceiverGroup receiverGroup;
    private VideoViewEventHandler eventHandler;
    private PlayerEventListener listener;
    private int state;
    private int targetState;
    private int startPosition;
    private boolean buffering;
    private int decoder = DecoderConfig.getDecoderPlanId();

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (state == 3) {
                Bundle args = BundlePool.obtain();
                args.putInt("int_arg1", getCurrentPosition());
                args.putInt("int_arg2", getDuration());
                dispatchPlayerEvent(-99019, args);
                postDelayed(this, 1000);
            }
        }
    };

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (receiverGroup != null) {
                receiverGroup.getGroupValue().putInt("network_state", NetworkUtils.getNetworkState(context));
            }
        }
    };

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        // The surface always fills the view and stretches the video; by default the real view
        // sizes its render to keep the video's aspect ratio.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        coverContainer = new FrameLayout(context);
        addView(coverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFocusable(true);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        if (receiverGroup != null) {
            receiverGroup.getGroupValue().putObject("data_source", dataSource);
        }
        dispatchPlayerEvent(-99001, null);
    }

    public void start() {
        start(0);
    }

    public void rePlay(int msc) {
        start(msc);
    }

    /** Opens the data source and plays it from msc milliseconds. */
    public void start(int msc) {
        release();
        startPosition = msc;
        targetState = 3;
        if (dataSource == null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = 2;
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                }
                dispatchPlayerEvent(-99015, null);
                if (state == 2 && targetState == 3) {
                    mp.start();
                    state = 3;
                    dispatchPlayerEvent(-99018, null);
                    post(progress);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = 6;
                targetState = 6;
                removeCallbacks(progress);
                dispatchPlayerEvent(-99016, null);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlayerError(what, extra);
                return true;
            }
        });
        // Only buffering start and end become events here; the real view also passes on buffering
        // percentage and video size changes, which this stub never sends.
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    buffering = what == MediaPlayer.MEDIA_INFO_BUFFERING_START;
                    dispatchPlayerEvent(buffering ? -99010 : -99011, null);
                }
                return false;
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                dispatchPlayerEvent(-99014, null);
            }
        });
        try {
            player.setDataSource(dataSource.getData());
            if (holder != null) {
                player.setDisplay(holder);
            }
            state = 1;
            player.prepareAsync();
        } catch (Exception e) {
            onPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void onPlayerError(int what, int extra) {
        state = -1;
        targetState = -1;
        buffering = false;
        removeCallbacks(progress);
        Bundle args = BundlePool.obtain();
        args.putInt("int_arg1", what);
        args.putInt("int_arg2", extra);
        if (receiverGroup != null) {
            receiverGroup.dispatchErrorEvent(-88011, args);
        }
    }

    private void release() {
        removeCallbacks(progress);
        buffering = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void pause() {
        targetState = 4;
        if (state == 3) {
            player.pause();
            state = 4;
            removeCallbacks(progress);
            dispatchPlayerEvent(-99005, null);
        }
    }

    public void resume() {
        targetState = 3;
        if (state == 4 || state == 2) {
            // a prepared view held back by a pause request starts here
            int from = state;
            player.start();
            state = 3;
            dispatchPlayerEvent(from == 2 ? -99018 : -99006, null);
            post(progress);
        }
    }

    public void seekTo(int msc) {
        if (isInPlaybackState()) {
            dispatchPlayerEvent(-99013, null);
            player.seekTo(msc);
        }
    }

    public void stop() {
        targetState = 5;
        if (player != null && state != 5) {
            if (isInPlaybackState()) {
                player.stop();
            } else {
                player.reset();
            }
            state = 5;
            buffering = false;
            removeCallbacks(progress);
            dispatchPlayerEvent(-99007, null);
        }
    }

    public void stopPlayback() {
        release();
        state = -2;
        targetState = -2;
    }

    /** Takes the given decoder plan; false when it is the current one. The caller plays again. */
    public boolean switchDecoder(int decoderPlanId) {
        if (decoderPlanId == decoder) {
            return false;
        }
        decoder = decoderPlanId;
        stop();
        return true;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    public boolean isInPlaybackState() {
        return player != null && (state == 2 || state == 3 || state == 4 || state == 6);
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? player.getDuration() : 0;
    }

    /** Lays the group's covers over the video, lowest level first. */
    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getReceivers()) {
                coverContainer.removeView(cover.getView());
                cover.onCoverDetached();
                cover.onReceiverUnBind();
            }
            receiverGroup.attach(null);
        }
        receiverGroup = group;
        group.attach(this);
        List<BaseCover> covers = new ArrayList<>(group.getReceivers());
        Collections.sort(covers, new Comparator<BaseCover>() {
            @Override
            public int compare(BaseCover a, BaseCover b) {
                return Integer.compare(a.getCoverLevel(), b.getCoverLevel());
            }
        });
        for (BaseCover cover : covers) {
            cover.onReceiverBind();
            coverContainer.addView(cover.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cover.onCoverAttached();
        }
    }

    public void setEventHandler(VideoViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setOnPlayerEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    /** An event or request a cover sent, passed to the event handler. */
    public void onCoverEvent(int eventCode, Bundle bundle) {
        if (eventHandler != null) {
            eventHandler.onEvent(this, eventCode, bundle);
        }
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            receiverGroup.dispatchPlayerEvent(eventCode, bundle);
        }
        if (listener != null) {
            listener.onPlayerEvent(eventCode, bundle);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getReceivers()) {
                if (cover.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(networkReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
