/*
 * Hands out eight reused Bundles in rotation under one lock; each comes back cleared eight calls
 * later, e.g. next 7 returns slot 7 and wraps to 0.
 */
package unnamed;

import android.os.Bundle;

/**
 * A few Bundles handed out in turn, cleared, for event arguments that are read at once.
 */
public class BundlePool {

    private static final Bundle[] POOL = new Bundle[8];
    private static int next;

    public static synchronized Bundle obtain() {
        int i = next;
        next = (next + 1) % POOL.length;
        if (POOL[i] == null) {
            POOL[i] = new Bundle();
        }
        POOL[i].clear();
        return POOL[i];
    }
}
