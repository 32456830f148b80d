/*
 * Looks up each of MainActivity's views under a source view and assigns it to the matching field.
 * unbind() later nulls those fields and this binding's own target reference.
 */
package com.owen.tv.movie.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.owen.tv.movie.R;
import com.owen.tvgridlayout.TvGridLayout;
import com.owen.tvgridlayout.TvHorizontalScrollGridLayout;
import com.owen.tvgridlayout.TvMetroLayout;

import butterknife.internal.Utils;

/**
 * Binds MainActivity's ten views; every id must exist in the layout. Click handling is set in
 * MainActivity.initListener, so unbind() has no listeners to detach.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class. A layout
    // change that drops or retypes one of these views therefore fails here, not at first use.
    target.mTitleWeatherTv = Utils.findRequiredViewAsType(source, R.id.activity_main_title_weather_tv, "field 'mTitleWeatherTv'", TextView.class);
    target.mTitleTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_main_title_time_tv, "field 'mTitleTimeTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_main_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvMetroLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_metro_layout, "field 'mTvMetroLayout'", TvMetroLayout.class);
    target.mTopGridLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_horizontal_gridlayout, "field 'mTopGridLayout'", TvHorizontalScrollGridLayout.class);
    target.mTvGridLayout1 = Utils.findRequiredViewAsType(source, R.id.activity_main_grid_layout1, "field 'mTvGridLayout1'", TvGridLayout.class);
    target.mTvGridLayout2 = Utils.findRequiredViewAsType(source, R.id.activity_main_grid_layout2, "field 'mTvGridLayout2'", TvGridLayout.class);
    target.mTvGridLayout3 = Utils.findRequiredViewAsType(source, R.id.activity_main_grid_layout3, "field 'mTvGridLayout3'", TvGridLayout.class);
    target.mTvGridLayout4 = Utils.findRequiredViewAsType(source, R.id.activity_main_grid_layout4, "field 'mTvGridLayout4'", TvGridLayout.class);
    target.mTvGridLayout5 = Utils.findRequiredViewAsType(source, R.id.activity_main_grid_layout5, "field 'mTvGridLayout5'", TvGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind() twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, all ten view fields on the activity are null, so any later access must check for
    // null, as timeUpdater does.
    target.mTitleWeatherTv = null;
    target.mTitleTimeTv = null;
    target.mProgressBar = null;
    target.mTvMetroLayout = null;
    target.mTopGridLayout = null;
    target.mTvGridLayout1 = null;
    target.mTvGridLayout2 = null;
    target.mTvGridLayout3 = null;
    target.mTvGridLayout4 = null;
    target.mTvGridLayout5 = null;
  }
}
