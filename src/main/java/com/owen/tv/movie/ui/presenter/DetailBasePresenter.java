package com.owen.tv.movie.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.owen.base.frame.MvpBasePresenter;
import com.owen.tv.movie.bean.ThirdVideo;
import com.owen.tv.movie.ui.activity.DetailBaseActivity;

import java.util.List;

import unnamed.SearchCallback;
import unnamed.ThirdPartyVideoRepository;

public class DetailBasePresenter extends MvpBasePresenter<DetailBaseActivity> {
  public ThirdPartyVideoRepository requests;

  public DetailBasePresenter() {
    requests = new ThirdPartyVideoRepository();
  }

  @Override public void onCreate() {
  }

  @Override public void onDestroy() {
    super.onDestroy();
    requests.cancelAll();
  }

  /**
   * Searches third-party sources by title. Callbacks can arrive once per source, each tagged with
   * its searchIndex.
   */
  public void loadPlayResources(String detailTitle) {
    requests.searchVideos(detailTitle, new SearchCallback<List<ThirdVideo>>() {
      // Counts finished sources across results and errors. It lives in the callback, so every
      // loadPlayResources call starts again from zero.
      public int sourceIndex;

      @Override
      public void onResult(List<ThirdVideo> r, int searchIndex) {
        sourceIndex += 1;
        mView.showThirdResults(r, sourceIndex, searchIndex);
      }

      @Override
      public void onError(@NonNull Exception e, int searchIndex) {
        Log.e("tvmovie", "loadPlayRes", e);
        sourceIndex += 1;
        // A failed source still advances the count and reports null, so the view can account for
        // it.
        mView.showThirdResults(null, sourceIndex, searchIndex);
      }

      @Override
      public void onStart(int searchIndex) {
        mView.showSearchLoading(sourceIndex, searchIndex);
      }
    });
  }
}
