// Stand-in for the maker's MVP activity base class, written from its callers here.
package com.owen.base.frame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import unnamed.BaseView;
import unnamed.MvpView;

/**
 * Screen base class. onCreate sets the content from getLayoutId, makes the presenter (from
 * createPresenter, else from the class's presenter type argument) and attaches this screen to it,
 * then calls initLoadSir, initView, initListener and loadData in that order and last the
 * presenter's onCreate. onDestroy reaches the presenter and drops the posted work.
 */
public abstract class MvpBaseActivity<P extends MvpBasePresenter<V>, V extends MvpView> extends AppCompatActivity implements BaseView {

    public P mPresenter;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract int getLayoutId();

    public P createPresenter() {
        return null;
    }

    public void initLoadSir() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void loadData() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mPresenter = createPresenter();
        if (mPresenter == null) {
            mPresenter = presenterOfTypeArgument();
        }
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initLoadSir();
        initView();
        initListener();
        loadData();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    /**
     * The first type argument, up the class chain, that is a concrete presenter class; null when
     * the screen names none (a raw subclass).
     */
    @SuppressWarnings("unchecked")
    private P presenterOfTypeArgument() {
        for (Class<?> c = getClass(); c != MvpBaseActivity.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && MvpBasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        return (P) ((Class<?>) arg).newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create " + arg, e);
                    }
                }
            }
        }
        return null;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.detachView();
        }
    }
}
