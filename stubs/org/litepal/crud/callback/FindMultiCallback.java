// Stand-in for LitePal's FindMultiCallback (not served): receives the rows of an async find.
package org.litepal.crud.callback;

import java.util.List;

/**
 * Called on the main thread with the rows found.
 */
public interface FindMultiCallback<T> {
    void onFinish(List<T> list);
}
