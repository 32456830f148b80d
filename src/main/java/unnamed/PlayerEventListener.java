/*
 * A single callback: an integer event code plus a Bundle with that event's arguments.
 */
package unnamed;

import android.os.Bundle;

/**
 * Hears the player's events (start, progress, pause, complete ...) with their arguments.
 */
public interface PlayerEventListener {

    void onPlayerEvent(int eventCode, Bundle bundle);
}
