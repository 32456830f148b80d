/*
 * Shared detail screen for a title. It reads the title and poster URL from the launching intent,
 * cleans the title, and calls reload. reload asks the subclass for its detail data through
 * loadDetail and, 50 ms later, asks the presenter to search play resources by the cleaned title.
 * Subclasses pass parsed details to showDetail. Search progress arrives through showSearchLoading
 * and showThirdResults, which build or extend the resource list. Clicking a resource records its
 * position so onResume can refresh that row when the user returns from the resource detail screen.
 */
package com.owen.tv.movie.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.owen.tv.movie.R;
import com.owen.tv.movie.bean.ThirdVideo;
import com.owen.tv.movie.ui.BaseActivity;
import com.owen.tv.movie.ui.fragment.TextInfoDialogFragment;
import com.owen.tv.movie.ui.presenter.DetailBasePresenter;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

import unnamed.CollectionUtils;
import com.bumptech.glide.Glide;
import unnamed.OnItemListener;
import unnamed.ThirdMovieAdapter;

/**
 * Subclasses implement loadDetail and must read any intent extras they need before calling
 * super.initView, because initView ends by calling reload.
 */
public abstract class DetailBaseActivity extends BaseActivity<DetailBasePresenter, DetailBaseActivity> {
    /**
     * Intent extra keys that starters must use exactly; DetailQQActivity.start writes the same
     * strings as literals.
     */
    public static final String EXTRA_IMG = "detail_img";
    public static final String EXTRA_TITLE = "detail_title";


    @BindView(R.id.activity_detail_poster_iv)
    public ImageView mPosterIv;
    @BindView(R.id.activity_detail_title_tv)
    public TextView mTitleTv;
    @BindView(R.id.activity_detail_year_tv)
    public TextView mYearTv;
    @BindView(R.id.activity_detail_score_tv)
    public TextView mScoreTv;
    @BindView(R.id.activity_detail_score_title_tv)
    public TextView mScoreTitleTv;
    @BindView(R.id.activity_detail_info1_tv)
    public TextView mInfo1Tv;
    @BindView(R.id.activity_detail_info2_tv)
    public TextView mInfo2Tv;
    @BindView(R.id.activity_detail_info3_tv)
    public TextView mInfo3Tv;

    @BindView(R.id.activity_detail_third_movie_res_rv)
    public TvRecyclerView mThirdMovieResRv;
    @BindView(R.id.activity_detail_third_movie_res_search_hint_tv)
    public TextView mThirdResSearchHintTv;
    @BindView(R.id.activity_detail_third_movie_res_empty_iv)
    public ImageView mThirdResEmptyHintIv;
    @BindView(R.id.activity_detail_third_movie_res_search_pb)
    public ProgressBar mThirdResSearchProgressBar;


    public String title;
    public String imageUrl;
    /**
     * Position of the last clicked resource, read by onResume; it stays 0 until a click happens.
     */
    public int selectedIndex;
    /**
     * Created by the first non-empty result batch and null until then, which is why onResume and
     * showThirdResults test it.
     */
    public ThirdMovieAdapter adapter;

    @Override
    public void initListener() {
        mThirdMovieResRv.setOnItemListener(new OnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // A focused item grows to 105% over 300 ms, and onItemPreSelected animates it back to
                // 100%.
                itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(300).start();
            }

            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
                itemView.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // Stored before launching, so onResume can redraw this row when the user comes
                // back.
                selectedIndex = position;
                ThirdVideo item = adapter.getItem(position);
                if (item != null) {
                    ThirdMovieDetailActivity.launch(DetailBaseActivity.this, item.id, item.source.id);
                }
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public DetailBasePresenter createPresenter() {
        return new DetailBasePresenter();
    }

    @Override
    public void initView() {
        // Binding has to come first, because every later step in initView touches the bound views.
        ButterKnife.bind(this);

        title = getIntent().getStringExtra(EXTRA_TITLE);
        // Trimming before setText and before reload means both the shown title and the resource
        // search use the cleaned string.
        trimTitle();
        mTitleTv.setText(title);

        imageUrl = getIntent().getStringExtra(EXTRA_IMG);
        // A missing URL leaves the poster untouched; showDetail may still load a cover later.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.icon_img_default)
                    .into(mPosterIv);
        }
        reload();
    }

