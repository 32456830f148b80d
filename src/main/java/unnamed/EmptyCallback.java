/*
 * Gives LoadSir the layout resource it inflates for the empty state.
 */
package unnamed;

import com.kingja.loadsir.callback.Callback;
import com.owen.tv.movie.R;

/**
 * LoadSir's empty view.
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_callback_empty;
    }
}
