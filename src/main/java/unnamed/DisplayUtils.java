/*
 * Reads the system display metrics; dpToPx rounds to nearest, e.g. 3dp at density 1.5 gives 4.5 +
 * 0.5, so 5px.
 */
package unnamed;

import android.content.res.Resources;

/**
 * dp to pixel conversion and the screen size.
 */
public class DisplayUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
