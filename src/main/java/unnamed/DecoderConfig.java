/*
 * Keeps one static decoder plan for the whole process, starting at 0; getDefaultDecoder returns
 * the same value as getDecoderPlanId.
 */
package unnamed;

/**
 * The decoder plan (0 system, 1 IJK, 2 KSY, 3 EXO) a new video view is made with.
 */
public class DecoderConfig {

    private static int decoderPlanId;

    public static int getDecoderPlanId() {
        return decoderPlanId;
    }

    public static void setDecoderPlanId(int planId) {
        decoderPlanId = planId;
    }

    /** The decoder the player starts with: the current plan. */
    public static int getDefaultDecoder() {
        return decoderPlanId;
    }
}
