/*
 * One-time player setup; init passes decoder straight to DecoderConfig.setDecoderPlanId.
 */
package unnamed;

import android.content.Context;

/**
 * Player setup done once by the application.
 */
public class PlayerManager {

    /** Makes the given decoder the plan new video views start with. */
    public static void init(Context context, int decoder) {
        DecoderConfig.setDecoderPlanId(decoder);
    }
}
