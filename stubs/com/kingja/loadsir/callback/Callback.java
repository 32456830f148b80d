// Stand-in for LoadSir's status-view callback, written from its callers here.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * One status view (loading, error, empty...) that a LoadService lays over its target.
 */
public abstract class Callback {

    /**
     * Hears a tap on a status view whose callback lets it through.
     */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /**
     * The layout of the status view.
     */
    protected abstract int onCreateView();

    /**
     * Returns true to keep a tap on the status view from reaching the reload listener.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * A new status view; a tap on it reaches onReloadListener unless onReloadEvent keeps it.
     */
    public View createView(Context context, final OnReloadListener onReloadListener) {
        View view = View.inflate(context, onCreateView(), null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onReloadEvent(v.getContext(), v) && onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
        return view;
    }
}
