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
 * Fragment base class: inflates getLayoutId, then calls onViewCreated(view) and initListeners;
 * the presenter (from createPresenter) is attached before and hears onCreate after them, and
 * onDestroy.
 */
public abstract class BaseMvpFragment<P extends MvpBaseFragmentPresenter<V>, V extends MvpView> extends Fragment implements MvpView {

    public P mPresenter;

    public abstract int getLayoutId();

    public P createPresenter() {
        return null;
    }

    public void onViewCreated(@NonNull View view) {
    }

    public void initListeners() {
    }

    @Override
    public void onResult(int type, @Nullable Bundle extras) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        onViewCreated(view);
        initListeners();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.detachView();
        }
    }
}
