/*
 * Runs the TV home screen. It binds its views, starts a clock that refreshes itself every 10
 * seconds, and attaches listeners to a top row of fixed entries and to five content rows. Each
 * content row gets a fresh adapter when loadGridData delivers that category's list, and
 * showWeather fills the weather text. Focus highlighting goes through applyFocus onto a shared
 * FocusBorder. Selecting a movie goes through openDetailOrFilter, which opens either the detail
 * screen or a category filter screen.
 */
package com.owen.tv.movie.ui.activity;

import android.content.Context;
import unnamed.CollectionUtils;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.owen.tv.movie.R;
import com.owen.tv.movie.bean.Movie;
import com.owen.tv.movie.bean.WeatherInfo;
import com.owen.tv.movie.ui.BaseActivity;
import com.owen.tv.movie.ui.fragment.SettingsDialogFragment;
import com.owen.tv.movie.ui.presenter.MainPresenter;
import com.owen.tvgridlayout.TvGridLayout;
import com.owen.tvgridlayout.TvHorizontalScrollGridLayout;
import com.owen.tvgridlayout.TvMetroLayout;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.DisplayUtils;
import unnamed.FocusBorder;
import com.bumptech.glide.Glide;

/**
 * TV版首页
 */
public class MainActivity extends BaseActivity<MainPresenter, MainActivity> {

    @BindView(R.id.activity_main_title_weather_tv)
    public TextView mTitleWeatherTv;
    @BindView(R.id.activity_main_title_time_tv)
    public TextView mTitleTimeTv;
    @BindView(R.id.activity_main_progress_bar)
    public ProgressBar mProgressBar;
    @BindView(R.id.activity_main_tv_metro_layout)
    public TvMetroLayout mTvMetroLayout;
    @BindView(R.id.activity_main_horizontal_gridlayout)
    public TvHorizontalScrollGridLayout mTopGridLayout;

    @BindView(R.id.activity_main_grid_layout1)
    public TvGridLayout mTvGridLayout1;
    @BindView(R.id.activity_main_grid_layout2)
    public TvGridLayout mTvGridLayout2;
    @BindView(R.id.activity_main_grid_layout3)
    public TvGridLayout mTvGridLayout3;
    @BindView(R.id.activity_main_grid_layout4)
    public TvGridLayout mTvGridLayout4;
    @BindView(R.id.activity_main_grid_layout5)
    public TvGridLayout mTvGridLayout5;

    /**
     * Created in initView; every focus highlight on this screen goes through applyFocus onto this
     * border.
     */
    public FocusBorder focusBorder;

