/*
 * Binds CheckUpgradeActivity's confirm button: it finds the view under the given root and routes
 * clicks through a DebouncingOnClickListener to target.onViewClick. unbind detaches the listener
 * and drops both references, and a second unbind throws IllegalStateException.
 */
package com.owen.tv.movie.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.owen.tv.movie.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckUpgradeActivity_ViewBinding implements Unbinder {
  public CheckUpgradeActivity target;

  public View confirmButton;

  @UiThread
  public CheckUpgradeActivity_ViewBinding(CheckUpgradeActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckUpgradeActivity_ViewBinding(final CheckUpgradeActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout; the description string names
    // the bound method in that error.
    confirmButton = Utils.findRequiredView(source, R.id.beta_confirm_button ,"method 'onViewClick'");
    confirmButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckUpgradeActivity target = this.target;
    // The target is read into a local and checked first, so a repeated unbind fails at once
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
