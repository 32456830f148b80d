// Plain stand-in for the Umeng analytics SDK setup: it logs and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Analytics setup; only logged.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_BOX = 2;

    /**
     * Ignores appKey and pushSecret; Umeng's uses both.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init channel=" + channel + " deviceType=" + deviceType);
    }
}
