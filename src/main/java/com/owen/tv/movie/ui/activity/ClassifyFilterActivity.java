/*
 * Category filter screen: a left list of entries (search, filter dialog, then types) and a right
 * grid of movies loaded page by page through ClassifyFilterPresenter. Filter state lives in the
 * four-slot filterIndexes and filterValues arrays, which FilterDialogFragment updates through
 * onOptionSelected. A filter change, a type selection or initView calls loadMovies(false), which
 * resets paging and covers the list with a loading view. Reaching the end of the list calls
 * loadMovies(true) for the next page. Results come back through appendMovies, disableLoadMore and
 * onResult types 2 or 3, which clear the loading state.
 */
package com.owen.tv.movie.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.owen.tv.movie.R;
import com.owen.tv.movie.bean.Movie;
import com.owen.tv.movie.ui.BaseActivity;
import com.owen.tv.movie.ui.fragment.FilterDialogFragment;
import com.owen.tv.movie.ui.presenter.ClassifyFilterPresenter;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

import unnamed.LoadingCallback;
import unnamed.ErrorCallback;
import unnamed.DisplayUtils;
import unnamed.ClassifyTypeAdapter;
import unnamed.MovieAdapter;
import unnamed.OnItemListener;
import unnamed.FocusBorder;

/**
 * @描述: 分类筛选界面
 */
public class ClassifyFilterActivity extends BaseActivity<ClassifyFilterPresenter,ClassifyFilterActivity> implements FilterDialogFragment.OnOptionSelectedListener {

    @BindView(R.id.activity_classify_types_rv)
    public TvRecyclerView mTypesListRv;
    @BindView(R.id.activity_classify_list_fl)
    public ViewGroup mMovieListLayout;
    @BindView(R.id.activity_classify_list_rv)
    public TvRecyclerView mRecyclerView;
    @BindView(R.id.activity_classify_list_pb)
    public ProgressBar mProgressBar;
    @BindView(R.id.activity_classify_content_cl)
    public ViewGroup mContentLayout;

    // 影片列表的适配器
    public MovieAdapter movieAdapter;
    // 分类的适配器
    public ClassifyTypeAdapter typesAdapter;

    // 记录不同类型条目选中的索引值
    public int[] filterIndexes = {0, 0, 0, 0};
    // 记录不同类型条目的实际值
    public String[] filterValues = {"", "", "", "U"};
    // 记录从上一个界面传递过来的类型索引
    public int classTagIndex;

    // 分类名称
    public static final String[] categoryNames = {"全部形式", "电影", "电视剧", "综艺", "动漫", "纪录片"};

