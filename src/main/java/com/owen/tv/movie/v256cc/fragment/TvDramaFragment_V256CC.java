package com.owen.tv.movie.v256cc.fragment;

import android.support.annotation.NonNull;
import android.view.View;

import com.owen.base.frame.MvpBaseFragmentPresenter;
import com.owen.tv.movie.v256cc.bean.Group_V256CC;

import java.util.List;

import unnamed.ApiException;
import unnamed.MvpView;
import unnamed.ResultCallback;
import unnamed.ToastUtils;

/**
 * The TV drama channel: the groups of V256ccScraper.loadTvDrama.
 */
public class TvDramaFragment_V256CC extends BaseChannelFragment_V256CC<MvpBaseFragmentPresenter<MvpView>, MvpView> {

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        stateHolder.loadTvDrama(new ResultCallback<List<Group_V256CC>>() {
            @Override
            public void onSuccess(List<Group_V256CC> groups) {
                if (groups != null) addGroups(groups);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showErrorToast(e.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stateHolder.cancelAll();
    }
}
