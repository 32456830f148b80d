/*
 * Shows a third-party video's details on a TV screen, plays its episodes in an embedded
 * PlayerFragment and remembers where the viewer stopped. initView reads the movie and source ids
 * from the launch intent, loads any saved PlayHistory, then asks the presenter for the detail.
 * showVideoDetail fills the text views and both lists and calls playCurrentSource, which resumes
 * the saved episode at the saved position. Player events keep curPosition and duration current,
 * and savePlayHistory writes them back under the same movieId and sourceId pair. Episodes sit in
 * one list beside a list of page titles, ten episodes per page, and the item listeners keep the
 * two in step.
 */
package com.owen.tv.movie.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.owen.player.PlayerFragment;
import com.owen.tv.movie.R;
import com.owen.tv.movie.bean.PlaySource;
import com.owen.tv.movie.bean.ThirdVideoDetail;
import com.owen.tv.movie.dao.PlayHistory;
import com.owen.tv.movie.ui.BaseActivity;
import com.owen.tv.movie.ui.fragment.TextInfoDialogFragment;
import com.owen.tv.movie.ui.presenter.ThirdMovieDetailPresenter;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

import unnamed.PlayerEventListener;
import unnamed.DateUtils;
import unnamed.CollectionUtils;
import unnamed.DataSource;
import unnamed.OnItemListener;
import unnamed.PlaySourceAdapter;
import unnamed.ResTitleAdapter;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;

/**
 * Registered as the player's event listener in initListener, so progress, completion and start
 * events from the fragment come back to onPlayerEvent.
 */
