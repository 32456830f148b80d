/*
 * Loads the home screen data. On create it requests the weather and one grid per category; the
 * requests are independent, and each result goes to the main activity. Each category's page size
 * and name come from the categories table, indexed by the CATEGORY_ constants. The category index
 * is carried into the callback so the view knows which grid to fill. All pending requests are
 * cancelled on destroy.
 */
package com.owen.tv.movie.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.owen.base.frame.MvpBasePresenter;
import com.owen.tv.movie.bean.MovieDatas;
import com.owen.tv.movie.bean.WeatherInfo;
import com.owen.tv.movie.ui.activity.MainActivity;

import unnamed.JsonUtils;
import unnamed.MovieApi;
import unnamed.ApiException;
import unnamed.ResultCallback;

public class MainPresenter extends MvpBasePresenter<MainActivity> {

  /**
   * These values are also row indices into categories, so their order must match the table rows.
   */
  public static final int CATEGORY_MOVIE = 0;
  public static final int CATEGORY_TV_DRAMA = 1;
  public static final int CATEGORY_VARIETY = 2;
  public static final int CATEGORY_ANIME = 3;
  public static final int CATEGORY_DOCUMENTARY = 4;
  /**
   * Each row is {page size, category name}, and the row index is its CATEGORY_ value. Column 0
   * must hold an Integer and column 1 a String, or the casts in loadCategory throw.
   */
  public Object [][] categories = new Object[][] {
      new Object[] {20, "电影"},
      new Object[] {15, "电视剧"},
      new Object[] {15, "综艺"},
      new Object[] {15, "动漫"},
      new Object[] {15, "纪录片"},
  };

  public MovieApi requests = new MovieApi();

  @Override
  public void onCreate() {
    loadWeather();
    // The five category requests are in flight together and replies can arrive in any order, which
    // is why each callback keeps its own category index.
    loadCategory(CATEGORY_MOVIE);
    loadCategory(CATEGORY_TV_DRAMA);
    loadCategory(CATEGORY_VARIETY);
    loadCategory(CATEGORY_ANIME);
    loadCategory(CATEGORY_DOCUMENTARY);
  }

  @Override
  public void onDestroy() {
    requests.cancelAll();
  }

  private void loadWeather() {
    requests.loadWeather(new ResultCallback<WeatherInfo>() {
      @Override public void onError(ApiException e) {
        Log.e("zsq", "loadWeatherInfo", e);
      }

      @Override public void onSuccess(WeatherInfo response) {
        mView.showWeather(response);
      }
    });
  }

  private void loadCategory(final int category) {
    // Every request starts at offset 0; for CATEGORY_TV_DRAMA this sends page size 15 and the name
    // from row 1.
    requests.loadCategoryMovies(0, (int)categories[category][0], (String) categories[category][1], new ResultCallback<String>() {
      @Override public void onError(ApiException e) {
        Log.e("API", "zsq", e);
      }
      @Override public void onSuccess(String result) {
        Log.i("zsq", ""+result);
        // An empty or null body leaves that category's grid unfilled, and no further request is
        // made.
        if (!TextUtils.isEmpty(result)) {
          MovieDatas data = JsonUtils.fromJson(result, MovieDatas.class);
          mView.loadGridData(category, data.getData());
        }
      }
    });
  }
}
