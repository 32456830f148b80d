/*
 * Binds SplashActivity's logo layout, option layout and countdown text to its fields, and routes
 * clicks on the two option views to onMainOptionClick. The option views are kept in fields so
 * unbind can remove the click listeners it installed, after clearing the activity's fields.
 */
package com.owen.tv.movie.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.owen.tv.movie.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public View doubanOptionView;

  public View v256ccOptionView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mLogoLayout = Utils.findRequiredViewAsType(source, R.id.activity_splash_logo_layout, "field 'mLogoLayout'", ViewGroup.class);
    target.mMainOptionLayout = Utils.findRequiredViewAsType(source, R.id.activity_splash_main_option_layout, "field 'mMainOptionLayout'", ViewGroup.class);
    target.mOptionCountdownTv = Utils.findRequiredViewAsType(source, R.id.activity_splash_main_option_countdown_tv, "field 'mOptionCountdownTv'", TextView.class);
    // findRequiredView is enough here: only setOnClickListener is needed and no typed field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.activity_splash_main_option_douban_iv, "method 'onMainOptionClick'");
    doubanOptionView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double press
    // calls onMainOptionClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMainOptionClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_splash_main_option_v256cc_iv, "method 'onMainOptionClick'");
    v256ccOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMainOptionClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoLayout = null;
    target.mMainOptionLayout = null;
    target.mOptionCountdownTv = null;

    // Removing the listeners stops clicks from reaching an activity that is no longer bound.
    doubanOptionView.setOnClickListener(null);
    doubanOptionView = null;
    v256ccOptionView.setOnClickListener(null);
    v256ccOptionView = null;
  }
}