    /**
     * One adapter per content row, each null until loadGridData receives that row's list; the row
     * listeners read movies from these fields.
     */
    public TvGridLayout.d<Movie> gridAdapter1;
    public TvGridLayout.d<Movie> gridAdapter2;
    public TvGridLayout.d<Movie> gridAdapter3;
    public TvGridLayout.d<Movie> gridAdapter4;
    public TvGridLayout.d<Movie> gridAdapter5;

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending clock update; nulling the field afterwards also makes timeUpdater's
        // null check end the loop if it runs again.
        mTitleTimeTv.removeCallbacks(timeUpdater);
        mTitleTimeTv = null;
    }

    @Override
    public void initListener() {
        // The top row holds fixed entries. Positions 0 to 4 open search, the disclaimer, history,
        // CommonUtils.openMore and the settings dialog; any later position opens the filter
        // screen.
        mTopGridLayout.getTvGridLayout().setOnItemListener(new TvGridLayout.g() {
            @Override
            public void a(TvGridLayout parent, View child, int position) {
                //IGNORED
            }

            // Top entries pass no title, so the border is drawn without a label.
            @Override
            public void b(TvGridLayout parent, View child, int position) {
                //显示焦点边框
                applyFocus(child, null);
            }

            @Override
            public void c(TvGridLayout parent, View child, int position) {
                switch (position) {
                    case 0: //搜索
                        SearchActivity.start(MainActivity.this);
                        break;
                    case 1: //免责声明
                        DisclaimerActivity.start(MainActivity.this);
                        break;
                    case 2: //历史记录
                        HistoryActivity.start(MainActivity.this);
                        break;
                    case 3:
                        CommonUtils.openMore(MainActivity.this);
                        break;
                    case 4: //设置
                        SettingsDialogFragment.show(getSupportFragmentManager(), null);
                        break;
                    // Offset by 4, so position 5 opens filter 1, the same number openMovie passes
                    // for content row 1; position 6 gives 2, and so on.
                    default: //筛选
                        ClassifyFilterActivity.start(MainActivity.this, position - 4);
                        break;
                }
            }
        });

        mTvGridLayout1.setOnItemListener(new TvGridLayout.g() {

            @Override
            public void a(TvGridLayout parent, View child, int position) {
                //IGNORED
            }

            // Content rows label the focus border with the focused movie's title.
            @Override
            public void b(TvGridLayout parent, View child, int position) {
                //显示焦点边框
                Movie movie = gridAdapter1.a(position);
                applyFocus(child, movie.title);
            }

            // The row number passed here (1 to 5) is what openDetailOrFilter hands to the filter
            // screen when the movie has no id.
            @Override
            public void c(TvGridLayout parent, View child, int position) {
                //查看详情
                Movie movie = gridAdapter1.a(position);
                openMovie(MainActivity.this, movie, 1);
            }
        });
        mTvGridLayout2.setOnItemListener(new TvGridLayout.g() {

            @Override
            public void a(TvGridLayout parent, View child, int position) {
                //IGNORED
            }

            @Override
            public void b(TvGridLayout parent, View child, int position) {
                //显示焦点边框
                Movie movie = gridAdapter2.a(position);
                applyFocus(child, movie.title);
            }

            @Override
            public void c(TvGridLayout parent, View child, int position) {
                //查看详情
                Movie movie = gridAdapter2.a(position);
                openMovie(MainActivity.this, movie, 2);
            }
        });
        mTvGridLayout3.setOnItemListener(new TvGridLayout.g() {

            @Override
            public void a(TvGridLayout parent, View child, int position) {
                //IGNORED
            }

            @Override
            public void b(TvGridLayout parent, View child, int position) {
                //显示焦点边框
                Movie movie = gridAdapter3.a(position);
                applyFocus(child, movie.title);
            }

            @Override
            public void c(TvGridLayout parent, View child, int position) {
                //查看详情
                Movie movie = gridAdapter3.a(position);
                openMovie(MainActivity.this, movie, 3);
            }
        });
        mTvGridLayout4.setOnItemListener(new TvGridLayout.g() {

            @Override
            public void a(TvGridLayout parent, View child, int position) {
            }

            @Override
            public void b(TvGridLayout parent, View child, int position) {
                //显示焦点边框
                Movie movie = gridAdapter4.a(position);
                applyFocus(child, movie.title);
            }

            @Override
            public void c(TvGridLayout parent, View child, int position) {
                //查看详情
                Movie movie = gridAdapter4.a(position);
                openMovie(MainActivity.this, movie, 4);
            }
        });
        mTvGridLayout5.setOnItemListener(new TvGridLayout.g() {

            @Override
            public void a(TvGridLayout parent, View child, int position) {
                //IGNORED
            }

            @Override
            public void b(TvGridLayout parent, View child, int position) {

                //显示焦点边框
                Movie movie = gridAdapter5.a(position);
                applyFocus(child, movie.title);
            }

            @Override
            public void c(TvGridLayout parent, View child, int position) {
                //查看详情
                Movie movie = gridAdapter5.a(position);
                openMovie(MainActivity.this, movie, 5);
            }
        });
    }

    @Override
    public void initView() {
        // Binding must come first, because the next line and every other use of the @BindView
        // fields need them filled.
        ButterKnife.bind(MainActivity.this);
        focusBorder = FocusBorder.attach(this);
        // Starts the clock loop; from here on, timeUpdater reposts itself.
        mTitleTimeTv.post(timeUpdater);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Static forwarders that call the private openDetailOrFilter and applyFocus on the given
     * instance.
     */
    public static void openMovie(MainActivity ctx, Movie movie, int position) {
        ctx.openDetailOrFilter(movie, position);
    }

    public static void focusView(MainActivity ctx, View child, String title) {
        ctx.applyFocus(child, title);
    }

    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, MainActivity.class);
        BaseActivity.applyNewTaskFlag(ctx, intent);
        ctx.startActivity(intent);
    }

    /**
     * Item layout for content row 1. Each item is 280dp high with a layout width of 0. The entry
     * at a() - 1 gets view type 1 from b(int), so it inflates item_main_more instead of a movie
     * card.
     */
    public class MovieAdapter extends TvGridLayout.d<Movie> {

        @Override
        public int a(int position, int viewType) {
            // View type 0 gets a movie card; any other view type gets the "more" item.
            return viewType == 0 ? R.layout.item_main_movie : R.layout.item_main_more;
        }

        @Override
        public void a(@NonNull TvGridLayout.h holder, Movie info, int position, int viewType) {
            //进行属性设置
            holder.g = 1f;
            holder.d = 1f;
            holder.a = Gravity.FILL;
            // getSpanCount and getSpanSize go into holder.f and holder.c, so subclasses change the
            // grid shape only by overriding those two methods.
            holder.f = getSpanCount(position);
            holder.c = getSpanSize(position);
            //进行View设置
            holder.h.getLayoutParams().width = 0;
            holder.h.getLayoutParams().height = getItemHeight();

            // The final entry has no score or cover bound; loadGridData appends a blank Movie
            // after the real ones.
            if (position == a() - 1) {
                //IGNORED
            } else {
                TextView scoreTv = (TextView) holder.a(R.id.item_movie_score_tv);
                scoreTv.setText(info.rate);
                // An empty rate hides the score badge instead of showing blank text; the text is
                // set either way.
                if (TextUtils.isEmpty(info.rate)) {
                    scoreTv.setVisibility(View.GONE);
                } else {
                    scoreTv.setVisibility(View.VISIBLE);
                }
                ImageView itemImg = (ImageView) holder.a(R.id.item_movie_img);
                // If the cover cannot be loaded, icon_img_default is shown instead.
                Glide.with(MainActivity.this).load(info.cover).error(R.drawable.icon_img_default).into(itemImg);
            }
        }

        public int getItemHeight() {
            return DisplayUtils.dpToPx(280);
        }

        public int getSpanSize(int position) {
            // Example: positions 0, 3 and 6 return 2, and every other position returns 1.
            return position == 0 || position == 3 || position == 6 ? 2 : 1;
        }

        public int getSpanCount(int position) {
            return 1;
        }

        @Override
        public int b(int position) {
            return position == a() - 1 ? 1 : 0;
        }

    }

    /**
     * Shorter items for content rows 2 to 5. Items are 200dp high, positions 0, 1, 2, 5, 8 and 11
     * return a span size of 2, and only position 0 also gets a span count of 2.
     */
    public class WideMovieAdapter extends MovieAdapter {

        @Override
        public int getItemHeight() {
            return DisplayUtils.dpToPx(200);
        }

        @Override
        public int getSpanSize(int position) {
            return position == 0 || position == 1 || position == 2 ||
                    position == 5 || position == 8 || position == 11 ? 2 : 1;
        }

        @Override
        public int getSpanCount(int position) {
            return (position == 0) ? 2 : 1; //默认是1的（最少一跨是1）
        }
    }

    /**
     * Takes one category's list. It hides the progress bar, appends a trailing blank entry, and
     * installs a new adapter on the matching row. A position that matches no case gets only the
     * first two steps.
     */
    public void loadGridData(int position, List<Movie> lists) {
        mProgressBar.setVisibility(View.GONE);
        if (!CollectionUtils.isEmpty(lists)) {
            // Adds to the caller's list, so that list must be modifiable; an unmodifiable one
            // throws UnsupportedOperationException.
            lists.add(new Movie());
        }
        switch (position) {
            // Only row 1 uses the taller MovieAdapter; rows 2 to 5 use WideMovieAdapter.
            case MainPresenter.CATEGORY_MOVIE:
                gridAdapter1 = new MovieAdapter();
                gridAdapter1.b(lists);
                mTvGridLayout1.setAdapter(gridAdapter1);
                break;
            case MainPresenter.CATEGORY_TV_DRAMA:
                gridAdapter2 = new WideMovieAdapter();
                gridAdapter2.b(lists);
                mTvGridLayout2.setAdapter(gridAdapter2);
                break;
            case MainPresenter.CATEGORY_VARIETY:
                gridAdapter3 = new WideMovieAdapter();
                gridAdapter3.b(lists);
                mTvGridLayout3.setAdapter(gridAdapter3);
                break;
            case MainPresenter.CATEGORY_ANIME:
                gridAdapter4 = new WideMovieAdapter();
                gridAdapter4.b(lists);
                mTvGridLayout4.setAdapter(gridAdapter4);
                break;
            case MainPresenter.CATEGORY_DOCUMENTARY:
                gridAdapter5 = new WideMovieAdapter();
                gridAdapter5.b(lists);
                mTvGridLayout5.setAdapter(gridAdapter5);
                break;
        }
    }

    public void showWeather(WeatherInfo weather) {
        // A null result leaves the previous text in place; otherwise temperature and description
        // are joined by one space.
        if (weather != null) {
            mTitleWeatherTv.setText(weather.temp + " " + weather.weather);
        }
    }

    private void openDetailOrFilter(Movie movie, int position) {
        // A null movie, or one with an empty id, opens the filter screen for the row number
        // instead. For example, selecting such an entry in row 3 calls
        // ClassifyFilterActivity.start with 3.
        if (movie == null || TextUtils.isEmpty(movie.id)) {
            ClassifyFilterActivity.start(MainActivity.this, position);
        } else {
            DetailActivity.start(MainActivity.this, movie.id, movie.title, movie.cover);
        }
    }

    private void applyFocus(View child, String title) {
        // Both branches pass the same 1.1f, 1.1f and 4dp values; only the other branch adds the
        // title, so null and empty titles look the same.
        if (TextUtils.isEmpty(title)) {
            focusBorder.onFocus(child,
                    FocusBorder.Options.create(1.1f, 1.1f, DisplayUtils.dpToPx(4)));
        } else {
            focusBorder.onFocus(child, FocusBorder.Options.create(1.1f, 1.1f, DisplayUtils.dpToPx(4),
                    title));
        }
    }

    /**
     * Shows month-day hour:minute and reposts itself every 10000 ms (10 s) while mTitleTimeTv is
     * non-null; the null check ends the loop after onDestroy.
     */
    public Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            if (mTitleTimeTv != null) {
                mTitleTimeTv.setText(DateUtils
                        .formatMillis("MM-dd HH:mm", System.currentTimeMillis()));
                mTitleTimeTv.postDelayed(timeUpdater, 10000);
            }
        }
    };
}