public class ThirdMovieDetailActivity extends BaseActivity<ThirdMovieDetailPresenter, ThirdMovieDetailActivity> implements PlayerEventListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_movie_detail;
    }

    @Override
    public void initView() {
        // keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must come before any view field is touched. The history must load before
        // reload so curPosition is ready when the detail arrives.
        ButterKnife.bind(this);
        // A missing movie id stays null and is passed as is to the history query and the
        // presenter.
        movieId = getIntent().getStringExtra(MOVIE_ID_EXTRA);
        // A missing SOURCE_ID_EXTRA gives 0.
        sourceId = getIntent().getIntExtra(SOURCE_ID_EXTRA, 0);
        // INVISIBLE rather than GONE, so the score view still keeps its space in the layout.
        mScoreTv.setVisibility(View.INVISIBLE);
        // The player fragment is declared in the layout rather than created here; initListener
        // calls setListener on it, so it must be found before listeners are set.
        playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.activity_third_movie_detail_video_view);
        // 检验是否有历史播放记录
        loadPlayHistory();
        reload();
    }

    private void loadPlayHistory() {
        // Matches on both movieId and sourceId, the same pair savePlayHistory passes to
        // saveOrUpdate, so reads and writes hit the same record.
        playHistory = LitePal.where("movieId = ? and sourceId = ?", movieId, String.valueOf(sourceId)).findFirst(PlayHistory.class);
        if (playHistory != null) {
            curPosition = playHistory.getCurPosition();
            duration = playHistory.getDuration();
            // With duration 3,600,000 and curPosition 3,500,000 the gap is 100,000, below 180,000,
            // so playback restarts at 0; a gap of 200,000 keeps the saved position. Without
            // history curPosition stays at its default of 0.
            if (duration - curPosition < 3 * 60 * 1000) { // 当前位置马上就要播放完，则从头开始播放
                curPosition = 0;
            }
        }
    }

    @Override
    public void reload() {
        // The loading state is replaced by showContent or showError once showVideoDetail runs.
        showLoading();
        mPresenter.loadDetail(movieId, sourceId);
    }

    @Override
    public void onBackPressed() {
        // Back leaves full screen first by restoring the saved layout params and moving focus to
        // the full-screen button; only a back press outside full screen closes the activity.
        if (isFullScreen) {
            isFullScreen = false;
            mVideoViewLayout.setLayoutParams(originalLayoutParams);
            mFullScreenBtn.requestFocus();
            playerFragment.setLandscape(isFullScreen);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initListener() {
        playerFragment.setListener(this);
        // Page title list: focusing a title is handled like clicking it, selecting that page and
        // scrolling the episode list to its first episode, position times ten, so page 3 scrolls
        // to episode 30.
        mResTitleRecyclerView.setOnItemListener(new OnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                onItemClick(parent, itemView, position);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // Skips the work when the page is already selected, so repeated focus events on
                // the same title don't restart the scroll.
                if (resTitleAdapter != null && resTitleAdapter.getSelectedPosition() != position) {
                    resTitleAdapter.setSelectedPosition(position);
                    mRecyclerView.smoothScrollToPositionWithOffset(position * 10, 0);
                }
            }
        });
        // Episode list: the focused item grows to 1.1 and the one losing focus returns to 1.0,
        // each over 300 ms.
        mRecyclerView.setOnItemListener(new OnItemListener() {
            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
                itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
            }

            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                itemView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).start();
                if (resTitleAdapter != null && resTitleAdapter.getSelectedPosition() != position) {
                    resTitleAdapter.setCurrentPosition(position);
                }
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // Clicking the episode already selected doesn't restart it; every click then
                // enters full screen through performClick, which reaches onViewClick.
                if (position != playSourceAdapter.getSelectedPosition()) {
                    playSourceAdapter.setSelectedPosition(position);
                    playSource(playSourceAdapter.getItem(position));
                }
                mFullScreenBtn.performClick();
            }
        });
        // Posted so the params are read after the view is attached and laid out; the full-screen
        // params take the parent's width and the screen height, pinned to the root's top and left
        // edges.
        mVideoViewLayout.post(new Runnable() {
            @Override
            public void run() {
                originalLayoutParams = (ConstraintLayout.LayoutParams) mVideoViewLayout.getLayoutParams();
                fullScreenLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight());
                fullScreenLayoutParams.topToTop = R.id.activity_third_movie_detail_root_layout;
                fullScreenLayoutParams.leftToLeft = R.id.activity_third_movie_detail_root_layout;
                mFullScreenBtn.requestFocus();
            }
        });
    }

    /**
     * A detail that CollectionUtils reports empty shows the error state. The episode adapter is
     * set even for an empty list, but the page title adapter only when episodes exist, so
     * resTitleAdapter can stay null and the listeners check for that.
     */
    public void showVideoDetail(ThirdVideoDetail video) {
        if (CollectionUtils.isNotEmpty(video)) {
            showContent();
            this.videoDetail = video;
            mTitleTv.setText(video.name);
            mSubtitleTv.setText(video.note);
            mInfo1Tv.setText(video.getInfosStr());
            mInfo2Tv.setText(video.getActorsStr());
            mInfo3Tv.setText(Html.fromHtml(video.des));
            mSourceTv.setText(getResources().getString(R.string.third_movie_res_source_hint, video.source.title));
            mRecyclerView.setAdapter(playSourceAdapter = new PlaySourceAdapter(video.playSources));
            if (CollectionUtils.isNotEmpty(video.playSources)) {
                resTitleAdapter = new ResTitleAdapter(video.playSources.size());
                resTitleAdapter.attachTo(mResTitleRecyclerView);
            }
            playCurrentSource();
        } else {
            showError();
        }
    }

    private void selectPlayIndex(int playIndex) {
        playSourceAdapter.setSelectedPosition(playIndex);
        // Indices from 10 on jump to their page. Index 23 gives page 2 and scrolls the list to 20.
        // The 50 ms delay lets the title list attach first.
        if (playIndex >= 10) {
            int pageIndex = playIndex / 10;
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (resTitleAdapter != null) {
                        resTitleAdapter.setSelectedPosition(pageIndex);
                        mResTitleRecyclerView.smoothScrollToPosition(pageIndex);
                        mRecyclerView.smoothScrollToPositionWithOffset(pageIndex * 10, 0);
                        mRecyclerView.setSelectedPosition(playIndex);
                    }
                }
            }, 50);
        } else {
            // Below index 10 the episode is on the first page, so it is selected at once without
            // moving the page list.
            mRecyclerView.setSelectedPosition(playIndex);
        }
    }

    private void playCurrentSource() {
        // Without an adapter or any episodes nothing plays and no episode is selected.
        if (playSourceAdapter == null || videoDetail == null || CollectionUtils.isEmpty(videoDetail.playSources)) {
            return;
        }
        int playIndex = 0;
        if (playHistory != null) {
            playIndex = playHistory.getCurIndex();
        }
        PlaySource playSource = playSourceAdapter.getItem(playIndex);
        if (playSource != null) {
            // When the saved index no longer holds the saved URL, the list is searched for that
            // URL; if the URL is saved at index 4 but now sits at 6, index 6 plays. If it is not
            // found, the episode at the saved index plays.
            if (playHistory != null && !TextUtils.equals(playHistory.getCurPlaySourceUrl(), playSource.url)) {
                for (int i = 0; i < playSourceAdapter.getItemCount(); i++) {
                    PlaySource candidate = playSourceAdapter.getItem(i);
                    if (candidate != null) {
                        if (TextUtils.equals(playHistory.getCurPlaySourceUrl(), candidate.url)) {
                            playSource = candidate;
                            playIndex = i;
                            break;
                        }
                    }
                }
            }
            DataSource mediaSource = new DataSource(playSource.url);
            mediaSource.setTitle(playSource.title);
            // Resumes at curPosition as set by loadPlayHistory, which is 0 without history or when
            // the saved position was within three minutes of the end.
            playerFragment.playFrom(mediaSource, curPosition);
            if (playHistory == null) {
                savePlayHistory();
            }
        }

        selectPlayIndex(playIndex);
    }

    private void playSource(PlaySource playSource) {
        if (playSource != null) {
            DataSource mediaSource = new DataSource(playSource.url);
            mediaSource.setTitle(playSource.title);
            // Unlike playFrom, this starts the episode without a resume position, so the previous
            // episode's position is not stored with it.
            playerFragment.play(mediaSource);
            // Clears the previous episode's position and length so the next progress event sets
            // them afresh; savePlayHistory writes nothing while curPosition is 0.
            curPosition = 0;
            duration = 0;
            savePlayHistory();
        }
    }

    @OnClick({R.id.activity_third_movie_detail_info3_tv, R.id.activity_third_movie_detail_full_screen_btn, R.id.activity_third_movie_detail_disclaimer_btn, R.id.activity_third_movie_detail_zan_btn})
    public void onViewClick(View view) {
        // One handler for the four views that the binding class wires to it.
        switch (view.getId()) {
            case R.id.activity_third_movie_detail_zan_btn: {
                reportSupport();
                break;
            }
            case R.id.activity_third_movie_detail_disclaimer_btn: {
                // 声明
                TextInfoDialogFragment.show(getSupportFragmentManager(), "APP仅提供资源搜索功能，通过搜索连接到第三方网页，播放的内容由各大视频网站提供，本APP不提供影片资源存储，也不参与制作、录制、上传。本APP仅供作者测试和学习使用，如果搜索到的内容侵犯了您的权益请邮件告知作者，收到邮件后将尽快断开相关网页搜索连接结果！");
                break;
            }
            case R.id.activity_third_movie_detail_info3_tv: {
                // The dialog gets the raw des text, while mInfo3Tv shows it parsed by
                // Html.fromHtml.
                if (videoDetail != null) {
                    TextInfoDialogFragment.show(getSupportFragmentManager(), videoDetail.des);
                }
                break;
            }
            case R.id.activity_third_movie_detail_full_screen_btn: { // 进入全屏
                // Entering full screen happens only once; bringToFront draws the video container
                // above its siblings, and requestFocusFromTouch lets it take focus even in touch
                // mode.
                if (!isFullScreen) {
                    isFullScreen = true;
                    mVideoViewLayout.setLayoutParams(fullScreenLayoutParams);
                    mVideoViewLayout.bringToFront();
                    playerFragment.setLandscape(isFullScreen);
                    mVideoViewLayout.requestFocus();
                    mVideoViewLayout.requestFocusFromTouch();
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Down from the description jumps straight to the full-screen button and consumes the key;
        // every other key takes the default path.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            View focusView = getCurrentFocus();
            if (focusView != null && focusView.getId() == R.id.activity_third_movie_detail_info3_tv) {
                mFullScreenBtn.requestFocus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving comes before the analytics report; both depend on curPosition being above 0.
        savePlayHistory();
        reportPlayTime();
    }

    /**
     * Synchronized because it runs from onStop, from player events and after playback starts. It
     * writes nothing while curPosition is 0, without a loaded detail, or with no episodes or
     * adapter. A history object is made from the detail on the first real save.
     */
    private synchronized void savePlayHistory() {
        Log.e("tvmovie", "savePlayHistory...");
        if (curPosition == 0 || videoDetail == null || CollectionUtils.isEmpty(videoDetail.playSources) || playSourceAdapter == null) {
            return;
        }
        if (playHistory == null) {
            playHistory = PlayHistory.get(videoDetail);
        }
        // The saved episode is the adapter's selection, so callers set the selection before they
        // play an episode.
        int selectedIndex = playSourceAdapter.getSelectedPosition();
        PlaySource playSource = playSourceAdapter.getItem(selectedIndex);
        if (playSource != null) {
            playHistory.setCurIndex(selectedIndex);
            playHistory.setCurPlaySourceTitle(playSource.title);
            playHistory.setCurPlaySourceUrl(playSource.url);
            playHistory.setCurPosition(curPosition);
            playHistory.setDuration(duration);
            playHistory.setLastDateTime(DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
            playHistory.saveOrUpdate("movieId = ? and sourceId = ?", movieId, String.valueOf(sourceId));
        }
    }

    /**
     * Page titles over the episode list; the listeners scroll the episode list by ten items per
     * page.
     */
    @BindView(R.id.activity_third_movie_detail_play_res_title_rv)
    public TvRecyclerView mResTitleRecyclerView;

    @BindView(R.id.activity_third_movie_detail_cover_iv)
    public ImageView mCoverIv;

    /**
     * Its layout params swap between originalLayoutParams and fullScreenLayoutParams as full
     * screen is entered and left.
     */
    @BindView(R.id.activity_third_movie_detail_video_view_fl)
    public ViewGroup mVideoViewLayout;
    @BindView(R.id.activity_third_movie_detail_title_tv)
    public TextView mTitleTv;
    @BindView(R.id.activity_third_movie_detail_subtile_tv)
    public TextView mSubtitleTv;
    @BindView(R.id.activity_third_movie_detail_score_tv)
    public TextView mScoreTv;
    @BindView(R.id.activity_third_movie_detail_info1_tv)
    public TextView mInfo1Tv;
    @BindView(R.id.activity_third_movie_detail_info2_tv)
    public TextView mInfo2Tv;
    @BindView(R.id.activity_third_movie_detail_info3_tv)
    public TextView mInfo3Tv;
    @BindView(R.id.activity_third_movie_detail_play_res_source_tv)
    public TextView mSourceTv;
    @BindView(R.id.activity_third_movie_detail_play_res_rv)
    public TvRecyclerView mRecyclerView;
    @BindView(R.id.activity_third_movie_detail_full_screen_btn)
    public View mFullScreenBtn;

    public String movieId;
    public int sourceId;

    /**
     * Null until a detail with at least one episode arrives.
     */
    public ResTitleAdapter resTitleAdapter;
    /**
     * Null until showVideoDetail runs; the episode click listener and onPlayerEvent use it without
     * a null check.
     */
    public PlaySourceAdapter playSourceAdapter;
    public PlayerFragment playerFragment;

    /**
     * This key carries the int sourceId that initView reads with a default of 0.
     */
    public static final String SOURCE_ID_EXTRA = "source_title";
    public static final String MOVIE_ID_EXTRA = "movie_id";
    public ConstraintLayout.LayoutParams originalLayoutParams, fullScreenLayoutParams;
    /**
     * Read by onBackPressed to decide whether back leaves full screen or closes the activity.
     */
    public boolean isFullScreen;
    public ThirdVideoDetail videoDetail;
    /**
     * Null until loaded for this movie and source, or until the first save creates it.
     */
    public PlayHistory playHistory;
    /**
     * Latest playback position, from history or progress events; 0 means there is nothing to save
     * or report.
     */
    public int curPosition;
    // 当前视频总时长
    public int duration;

    /**
     * Puts both ids into the extras that initView reads back.
     */
    public static void launch(Context context, String movieId, int sourceId) {
        Intent intent = new Intent(context, ThirdMovieDetailActivity.class);
        intent.putExtra(MOVIE_ID_EXTRA, movieId);
        intent.putExtra(SOURCE_ID_EXTRA, sourceId);
        applyNewTaskFlag(context, intent);
        context.startActivity(intent);
    }

    /**
     * Wall-clock time of the first start event in this activity; it stays 0 until then and is not
     * reset when episodes change.
     */
    public long playStartTime;

    @Override
    public void onPlayerEvent(int action, Bundle args) {
        switch (action) {
            case -99019: { // 当前播放进度
                if (args != null) {
                    // The two ints become the position and length that savePlayHistory stores and
                    // loadPlayHistory compares.
                    curPosition = args.getInt("int_arg1");
                    duration = args.getInt("int_arg2");
                }
                break;
            }
            case -99016: { // 播放完成，自动播放下一集
                // Moves on only when another episode exists; when the last episode ends, the
                // selection stays where it is.
                final int nextIndex = playSourceAdapter.getSelectedPosition() + 1;
                if (nextIndex < playSourceAdapter.getItemCount()) {
                    playSourceAdapter.setSelectedPosition(nextIndex);
                    playSource(playSourceAdapter.getItem(nextIndex));
                    curPosition = 0;
                    duration = 0;
                }
                break;
            }
            // Both of these event codes save the history immediately.
            case -99010:
            case -99005: {
                savePlayHistory();
                break;
            }
            case -99018: { // 开始播放
                // Only the first start sets the time, so the reported span runs from first start
                // to stop, pauses included.
                if (playStartTime == 0) {
                    playStartTime = System.currentTimeMillis();
                }
                break;
            }
            default:
                break;
        }
    }

    private void reportPlayTime() {
        // Reports only when something played and the detail is loaded; a start at 1,000,000 and a
        // stop at 1,600,000 send 600,000, keyed by the source title along with the movie name.
        if (curPosition > 0 && playStartTime > 0 && videoDetail != null) {
            Map<String, Object> map = new HashMap<>();
            long duration = System.currentTimeMillis() - playStartTime;
            map.put(videoDetail.source.title, duration);
            map.put("movie_name", videoDetail.name);
            MobclickAgent.onEventObject(getApplicationContext(), "third_play_souce_play_time", map);
        }
    }

    private void reportSupport() {
        // Sends a count of 1 under the source's title, then shows a toast naming that source.
        if (videoDetail != null) {
            Map<String, Object> map = new HashMap<>();
            map.put(videoDetail.source.title, 1);
            MobclickAgent.onEventObject(getApplicationContext(), "third_play_source_support", map);
            ToastUtils.showToast(R.string.third_movie_res_source_support, videoDetail.source.title);
        }
    }
}