    public FocusBorder focusManager; // 焦点管理器
    public LoadService listLoadService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_filter;
    }

    /**
     * With needAppend the next page is requested and the progress bar shown. Otherwise the
     * has-more flag is reset, the bar hidden, and the list covered by the LoadingCallback view until
     * onResult type 2 or 3 shows it again.
     */
    private void loadMovies(boolean needAppend){
        if (needAppend){
            mProgressBar.setVisibility(View.VISIBLE);
        }else{
            mRecyclerView.setHasMoreData(true);
            mProgressBar.setVisibility(View.GONE);
            listLoadService.showCallback(LoadingCallback.class);
        }
        if (mPresenter != null) {
            // The second argument is "" when classTagIndex is 0, and otherwise the category name
            // plus filterValues[2]. For example, classTagIndex 1 with filterValues[2] "" gives
            // "电影". Nothing is requested when mPresenter is null.
            mPresenter.loadMovies(
                    filterValues[3],
                    classTagIndex == 0 ? "" : categoryNames[classTagIndex] + filterValues[2],
                    typesAdapter.getSelectedType(),
                    filterValues[0],
                    filterValues[1],
                    needAppend);
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Retry taps on the list's LoadSir views do nothing, because the reload listener is empty.
        listLoadService = LoadSir.getDefault().register(mRecyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) { }
        });
        // Defaults to 0, the all-categories entry, when the extra is missing.
        classTagIndex = getIntent().getIntExtra("classTagIndex", 0);

        focusManager = FocusBorder.attach(mContentLayout);
        // 注册全局焦点监听器
        focusManager.boundGlobalFocusListener(new FocusBorder.FocusCallback() {
            @Nullable
            @Override
            public FocusBorder.Options onFocus(View oldFocus, View newFocus) {
                // Returns null rather than options when the focused view is a RecyclerView itself;
                // every other view gets a 1.10 scale on both axes and a 4 dp value.
                if (newFocus instanceof RecyclerView) {
                    return null;
                }
                return FocusBorder.Options.create(1.10f, 1.10f, DisplayUtils.dpToPx(4.0f));
            }
        });

        // 初始化类型选择列表
        typesAdapter = new ClassifyTypeAdapter(); // 初始化类型适配器
        mTypesListRv.setAdapter(typesAdapter);
        mTypesListRv.setSelection(typesAdapter.getSelectedPosition()); // 初始化选中位置

        // The first load runs after typesAdapter exists, because loadMovies reads its selected
        // type.
        loadMovies(false);
    }

    @Override
    public void initListener() {
        // 列表项点击事件监听器
        mTypesListRv.setOnItemListener(new OnItemListener() {
            @Override
            public void c(TvRecyclerView itemParent, View itemView, int position) {
                // Positions 0 and 1 are actions, and types start at 2. The list reloads only when
                // selectItem returns true.
                if (position == 0) {
                    // 跳转至搜索界面
                    SearchActivity.start(ClassifyFilterActivity.this);
                } else if (position == 1) {
                    // 展示筛选条件的对话框
                    FilterDialogFragment.show(getSupportFragmentManager(), filterIndexes, ClassifyFilterActivity.this);
                } else {
                    if (typesAdapter.selectItem(position)) {
                        loadMovies(false);
                    }
                }
            }
        });

        // Opens the detail screen with the clicked movie's id, title and cover; a position with no
        // item is ignored.
        mRecyclerView.setOnItemListener(new OnItemListener() {
            @Override
            public void c(TvRecyclerView itemParent, View itemView, int position) {
                Movie movieItem = movieAdapter.getItem(position);
                if (movieItem != null) {
                    DetailActivity.start(ClassifyFilterActivity.this, movieItem.id, movieItem.title, movieItem.cover);
                }
            }
        });

        mRecyclerView.setOnLoadMoreListener(new TvRecyclerView.f() {
            @Override
            public void a() {
                loadMovies(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The global focus listener is unbound so it stops receiving focus changes after the
        // screen is destroyed.
        focusManager.unBoundGlobalFocusListener();
    }

    /**
     * 标记列表没有更多数据
     */
    public void disableLoadMore() {
        mRecyclerView.setHasMoreData(false);
    }

    @Override
    public void onResult(int type, @Nullable Bundle extras) {
        // Types 2 and 3 both end loading: they remove the list's overlay, finish load-more and
        // hide the progress bar. All other types are ignored.
        if ((type == 2) || (type == 3)) {
            listLoadService.showSuccess();
            mRecyclerView.finishLoadMore();
            mRecyclerView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void showListLoading() {
        listLoadService.showCallback(LoadingCallback.class);
    }

    /**
     * @param classTagIndex 类型分类标签，有六种：全部、电影、电视剧、综艺、动漫、纪录片
     */
    public static void start(Context context, int classTagIndex) {
        Intent starter = new Intent(context, ClassifyFilterActivity.class);
        starter.putExtra("classTagIndex", classTagIndex);
        BaseActivity.applyNewTaskFlag(context, starter);
        context.startActivity(starter);
    }

    /**
     * Builds a new adapter from the list and replaces whatever adapter the grid held.
     */
    public void initMovieAdapter(List<Movie> movieList) {
        movieAdapter = new MovieAdapter(movieList);
        // 设置适配器数据
        mRecyclerView.setAdapter(movieAdapter, true);
    }

    /**
     * The first page creates the adapter, and later pages are appended to it.
     */
    public void appendMovies(List<Movie> movieList) {
        if (movieAdapter == null) {
            initMovieAdapter(movieList);
            return;
        }
        // 给适配器添加数据
         movieAdapter.appendItems(movieList);
    }

    @Override
    public void onOptionSelected(int filterIndex, int optionIndex,String optionValue) {
        // The option is stored in both arrays at filterIndex, which must be 0 to 3, then the list
        // reloads from the first page.
        filterIndexes[filterIndex] = optionIndex;
        filterValues[filterIndex] = optionValue;
        loadMovies(false);
    }
}
