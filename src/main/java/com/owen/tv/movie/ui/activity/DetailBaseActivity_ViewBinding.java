/*
 * Wires DetailBaseActivity's annotated view fields to views found by id under a root view. It also
 * sets a debounced click handler on the third info line that forwards to onViewClick.
 * ButterKnife.bind(activity) finds this class by its name and builds it with the window's decor
 * view as the root. unbind reverses the work once: it clears every field and the click listener,
 * and a second call throws.
 */
package com.owen.tv.movie.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.owen.tv.movie.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailBaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a repeated call.
   */
  public DetailBaseActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  public View info3View;

  @UiThread
  public DetailBaseActivity_ViewBinding(DetailBaseActivity target) {
    // The activity's decor view is the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailBaseActivity_ViewBinding(final DetailBaseActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type, so the layout and field types must match.
    target.mPosterIv = Utils.findRequiredViewAsType(source, R.id.activity_detail_poster_iv, "field 'mPosterIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_detail_title_tv, "field 'mTitleTv'", TextView.class);
    target.mYearTv = Utils.findRequiredViewAsType(source, R.id.activity_detail_year_tv, "field 'mYearTv'", TextView.class);
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.activity_detail_score_tv, "field 'mScoreTv'", TextView.class);
    target.mScoreTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_detail_score_title_tv, "field 'mScoreTitleTv'", TextView.class);
    target.mInfo1Tv = Utils.findRequiredViewAsType(source, R.id.activity_detail_info1_tv, "field 'mInfo1Tv'", TextView.class);
    target.mInfo2Tv = Utils.findRequiredViewAsType(source, R.id.activity_detail_info2_tv, "field 'mInfo2Tv'", TextView.class);
    // This view backs both a field and a click method, so it is looked up once and then cast.
    View view = Utils.findRequiredView(source, R.id.activity_detail_info3_tv, "field 'mInfo3Tv' and method 'onViewClick'");
    target.mInfo3Tv = Utils.castView(view, R.id.activity_detail_info3_tv, "field 'mInfo3Tv'", TextView.class);
    info3View = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double press opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mThirdMovieResRv = Utils.findRequiredViewAsType(source, R.id.activity_detail_third_movie_res_rv, "field 'mThirdMovieResRv'", TvRecyclerView.class);
    target.mThirdResSearchHintTv = Utils.findRequiredViewAsType(source, R.id.activity_detail_third_movie_res_search_hint_tv, "field 'mThirdResSearchHintTv'", TextView.class);
    target.mThirdResEmptyHintIv = Utils.findRequiredViewAsType(source, R.id.activity_detail_third_movie_res_empty_iv, "field 'mThirdResEmptyHintIv'", ImageView.class);
    target.mThirdResSearchProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_detail_third_movie_res_search_pb, "field 'mThirdResSearchProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailBaseActivity target = this.target;
    // Clearing target first makes a second unbind fail here rather than touch fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterIv = null;
    target.mTitleTv = null;
    target.mYearTv = null;
    target.mScoreTv = null;
    target.mScoreTitleTv = null;
    target.mInfo1Tv = null;
    target.mInfo2Tv = null;
    target.mInfo3Tv = null;
    target.mThirdMovieResRv = null;
    target.mThirdResSearchHintTv = null;
    target.mThirdResEmptyHintIv = null;
    target.mThirdResSearchProgressBar = null;

    info3View.setOnClickListener(null);
    info3View = null;
  }
}
