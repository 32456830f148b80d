/*
 * Assigns five views from the given root into ClassifyFilterActivity's public fields by id and
 * expected type. The one-argument constructor uses the window decor view as the root. unbind nulls
 * all five fields and throws IllegalStateException if it has already run, because the target
 * reference is cleared on the first call.
 */
package com.owen.tv.movie.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.owen.tv.movie.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import butterknife.internal.Utils;

public class ClassifyFilterActivity_ViewBinding implements Unbinder {
  public ClassifyFilterActivity target;

  @UiThread
  public ClassifyFilterActivity_ViewBinding(ClassifyFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyFilterActivity_ViewBinding(ClassifyFilterActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not the expected
    // class, so the layout must contain all five.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.activity_classify_content_cl, "field 'mContentLayout'", ViewGroup.class);
    target.mTypesListRv = Utils.findRequiredViewAsType(source, R.id.activity_classify_types_rv, "field 'mTypesListRv'", TvRecyclerView.class);
    target.mMovieListLayout = Utils.findRequiredViewAsType(source, R.id.activity_classify_list_fl, "field 'mMovieListLayout'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_classify_list_rv, "field 'mRecyclerView'", TvRecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_classify_list_pb, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local before clearing lets the fields be nulled on the target after
    // this.target is reset.
    ClassifyFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mTypesListRv = null;
    target.mMovieListLayout = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
