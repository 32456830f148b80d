// Plain stand-in for the Dangbei ad SDK: there is no ad, open() reports failure.
package com.dangbei.euthenia.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dangbei.euthenia.ui.IAdContainer;

/**
 * Ad manager with no ads: every splash container's open() reports failure to its listener.
 */
public class DangbeiAdManager {

    private static final DangbeiAdManager INSTANCE = new DangbeiAdManager();

    public static void init(Context context, String appKey, String appSecret, String channel) {
        Log.i("DangbeiAdManager", "init " + channel + ": no ads are served");
    }

    public static DangbeiAdManager getInstance() {
        return INSTANCE;
    }

    public IAdContainer createSplashAdContainer(Activity activity) {
        return new IAdContainer() {
            private OnAdDisplayListener listener;

            @Override
            public void setOnAdDisplayListener(OnAdDisplayListener listener) {
                this.listener = listener;
            }

            @Override
            public void open() {
                if (listener != null) {
                    listener.onFailed(new IllegalStateException("no ad"));
                }
            }
        };
    }
}
