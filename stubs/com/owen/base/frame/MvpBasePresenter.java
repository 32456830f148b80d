// Stand-in for the maker's MVP presenter base class, written from its callers here.
package com.owen.base.frame;

import unnamed.MvpView;

/**
 * Presenter of one screen: holds the attached view in mView and hears the screen's onCreate and
 * onDestroy.
 */
public abstract class MvpBasePresenter<V extends MvpView> {

    public V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    /**
     * Reports a load state (such as 2 done, 3 failed) to the view's onResult.
     */
    public void setLoadState(int state) {
        if (mView != null) {
            mView.onResult(state, null);
        }
    }
}
