/*
 * Connects HistoryActivity's list, clear button and hint text to the views found under a source
 * view, and routes debounced clicks on the button to onViewClick. unbind() later clears those
 * fields and detaches the listener.
 */
package com.owen.tv.movie.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.owen.tv.movie.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HistoryActivity_ViewBinding implements Unbinder {
  public HistoryActivity target;

  public View clearButtonView;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_history_list_rv, "field 'mRecyclerView'", TvRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_history_list_top_btn, "field 'mClearBtn' and method 'onViewClick'");
    target.mClearBtn = Utils.castView(view, R.id.activity_history_list_top_btn, "field 'mClearBtn'", Button.class);
    // Kept so unbind() can still reach the button and detach its listener after the target's
    // mClearBtn field has been cleared.
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.activity_history_list_hint_tv, "field 'mHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind() throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mClearBtn = null;
    target.mHintTv = null;

    // Detaching the listener drops the anonymous listener, which holds a reference to the
    // activity.
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}
