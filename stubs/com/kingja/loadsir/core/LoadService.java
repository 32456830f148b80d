// Stand-in for LoadSir's LoadService, written from its callers here.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

/**
 * Puts a frame where the target view was, the target inside it, and shows either the target
 * (success) or one registered callback's view over it (the target stays, made invisible).
 */
public class LoadService {

    private final LoadSir loadSir;
    private final FrameLayout loadLayout;
    private final View target;
    private final Callback.OnReloadListener onReloadListener;

    LoadService(LoadSir loadSir, View target, Callback.OnReloadListener onReloadListener) {
        this.loadSir = loadSir;
        this.target = target;
        this.onReloadListener = onReloadListener;
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        loadLayout = new FrameLayout(target.getContext());
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(loadLayout, index, params);
        showCallback(loadSir.defaultCallback);
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /**
     * Throws for a callback class that was never added to the LoadSir builder.
     */
    public void showCallback(Class<? extends Callback> callbackClass) {
        // Runs on the calling thread; the real LoadSir posts a call made from another thread to
        // the main thread.
        if (loadLayout.getChildCount() > 1) {
            loadLayout.removeViewAt(1);
        }
        if (callbackClass == SuccessCallback.class) {
            target.setVisibility(View.VISIBLE);
            return;
        }
        Callback callback = loadSir.callbacks.get(callbackClass);
        if (callback == null) {
            throw new IllegalArgumentException("The Callback (" + callbackClass + ") is not added to LoadSir");
        }
        // Always hides the target; the real LoadSir keeps it visible for a callback marked
        // success-visible, and hides it only when that flag is off, which is its default.
        target.setVisibility(View.INVISIBLE);
        loadLayout.addView(callback.createView(loadLayout.getContext(), onReloadListener));
    }
}
