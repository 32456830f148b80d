/*
 * Stores the application context rather than the one passed in, so holding it keeps no activity
 * alive. getContext returns null until init has run.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the application context for the static helpers (toasts, preferences, dp conversion).
 * App.onCreate calls init before anything else.
 */
public class AppInitializer {

    private static Context context;

    public static void init(Context context) {
        AppInitializer.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
