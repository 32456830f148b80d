/*
 * Binding helper that finds the recycler view by id in a root view, casts it, and stores it in the
 * fragment's field; unbind clears that field again.
 */
package com.owen.tv.movie.v256cc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.owen.tv.movie.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import butterknife.internal.Utils;

public class BaseChannelFragment_V256CC_ViewBinding implements Unbinder {
  public BaseChannelFragment_V256CC target;

  @UiThread
  public BaseChannelFragment_V256CC_ViewBinding(BaseChannelFragment_V256CC target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_v256cc_rv, "field 'mRecyclerView'", TvRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseChannelFragment_V256CC target = this.target;
    // A second unbind throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
