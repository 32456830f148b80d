/*
 * Opening "more" only starts the upgrade check activity through its static start helper.
 */
package unnamed;

import android.content.Context;

import com.owen.tv.movie.ui.activity.CheckUpgradeActivity;

/**
 * The home screen's "more" entry.
 */
public class CommonUtils {

    public static void openMore(Context context) {
        CheckUpgradeActivity.start(context);
    }
}
