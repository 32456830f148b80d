/*
 * Looks up the close icon in the cover's view, stores it in CloseCover's field and routes its
 * clicks through a debouncing listener to onViewClick; unbind undoes each step.
 */
package com.owen.player.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.owen.player.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CloseCover_ViewBinding implements Unbinder {

    public CloseCover target;

    public View closeIconView;

    @UiThread
    public CloseCover_ViewBinding(final CloseCover target, View source) {
        this.target = target;
        // Throws if the icon is missing from the source view; the description string names the
        // field and method for that error message.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'mCloseIcon' and method 'onViewClick'");
        target.mCloseIcon = Utils.castView(view, R.id.iv_close, "field 'mCloseIcon'", ImageView.class);
        this.closeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CloseCover target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of repeating the
        // clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseIcon = null;

        closeIconView.setOnClickListener(null);
        closeIconView = null;
    }
}
