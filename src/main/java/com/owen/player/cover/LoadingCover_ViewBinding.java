/*
 * Binds the loading cover's title text view from a root view and clears it on unbind. The lookup
 * fails at construction if the id is absent or the view is not a TextView.
 */
package com.owen.player.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.owen.player.R;

import butterknife.internal.Utils;

public class LoadingCover_ViewBinding implements Unbinder {
  public LoadingCover target;

  @UiThread
  public LoadingCover_ViewBinding(LoadingCover target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.cover_player_loading_title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingCover target = this.target;
    // Thrown on a second unbind, since the first one set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
  }
}
