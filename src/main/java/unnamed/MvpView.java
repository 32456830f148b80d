/*
 * Implemented by screens; onResult gets a load-state type and optional extras that may be null.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * The view side of a presenter: hears the load states the presenter reports through
 * setLoadState.
 */
public interface MvpView {

    void onResult(int type, @Nullable Bundle extras);
}
