/*
 * Loads the anime channel once the view exists. After the base class's onViewCreated has run,
 * scraper.loadAnime receives what showGroups returns.
 */
package com.owen.tv.movie.v256cc.fragment;

import android.support.annotation.NonNull;
import android.view.View;

import com.owen.base.frame.MvpBaseFragmentPresenter;

import unnamed.MvpView;

/**
 * The anime channel: the groups of V256ccScraper.loadAnime.
 */
public class AnimeFragment_V256CC extends BaseChannelFragment_V256CC<MvpBaseFragmentPresenter<MvpView>, MvpView> {

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        scraper.loadAnime(showGroups());
    }
}
