package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 *  child state change listener
 *
 */

public interface ChildStateListener {
    /**
     * call when child has attached into the specified parent.
     * @param parent        attached into parent
     * @param child         child
     * @param position      position
     */
    void onChildAttached(ViewGroup parent, View child, int position);

    /**
     * call when child has detached from the specified parent.
     * @param parent        detached from parent
     * @param child         child
     * @param position      position
     */
    void onChildDetached(ViewGroup parent, View child, int position);
}
