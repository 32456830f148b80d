/*
 * Connects the activity's view fields and click handler to its inflated layout and detaches them
 * later. The constructor finds each view by id and assigns it to the matching field. For the four
 * clickable views it also keeps a reference and installs a debouncing listener that forwards to
 * onViewClick. unbind nulls the fields, removes those listeners and can succeed only once.
 */
package com.owen.tv.movie.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.owen.tv.movie.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ThirdMovieDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public ThirdMovieDetailActivity target;

    /**
     * These references exist only so unbind can remove the click listeners.
     */
    public View infoTv3View;
    public View fullScreenView;
    public View disclaimerView;
    public View zanView;

    @UiThread
    public ThirdMovieDetailActivity_ViewBinding(ThirdMovieDetailActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThirdMovieDetailActivity_ViewBinding(final ThirdMovieDetailActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted field description when the id is missing or
        // the view has another type.
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.activity_third_movie_detail_cover_iv, "field 'mCoverIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_third_movie_detail_title_tv, "field 'mTitleTv'", TextView.class);
        target.mSubtitleTv = Utils.findRequiredViewAsType(source, R.id.activity_third_movie_detail_subtile_tv, "field 'mSubtitleTv'", TextView.class);
        target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.activity_third_movie_detail_score_tv, "field 'mScoreTv'", TextView.class);
        target.mInfo1Tv = Utils.findRequiredViewAsType(source, R.id.activity_third_movie_detail_info1_tv, "field 'mInfo1Tv'", TextView.class);
        target.mInfo2Tv = Utils.findRequiredViewAsType(source, R.id.activity_third_movie_detail_info2_tv, "field 'mInfo2Tv'", TextView.class);
        // The description text is found as a plain View and then cast, because it serves both as a
        // field and as a click target.
        View infoTv3 = Utils.findRequiredView(source, R.id.activity_third_movie_detail_info3_tv, "field 'mInfo3Tv' and method 'onViewClick'");
        target.mInfo3Tv = Utils.castView(infoTv3, R.id.activity_third_movie_detail_info3_tv, "field 'mInfo3Tv'", TextView.class);
        infoTv3View = infoTv3;
        // The debouncing listener drops rapid repeated clicks before forwarding to onViewClick.
        infoTv3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });

        target.mSourceTv = Utils.findRequiredViewAsType(source, R.id.activity_third_movie_detail_play_res_source_tv, "field 'mSourceTv'", TextView.class);
        target.mResTitleRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_third_movie_detail_play_res_title_rv, "field 'mResTitleRecyclerView'", TvRecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_third_movie_detail_play_res_rv, "field 'mRecyclerView'", TvRecyclerView.class);
        View fullScreen = Utils.findRequiredView(source, R.id.activity_third_movie_detail_full_screen_btn, "field 'mFullScreenBtn' and method 'onViewClick'");
        // The field is typed View, so no cast is needed.
        target.mFullScreenBtn = fullScreen;
        fullScreenView = fullScreen;
        fullScreen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });

        target.mVideoViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_third_movie_detail_video_view_fl, "field 'mVideoViewLayout'", ViewGroup.class);

        // The disclaimer and like buttons have no fields; only their click handlers are bound.
        View disclaimer = Utils.findRequiredView(source, R.id.activity_third_movie_detail_disclaimer_btn, "method 'onViewClick'");
        disclaimerView = disclaimer;
        disclaimer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });


        View zan = Utils.findRequiredView(source, R.id.activity_third_movie_detail_zan_btn, "method 'onViewClick'");
        zanView = zan;
        zan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ThirdMovieDetailActivity target = this.target;
        // Checked before clearing, so a second unbind throws instead of running on stale state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoverIv = null;
        target.mTitleTv = null;
        target.mSubtitleTv = null;
        target.mScoreTv = null;
        target.mInfo1Tv = null;
        target.mInfo2Tv = null;
        target.mInfo3Tv = null;
        target.mSourceTv = null;
        target.mResTitleRecyclerView = null;
        target.mRecyclerView = null;
        target.mFullScreenBtn = null;
        target.mVideoViewLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back at the activity.
        infoTv3View.setOnClickListener(null);
        infoTv3View = null;
        fullScreenView.setOnClickListener(null);
        fullScreenView = null;
        disclaimerView.setOnClickListener(null);
        disclaimerView = null;
        zanView.setOnClickListener(null);
        zanView = null;
    }
}
