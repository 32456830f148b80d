/*
 * Read by the covers to decide what to show; buffering is reported separately from the state code.
 */
package unnamed;

/**
 * The player's state as the covers read it: -2 released, -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 started, 4 paused, 5 stopped, 6 completed.
 */
public interface PlayerStateSource {

    int getState();

    boolean isBuffering();
}
