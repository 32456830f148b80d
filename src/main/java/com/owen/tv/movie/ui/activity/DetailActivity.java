/*
 * Detail screen that reads an id from the "detail_id" extra, fetches detail JSON through
 * DetailLoader and parses it into MovieDetail. It passes year, score, base info, actors and
 * summary to showDetail from DetailBaseActivity. Success and error both restore the content view,
 * and an error also shows a toast and logs. onDestroy cancels the loader.
 */
package com.owen.tv.movie.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.owen.tv.movie.bean.MovieDetail;
import com.owen.tv.movie.ui.BaseActivity;

import unnamed.JsonUtils;
import unnamed.ToastUtils;
import unnamed.DetailLoader;
import unnamed.ResultCallback;
import unnamed.ApiException;

public class DetailActivity extends DetailBaseActivity {
    public DetailLoader detailLoader = new DetailLoader();
    public String detailId;

    @Override
    public void initView() {
        // The id is read before super.initView, so it is already set if that call leads to
        // loadDetail.
        detailId = getIntent().getStringExtra("detail_id");
        super.initView();
    }

    @Override
    public void loadDetail() {
        // The loading view covers the screen until success or failure shows the content again.
        showLoading();//加载数据时展示LOADING界面
        detailLoader.load(detailId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                showContent();//展示真实的界面
                // A null or empty payload shows the content view with no detail filled in.
                if (!TextUtils.isEmpty(data)) {
                    MovieDetail movieDetail = JsonUtils.fromJson(data, MovieDetail.class);
                    showDetail(
                            movieDetail.getYear(), // 年份
                            movieDetail.getScore(), // 评分
                            movieDetail.getBaseInfo(), // 基本信息
                            movieDetail.getActors(), // 演员信息
                            movieDetail.summary, // 影片摘要
                            null);
                }
            }

            @Override
            public void onError(ApiException error) {
                showContent();//展示真实的界面
                ToastUtils.show(error.getMessage());
                Log.e("DetailPresenter", "zsq", error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any pending request is cancelled once the screen is destroyed.
        detailLoader.cancel();
    }

    /**
     * Title and cover go into "detail_title" and "detail_img"; this class itself reads only
     * "detail_id".
     */
    public static void start(Context context, String detailId,String title, String coverImgUrl) {
        Intent starter = new Intent(context, DetailActivity.class);
        starter.putExtra("detail_id", detailId);
        starter.putExtra("detail_title", title);
        starter.putExtra("detail_img", coverImgUrl);
        BaseActivity.applyNewTaskFlag(context, starter);
        context.startActivity(starter);
    }
}
