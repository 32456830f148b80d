// Stand-in for the maker's MVP fragment presenter base class, written from its callers here.
package com.owen.base.frame;

import unnamed.MvpView;

/**
 * Presenter of one fragment; the fragment attaches itself as the view.
 */
public abstract class MvpBaseFragmentPresenter<V extends MvpView> extends MvpBasePresenter<V> {
}
