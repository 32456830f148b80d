/*
 * Detail screen for one entry of the V256CC source. The launching intent carries the page URL,
 * title and cover, and loadDetail asks the scraper to fetch and parse that URL. The URL is read
 * before the base class's initView runs, so it is set before any base setup that follows. Results
 * pass through showContent and then showDetail, and pending scraper work is cancelled on destroy.
 */
package com.owen.tv.movie.v256cc;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.owen.tv.movie.ui.activity.DetailBaseActivity;
import com.owen.tv.movie.v256cc.bean.MovieDetail_V256CC;

import unnamed.ToastUtils;
import unnamed.ApiException;
import unnamed.ResultCallback;
import unnamed.V256ccScraper;

public class DetailActivity_V256CC extends DetailBaseActivity {
  public V256ccScraper presenter;

  public String detailUrl;
  public DetailActivity_V256CC() {
    presenter = new V256ccScraper();
  }

  @Override public void initView() {
    // Must stay before super.initView, and the key must match the one that start() writes.
    detailUrl = getIntent().getStringExtra("key_url");
    super.initView();
  }

  @Override public void loadDetail() {
    presenter.loadMovieDetail(detailUrl, new ResultCallback<MovieDetail_V256CC>() {
      @Override public void onError(ApiException e) {
        // showContent runs first on both paths, so the loading state ends even on an error or a
        // null detail.
        showContent();
        ToastUtils.showErrorToast(e.getMessage());
        Log.e("DetailPresenter", "zsq", e);
      }

      @Override
      public void onSuccess(MovieDetail_V256CC detail) {
        showContent();
        // A null detail still ends loading through showContent, but no fields are filled and no
        // toast is shown.
        if (detail != null) {
          showDetail(detail.subTitle, detail.rate, detail.info, null, detail.summary, detail.cover);
        }
      }
    });
  }

  /**
   * The key_url extra is the one initView reads back; the title and cover travel under their own
   * keys.
   */
  public static void start(Context activity, String targetUrl, String title, String coverUrl) {
    Intent intent = new Intent(activity, DetailActivity_V256CC.class);
    intent.putExtra("key_url", targetUrl);
    intent.putExtra("detail_title", title);
    intent.putExtra("detail_img", coverUrl);
    applyNewTaskFlag(activity, intent);
    activity.startActivity(intent);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.cancelAll();
  }
}
