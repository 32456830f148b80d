/*
 * Keeps a null-safe check to run before an activity is used for UI work.
 */
package unnamed;

import android.app.Activity;

/**
 * Activity checks.
 */
public class ActivityUtil {

    /** True while the activity exists and is neither finishing nor destroyed. */
    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
