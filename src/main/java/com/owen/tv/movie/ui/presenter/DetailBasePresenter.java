/*
 * Sends a title search out through the repository and forwards each source's outcome to the detail
 * activity, together with a running count of finished sources. Results and errors both raise the
 * count, so the view can compare finishedCount with totalCount to follow progress. Pending
 * searches are cancelled when the presenter is destroyed.
 */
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
   * Searches third-party sources by title. Callbacks can arrive once per source, each with
   * the totalCount.
   */
  public void loadPlayResources(String detailTitle) {
    requests.searchVideos(detailTitle, new SearchCallback<List<ThirdVideo>>() {
      // Each loadPlayResources call makes a new callback, so this count belongs to one search and
      // starts at 0.
      public int finishedCount;

      @Override
      public void onResult(List<ThirdVideo> videos, int totalCount) {
        finishedCount += 1;
        mView.showThirdResults(videos, finishedCount, totalCount);
      }

      @Override
      public void onError(@NonNull Exception e, int totalCount) {
        Log.e("tvmovie", "loadPlayRes", e);
        finishedCount += 1;
        // A failed source still counts as finished and passes null videos, so the count can still
        // reach totalCount.
        mView.showThirdResults(null, finishedCount, totalCount);
      }

      @Override
      public void onStart(int totalCount) {
        // Reports how many sources have finished so far, which is 0 if start arrives before any
        // result.
        mView.showSearchLoading(finishedCount, totalCount);
      }
    });
  }
}
