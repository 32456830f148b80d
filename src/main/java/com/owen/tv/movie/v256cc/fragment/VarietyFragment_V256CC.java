/*
 * Loads the variety channel once the view exists. After the base class's onViewCreated has run,
 * scraper.loadVariety receives what showGroups returns.
 */
package com.owen.tv.movie.v256cc.fragment;

import android.support.annotation.NonNull;
import android.view.View;

import com.owen.base.frame.MvpBaseFragmentPresenter;

import unnamed.MvpView;

/**
 * The variety channel: the groups of V256ccScraper.loadVariety.
 */
public class VarietyFragment_V256CC extends BaseChannelFragment_V256CC<MvpBaseFragmentPresenter<MvpView>, MvpView> {

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        scraper.loadVariety(showGroups());
    }
}
