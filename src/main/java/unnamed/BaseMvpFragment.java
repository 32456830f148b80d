/*
 * Sets up a fragment's view in two steps: onCreateView inflates the subclass's layout id without
 * attaching it to the container, leaving that to the fragment system, and the framework's
 * onViewCreated then calls the one-argument hook followed by initListeners.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.owen.base.frame.MvpBaseFragmentPresenter;

/**
 * Fragment base class: inflates getLayoutId, then calls onViewCreated(view) and initListeners.
 */
public abstract class BaseMvpFragment<P extends MvpBaseFragmentPresenter<V>, V extends MvpView> extends Fragment {

    public abstract int getLayoutId();

    public void onViewCreated(@NonNull View view) {
    }

    public void initListeners() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hook runs first so listeners can use views the subclass has already found; both
        // hooks do nothing by default.
        onViewCreated(view);
        initListeners();
    }
}
