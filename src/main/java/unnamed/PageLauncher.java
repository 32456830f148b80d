/*
 * Single entry point that opens the check-upgrade activity from the given context.
 */
package unnamed;

import android.content.Context;

import com.owen.tv.movie.ui.activity.CheckUpgradeActivity;

/**
 * The my page's check-upgrade entry.
 */
public class PageLauncher {

    public static void launch(Context context) {
        CheckUpgradeActivity.start(context);
    }
}
