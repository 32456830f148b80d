/*
 * Connects an ErrorCover to its inflated layout. The constructor finds the info text, the retry
 * button, the alternatives container and the three alternative buttons by id and stores them on
 * target. Clicks on the retry button and on all three alternatives go to target.onViewClick
 * through debounced listeners. The alternative buttons are looked up twice: once for their
 * listeners, and once to build mRetryOthers. unbind works once; it clears those fields and
 * detaches the four listeners.
 */
package com.owen.player.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.owen.player.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ErrorCover_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind throws.
     */
    public ErrorCover target;

    /**
     * These references are needed because the cover has no single field for each alternative
     * button, and unbind clears mRetry before it removes the listeners.
     */
    public View retryView;
    public View retryOther1View;
    public View retryOther2View;
    public View retryOther3View;

    @UiThread
    public ErrorCover_ViewBinding(final ErrorCover target, View source) {
        this.target = target;

        target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'mInfo'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_retry, "field 'mRetry' and method 'onViewClick'");
        target.mRetry = Utils.castView(view, R.id.tv_retry, "field 'mRetry'", TextView.class);

        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mRetryOtherLayout = Utils.findRequiredViewAsType(source, R.id.layout_retry_other, "field 'mRetryOtherLayout'", ViewGroup.class);
        // Here this id gets only a click listener; its field binding comes through the list built
        // below.
        view = Utils.findRequiredView(source, R.id.tv_retry_other1, "method 'onViewClick'");
        retryOther1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_retry_other2, "method 'onViewClick'");
        retryOther2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_retry_other3, "method 'onViewClick'");
        retryOther3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // The list keeps the order of ids 1, 2, 3, and showOtherDecoders fills it by index 0 to 2
        // in that order.
        target.mRetryOthers = Utils.listOf(new TextView[]{Utils.findRequiredViewAsType(source, R.id.tv_retry_other1, "field 'mRetryOthers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_retry_other2, "field 'mRetryOthers'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_retry_other3, "field 'mRetryOthers'", TextView.class)});

    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be nulled first, so a repeated call fails the check.
        ErrorCover target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mInfo = null;
        target.mRetry = null;
        target.mRetryOtherLayout = null;
        target.mRetryOthers = null;


        // Listeners are removed through the views held here, since the cover's fields were just
        // cleared.
        retryView.setOnClickListener(null);
        retryView = null;

        retryOther1View.setOnClickListener(null);
        retryOther1View = null;

        retryOther2View.setOnClickListener(null);
        retryOther2View = null;

        retryOther3View.setOnClickListener(null);
        retryOther3View = null;

    }
}