    // Strips language and collection tags from the title
    private void trimTitle() {
        // Each tag is removed wherever it occurs, so X粤语版全集 becomes X. A null or empty title is
        // left as it is.
        if (!TextUtils.isEmpty(title)) {
            title = title.replaceAll("日语版", "");
            title = title.replaceAll("国语版", "");
            title = title.replaceAll("普通话版", "");
            title = title.replaceAll("粤语版", "");
            title = title.replaceAll("全集", "");
            title = title.replaceAll("合集", "");
            // Both brackets are escaped, so this removes only an empty pair [].
            title = title.replaceAll("\\[\\]", "");
            title = title.replaceAll("\\[\\]", "");

        }
    }

    @Override
    public void reload() {
        loadDetail();
        // The search starts 50 ms after loadDetail is called, and it is skipped if the presenter
        // is gone by then.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    mPresenter.loadPlayResources(title);
                }
            }
        }, 50);
    }

    public abstract void loadDetail();


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // There is nothing to refresh before the first result batch has created the adapter.
        if (adapter != null) {
            // Refresh the last clicked item when coming back
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemChanged(selectedIndex);
                }
            }, 200);
        }
    }

    @OnClick({R.id.activity_detail_info3_tv})
    public void onViewClick(View v) {
        // The dialog shows the full text of the third info line; DetailQQActivity passes a summary
        // here.
        if (v.getId() == R.id.activity_detail_info3_tv) {
            if (!TextUtils.isEmpty(mInfo3Tv.getText())) {
                TextInfoDialogFragment.show(getSupportFragmentManager(), mInfo3Tv.getText().toString());
            }
        }
    }

    public void showDetail(String year, String rate, String info1, String info2, String info3, String cover) {
        // A year that already holds a bracket is shown as given; otherwise 2019 is shown as
        // (2019). An empty year leaves the view unchanged.
        if (!TextUtils.isEmpty(year)) {
            if (year.contains("(") || year.contains("）")) {
                mYearTv.setText(year);
            } else {
                mYearTv.setText("(" + year + ")");
            }
        }
        // With no rating, both the score and its label are hidden.
        if (TextUtils.isEmpty(rate)) {
            mScoreTv.setVisibility(View.GONE);
            mScoreTitleTv.setVisibility(View.GONE);
        } else {
            mScoreTv.setText(rate);
        }
        mInfo1Tv.setText(info1);

        // When the second info line is missing, the first line may use up to three lines in its
        // place.
        if (TextUtils.isEmpty(info2)) {
            mInfo1Tv.setMaxLines(3);
            mInfo2Tv.setVisibility(View.GONE);
        } else {
            mInfo2Tv.setText(info2);
        }
        mInfo3Tv.setText(info3);
        // The cover replaces the poster only when it is non-empty and differs from the URL already
        // loaded in initView, so the same image is not loaded twice.
        if (CollectionUtils.isNotEmpty(cover) && !TextUtils.equals(imageUrl, cover)) {
            Glide.with(this)
                    .load(cover)
                    .placeholder(R.drawable.icon_img_default)
                    .into(mPosterIv);
        }
    }

    public void showSearchLoading(int current, int total) {
        mThirdResSearchHintTv.setText(getString(R.string.third_movie_res_search_loading, current, total));
    }

    /**
     * Called once per finished search step, with current out of total. The hint is updated on
     * every call, and the final wording is set only when current equals total.
     */
    public synchronized void showThirdResults(List<ThirdVideo> list, int current, int total) {
        mThirdResSearchHintTv.setText(getString(R.string.third_movie_res_search_loading, current, total));

        if (!CollectionUtils.isEmpty(list)) {
            if (adapter == null) {
                // The first non-empty batch creates the adapter. Focus is requested in a post so
                // it runs after the list has its adapter, letting the remote land on the results.
                adapter = new ThirdMovieAdapter(list, title);
                mThirdMovieResRv.setAdapter(adapter);
                mThirdMovieResRv.post(new Runnable() {
                    @Override
                    public void run() {
                        mThirdMovieResRv.requestFocus();
                    }
                });
            } else {
                // Later batches are appended, so items build up across sources.
                adapter.addAll(list);
            }
        }
        // Example: with total 3, the calls with current 1 and 2 only update the hint. The call
        // with current 3 hides the progress bar and shows either the empty hint or the item count,
        // such as 12 across all batches.
        if (current == total) {
            mThirdResSearchProgressBar.setVisibility(View.GONE);

            int count = adapter != null ? adapter.getItemCount() : 0;
            if (count == 0) {
                mThirdResSearchHintTv.setText(R.string.third_movie_res_search_result_empty);
                mThirdResEmptyHintIv.setVisibility(View.VISIBLE);
            } else {
                mThirdResSearchHintTv.setText(getString(R.string.third_movie_res_search_result, count));
            }
        }
    }

}
