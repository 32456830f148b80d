/*
 * Fetches one video's details from a given third-party source and passes them to the detail
 * activity. On failure it logs the error, shows the message as a toast and calls showVideoDetail
 * with null, so the view gets a showVideoDetail call on both outcomes. Pending requests are
 * cancelled on destroy.
 */
package com.owen.tv.movie.ui.presenter;

import android.util.Log;

import com.owen.base.frame.MvpBasePresenter;
import com.owen.tv.movie.bean.ThirdVideoDetail;
import com.owen.tv.movie.ui.activity.ThirdMovieDetailActivity;

import unnamed.ToastUtils;
import unnamed.ApiException;
import unnamed.ResultCallback;
import unnamed.ThirdPartyVideoRepository;

public class ThirdMovieDetailPresenter extends MvpBasePresenter<ThirdMovieDetailActivity> {

  public ThirdPartyVideoRepository requests;

  public ThirdMovieDetailPresenter() {
    requests = new ThirdPartyVideoRepository();
  }

  @Override public void onCreate() {
  }

  @Override public void onDestroy() {
    super.onDestroy();
    requests.cancelAll();
  }

  public void loadDetail(String movieId, int sourceId) {
    requests.loadVideoDetail(sourceId, movieId, new ResultCallback<ThirdVideoDetail>() {
      @Override
      public void onError(ApiException cause) {
        Log.e("tvmovie", "loadDetailData", cause);
        ToastUtils.showErrorToast(cause.getMessage());
        // The null detail means showVideoDetail is reached on the error path as well, so the view
        // has to handle null.
        mView.showVideoDetail(null);
      }
      @Override
      public void onSuccess(ThirdVideoDetail detail) {
        mView.showVideoDetail(detail);
      }
    });
  }
}
