/*
 * Looks up the six views SearchActivity declares with @BindView and assigns them to its fields,
 * then clears them again on unbind. The one-argument constructor uses the window's decor view as
 * the lookup root, so the layout must already be set.
 */
package com.owen.tv.movie.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;

import com.owen.tv.movie.R;
import com.owen.tvgridlayout.TvGridLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given type; the quoted
    // string names the field in that error.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.activity_search_et, "field 'mEditText'", EditText.class);
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.activity_search_keyboard_tvgl, "field 'mKeyboardLayout'", TvGridLayout.class);
    target.mSearchResultLayout = Utils.findRequiredViewAsType(source, R.id.activity_search_result_layout, "field 'mSearchResultLayout'", ViewGroup.class);
    target.mClassRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_search_class_list, "field 'mClassRecyclerView'", TvRecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_search_list, "field 'mRecyclerView'", TvRecyclerView.class);
    target.mHotRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_search_hot_list, "field 'mHotRecyclerView'", TvRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works once: target is nulled first, so a second call throws IllegalStateException.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mKeyboardLayout = null;
    target.mSearchResultLayout = null;
    target.mClassRecyclerView = null;
    target.mRecyclerView = null;
    target.mHotRecyclerView = null;
  }
}
