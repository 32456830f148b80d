/*
 * Binding helper that looks up the top grid by id in a root view, stores it in the fragment's
 * field, and sets the field back to null on unbind.
 */
package com.owen.tv.movie.v256cc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.owen.tv.movie.R;
import com.owen.tvgridlayout.TvGridLayout;

import butterknife.internal.Utils;

public class MyFragment_V256CC_ViewBinding implements Unbinder {
  public MyFragment_V256CC target;

  @UiThread
  public MyFragment_V256CC_ViewBinding(MyFragment_V256CC target, View source) {
    this.target = target;

    target.mTopGridLayout = Utils.findRequiredViewAsType(source, R.id.fragment_my_horizontal_gridlayout, "field 'mTopGridLayout'", TvGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment_V256CC target = this.target;
    // A second unbind throws because the first call cleared the target, so the fragment may unbind
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopGridLayout = null;
  }
}
