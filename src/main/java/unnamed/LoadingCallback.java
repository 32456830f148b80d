/*
 * Plugs the loading layout into LoadSir as one of its state callbacks. Returning true from
 * onReloadEvent consumes the tap, so LoadSir does not run its reload listener while this view is
 * showing.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.owen.tv.movie.R;

/**
 * LoadSir's loading view; taps on it are not reloads.
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_callback_loading;
    }

    /**
     * A tap while loading reloads nothing.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
