/*
 * Hosts one video player view in a fragment and drives it through the fragment lifecycle.
 * onCreateView inflates the player, moving to the next decoder plan when inflation throws, and
 * falls back to an error layout. onViewCreated then attaches the shared receiver group, the event
 * handler and this fragment as player listener. play and playFrom start playback and remember the
 * source so a decoder switch can restart it, onPause and onResume pause and resume it, and player
 * events go on to an optional external listener.
 */
package com.owen.player;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.kk.taurus.playerbase.widget.BaseVideoView;

import unnamed.ActivityUtil;
import unnamed.BaseCover;
import unnamed.DataSource;
import unnamed.DecoderConfig;
import unnamed.PlayerEventListener;
import unnamed.ReceiverGroup;
import unnamed.ReceiverGroupManager;
import unnamed.VideoViewEventHandler;

public class PlayerFragment extends Fragment implements PlayerEventListener {

    /**
     * Kept across view recreation: onCreateView returns this same view again instead of inflating
     * a new one, and null means every inflation attempt failed.
     */
    public BaseVideoView videoView;

    public ReceiverGroup receiverGroup;

    /**
     * Last source given to play or playFrom; the decoder-switch event replays it.
     */
    public DataSource dataSource;

    public PlayerEventListener listener;

    /**
     * Makes onViewCreated run setupPlayer only once per fragment instance, because the same video
     * view comes back each time the view is recreated.
     */
    public boolean initialized;

    /**
     * Set when a cover asks to pause, so onResume leaves a user-paused video paused.
     */
    public boolean suppressResume;

    public int retryCount;

    private void lazyLoad() {
    }

    /**
     * Falls back from the activity to the fragment context to the video view's own context.
     */
    private Context getSafeContext() {
        if (getActivity() != null) {
            return getActivity();
        } else if (getContext() != null) {
            return getContext();
        } else {
            return videoView.getContext();
        }
    }

    public VideoViewEventHandler eventHandler = new VideoViewEventHandler() {

        @Override
        public void onRetry(BaseVideoView view, Bundle state) {
            // Retries only while ActivityUtil reports the hosting activity as active.
            if(ActivityUtil.isActive(getActivity())){
                super.onRetry(view, state);
            }
        }

        @Override
        public void onEvent(BaseVideoView view, int event, Bundle extra) {
            super.onEvent(view, event, extra);
            switch (event) {
                //切换视频解码器
                case -112:
                    // The bundle carries the resume position and the decoder id; after a
                    // successful switch the stored source restarts from that position, and any
                    // exception from the switch or restart shows a toast instead of propagating.
                    if (extra != null) {
                        int position = extra.getInt("int_data");
                        int switchDecoder = extra.getInt("switch_decoder");
                        try {
                            if (videoView.switchDecoder(switchDecoder)) {
                                playFrom(dataSource, position);
                            }
                        } catch (Exception e) {
                            Toast.makeText(getContext(), "您切换的视频解码器不支持此设备", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case BaseCover.REQUEST_PAUSE:
                    suppressResume = true;
                    break;
                case -101:
                    // Sent by CloseCover's close icon; ends the hosting activity if one is
                    // attached.
                    if (getActivity() != null) getActivity().finish();
                    break;
                // These codes need no handling beyond the superclass.
                case -100:
                case -104:
                    break;
            }
        }

    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (videoView == null) {
            try {
                videoView = createVideoView(inflater, container);
                if(retryCount>0){
                    Toast.makeText(getContext(), "尝试自动为您切换支持的视频解码器", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Log.e("PlayerFragment","init decoder instance failure!",e);
            }
            retryCount =0;
        }
        if (videoView != null) {
            // A reused view is still attached to the previous container and must be detached
            // before it is returned, since a view can have only one parent.
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if(parent!=null){
                parent.removeView(videoView);
            }
            return videoView;
        } else {
            // Reached when every attempt failed; play, playFrom and the lifecycle callbacks then
            // do nothing because videoView stays null.
            return inflater.inflate(R.layout.player_fragment_error, container, false);
        }
    }

    /**
     * Recurses on failure for at most three attempts: retryCount is 0, 1, 2 before them and
     * reaches 3 on the third failure, when null is returned. The plan id wraps, so plan 3 moves to
     * 0.
     */
    private BaseVideoView createVideoView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        try {
            // on a retry, move on to the next of the four decoder plans
            if(retryCount>0){
                DecoderConfig.setDecoderPlanId((DecoderConfig.getDecoderPlanId()+1)%4);
            }
            return (BaseVideoView) inflater.inflate(R.layout.player_fragment, container, false);
        } catch (Exception e) {
            retryCount++;
            Log.e("PlayerFragment", "init decoder instance failure!", e);
            if(retryCount<3){
                return createVideoView(inflater,container);
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁播放器
        try {
            // Errors while stopping are only logged, so destruction goes on.
            if(videoView != null){
                videoView.stopPlayback();
            }
        } catch (Exception e) {
            Log.e("tvmovie","VideoView.stopPlayback",e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止播放器
        if (videoView != null) {
            // In state 6 neither lifecycle callback touches the player.
            if (videoView.getState() == 6){
                return;
            }
            // A player not yet in a playback state is stopped rather than paused, and onResume
            // then replays it from position 0.
            if (videoView.isInPlaybackState()) {
                videoView.pause();
            } else {
                videoView.stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //恢复播放器
        if (videoView != null) {
            if (videoView.getState() == 6){
                return;
            }
            if (videoView.isInPlaybackState()) {
                if (!suppressResume) {
                    videoView.resume();
                }
            } else {
                videoView.rePlay(0);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!initialized) {
            setupPlayer(view);
            if (getUserVisibleHint()) {
                lazyLoad();
            }
            initialized = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (initialized && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    private void setupPlayer(View view) {

        // The group comes from a shared manager; this runs even when the error layout was shown,
        // so receiverGroup is set without a video view.
        receiverGroup = ReceiverGroupManager.getInstance().getReceiverGroup(getSafeContext());
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        //初始化设置播放容器
        if (videoView != null) {
            videoView.setReceiverGroup(receiverGroup);
            videoView.setEventHandler(eventHandler);
            // Registering this fragment routes player events through onPlayerEvent to listener.
            videoView.setOnPlayerEventListener(this);
        }
    }

    /**
     * Needs setupPlayer to have run, since receiverGroup is null before onViewCreated.
     */
    public void setLandscape(boolean landscape) {
        if (landscape) {
            receiverGroup.getGroupValue().putBoolean("isLandscape", true);
        } else {
            receiverGroup.getGroupValue().putBoolean("isLandscape", false);
        }
    }

    /**
     * 播放视频
     *
     * @param dataSource
     */
    public void play(DataSource dataSource) {
        if (videoView != null) {
            this.dataSource = dataSource;
            videoView.setDataSource(dataSource);
            videoView.start();
        }
    }

    /**
     * 播放视频，从指定播放位置开始播放
     *
     * @param dataSource
     * @param position   开始播放位置
     */
    public void playFrom(DataSource dataSource, int position) {
        if (videoView != null) {
            this.dataSource = dataSource;
            videoView.setDataSource(dataSource);
            videoView.start(position);
        }
    }

    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Events are dropped while no listener is set.
        if (listener != null) {
            listener.onPlayerEvent(eventCode, bundle);
        }
    }
}
