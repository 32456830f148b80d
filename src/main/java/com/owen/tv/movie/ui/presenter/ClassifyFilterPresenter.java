/*
 * Pages a filtered movie list into the bound activity. loadMovies cancels any in-flight request,
 * then either resets the offset or keeps it, and asks for pageSize items starting at that offset.
 * On success the offset moves forward by the number of items returned, and the view either gets a
 * fresh adapter or has the rows appended. A short page, or an empty reply while loading more,
 * turns load-more off. Failures and empty first pages fall back to the view's list-loading state.
 */
package com.owen.tv.movie.ui.presenter;

import android.text.TextUtils;

import com.owen.base.frame.MvpBasePresenter;
import com.owen.tv.movie.bean.MovieDatas;
import com.owen.tv.movie.ui.activity.ClassifyFilterActivity;

import unnamed.JsonUtils;
import unnamed.ToastUtils;
import unnamed.MovieApi;
import unnamed.ApiException;
import unnamed.ResultCallback;

public class ClassifyFilterPresenter extends MvpBasePresenter<ClassifyFilterActivity> {
  public MovieApi requests;

  /**
   * Running count of items received so far, so the next load-more starts after them; every load
   * that is not a load-more sets it back to 0.
   */
  public int offset;
  public int pageSize;

  public ClassifyFilterPresenter() {
    requests = new MovieApi();
    pageSize = 70;
  }

  @Override public void onCreate() {

  }

  @Override public void onDestroy() {
    super.onDestroy();
    requests.cancelAll();
  }

  public void loadMovies(String sort, String tags, String genres, String countries, String yearRange, boolean loadMore) {
    if (requests == null) {
      requests = new MovieApi();
    }
    // Cancelling first keeps a late reply for an earlier filter from reaching the view or moving
    // offset after this request.
    requests.cancelAll();
    if (!loadMore) {
      offset = 0;
    }
    requests.loadFilteredMovies(sort, tags, genres, countries, yearRange, offset, pageSize, new ResultCallback<String>() {
      @Override public void onError(ApiException e) {
        setLoadState(3);
        if (mView != null && !loadMore) {
          mView.showListLoading();
        }
        ToastUtils.showMessage("加载数据失败 " + e.getMessage());
      }

      @Override public void onSuccess(String result) {
        setLoadState(2);
        if (!TextUtils.isEmpty(result)) {
          MovieDatas data = JsonUtils.fromJson(result, MovieDatas.class);
          if (data != null && data.hasData()) {
            // The offset advances before the mView check, so it stays in step with the server even
            // when the view has detached.
            offset += data.getData().size();
            if (mView == null) {
              return;
            }
            if (loadMore) {
              mView.appendMovies(data.getData());
            } else {
              mView.initMovieAdapter(data.getData());
            }
            // With pageSize 70, a reply of 42 items means there is no next page and load-more is
            // disabled; exactly 70 items leaves it on.
            if (data.getData().size() < pageSize) {
              mView.disableLoadMore();
            }
            return;
          }
        }
        if (mView != null) {
          if (!loadMore) {
            mView.showListLoading();
          } else {
            mView.disableLoadMore();
          }
        }
      }
    });
  }
}
