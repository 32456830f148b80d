/*
 * Detail screen that handles two id types. Type 3 loads a page and parses the JSON state embedded
 * in it, while other types get a JSON reply that is parsed directly. The id extras are read before
 * the base initView runs, because that method triggers loadDetail, and the pending request is
 * cancelled on destroy.
 */
package com.owen.tv.movie.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.owen.tv.movie.bean.QQDetailByType2;
import com.owen.tv.movie.bean.QQDetailByType3;
import com.owen.tv.movie.ui.BaseActivity;

import unnamed.DetailRequester;
import unnamed.JsonUtils;
import unnamed.ResultCallback;
import unnamed.ApiException;
import unnamed.ToastUtils;

public class DetailQQActivity extends DetailBaseActivity {
    public String detailId;
    public int idType;
    /**
     * Held in a field so onDestroy can cancel it.
     */
    public DetailRequester detailRequester = new DetailRequester();

    public static void start(Context context, String id, String title,
                             String imageUrl, int idType) {
        // Title and image use the base class keys; the id and id type use keys read only in this
        // class.
        Intent intent = new Intent(context, DetailQQActivity.class);
        intent.putExtra("detail_id", id);
        intent.putExtra("detail_title", title);
        intent.putExtra("detail_img", imageUrl);
        intent.putExtra("detail_id_type", idType);
        BaseActivity.applyNewTaskFlag(context, intent);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        detailId = getIntent().getStringExtra("detail_id");
        idType = getIntent().getIntExtra("detail_id_type", 0);
        // For type 3, every 10_ fragment is removed from the id, so 10_abc becomes abc.
        if (idType == 3 && !TextUtils.isEmpty(detailId)) {
            detailId = detailId.replace("10_", "");
        }

        // Must run last, because super.initView calls reload, which calls loadDetail with detailId
        // and idType.
        super.initView();
    }

    @Override
    public void loadDetail() {
        showLoading();
        detailRequester.loadDetail(idType, detailId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The loading view is dismissed before parsing; an empty result leaves the content
                // view with no details filled in.
                showContent();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        if (idType == 3) {
                            // The state object runs from the marker up to just before the closing
                            // braces. If either marker is missing, substring throws and the catch
                            // shows the empty view.
                            String temp = result.substring(result.indexOf("window.__STATE__="), result.indexOf("}}</script>"));
                            if (!TextUtils.isEmpty(temp)) {
                                // The marker is stripped and the two braces that substring cut off
                                // are added back, giving a complete JSON object.
                                QQDetailByType3 q = JsonUtils.fromJson(temp.replace("window.__STATE__=", "") + "}}", QQDetailByType3.class);
                                showDetail(q.getSubtitle(), q.getRate(), q.getInfo1(), q.getInfo2(), q.getSummary(), q.getCover());
                            }
                        } else {
                            QQDetailByType2 q = JsonUtils.fromJson(result, QQDetailByType2.class);
                            if (q != null && q.c != null) {
                                // The parsed payload is tagged with the requested id.
                                q.c.id = detailId;
                            }
                            showDetail(q.getSubtitle(), q.getRate(), q.getInfo1(), q.getInfo2(), q.getSummary(), q.getCover());
                        }
                    } catch (Exception e) {
                        // Any parse failure shows the empty state and a toast with the exception
                        // message.
                        showEmpty();
                        ToastUtils.showErrorToast(e.getMessage());
                        Log.e("DetailPresenter", "zsqqqq", e);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // A request error restores the content view rather than the empty one, and the
                // message appears as a toast.
                showContent();
                ToastUtils.showErrorToast(e.getMessage());
                Log.e("DetailPresenter", "zsqqqq", e);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detailRequester.cancel();
    }
}
