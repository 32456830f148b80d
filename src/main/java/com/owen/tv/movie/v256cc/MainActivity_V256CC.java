/*
 * Home screen for the V256CC source: it binds its views, starts a clock in the title bar, shows
 * channel fragments in a pager linked to the tabs, and fetches the weather. The layout holds two
 * pagers and only one is used. The focus-driven pager is chosen when the tab layout is not in
 * touch mode and the plain pager otherwise, and both are fed by the same adapter. The clock is a
 * runnable that reposts itself and stops once onDestroy clears mTitleTimeTv. The weather request
 * is cancelled there too.
 */
package com.owen.tv.movie.v256cc;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.owen.tab.TvTabLayout;
import com.owen.tv.movie.R;
import com.owen.tv.movie.bean.WeatherInfo;
import com.owen.tv.movie.ui.BaseActivity;
import com.owen.tv.movie.v256cc.fragment.BaseChannelFragment_V256CC;
import com.owen.widget.TvViewPager;

import unnamed.ChannelPagerAdapter;
import unnamed.DateUtils;
import unnamed.MovieApi;
import unnamed.ApiException;
import unnamed.ResultCallback;

public class MainActivity_V256CC extends BaseActivity {

  @BindView(R.id.activity_main_v256cc_tab_layout)
  public TvTabLayout mTabLayout;
  @BindView(R.id.activity_main_v256cc_vp)
  public TvViewPager mViewPager;
  @BindView(R.id.activity_main_v256cc_vp2)
  public ViewPager mViewPager2;
  @BindView(R.id.activity_main_title_weather_tv)
  public TextView mTitleWeatherTv;
  @BindView(R.id.activity_main_title_time_tv)
  public TextView mTitleTimeTv;

  public MovieApi requests = new MovieApi();
  /**
   * Updates the time text and reposts itself every 10 seconds (10 * 1000 ms); the null check ends
   * the loop once onDestroy has cleared the view.
   */
  public Runnable clockTicker = new Runnable() {
    @Override
    public void run() {
      if (mTitleTimeTv != null) {
        mTitleTimeTv.setText(DateUtils.formatMillis("MM-dd HH:mm", System.currentTimeMillis()));
        mTitleTimeTv.postDelayed(clockTicker, 10 * 1000);
      }
    }
  };

  @Override
  public void initView() {
    ButterKnife.bind(this);

    // The first tick is posted rather than run directly, so the time appears on a later pass of
    // the message loop and then refreshes every 10 seconds.
    mTitleTimeTv.post(clockTicker);

    ChannelPagerAdapter adapter = new ChannelPagerAdapter(getSupportFragmentManager());
    // Touch mode picks the pager. With key or remote input the tab layout is not in touch mode, so
    // the TvViewPager is used, with a 600 ms scroll and two offscreen pages kept.
    if (!mTabLayout.isInTouchMode()) {
      mViewPager.setVisibility(View.VISIBLE);
      mViewPager2.setVisibility(View.GONE);
      mViewPager.setScrollerDuration(600);
      mViewPager.setOffscreenPageLimit(2);
      mViewPager.setAdapter(adapter);
      mTabLayout.setupWithViewPagerNoScrolledOffset(mViewPager);
      mTabLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocused) {
          // On each focus change of the tabs, the fragment at the selected tab is looked up in the
          // adapter and told whether the tabs have focus, but only if it is a
          // BaseChannelFragment_V256CC.
          Fragment fragment = adapter.getItem(mTabLayout.getSelectedTabPosition());
          if (fragment instanceof BaseChannelFragment_V256CC) {
            ((BaseChannelFragment_V256CC) fragment).hideFocusIfShown(hasFocused);
          }
        }
      });
    } else {
      mViewPager.setVisibility(View.GONE);
      mViewPager2.setVisibility(View.VISIBLE);
      mViewPager2.setAdapter(adapter);
      mTabLayout.setupWithViewPagerNoScrolledOffset(mViewPager2);
    }

    loadWeather();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_main_v256cc;
  }

  @Override public void onBackPressed() {
    // Back presses go to handleBackPress, and the default behaviour of super is not invoked.
    handleBackPress();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The callback is removed before the view is nulled; the null check in run covers a tick that
    // was already dispatched.
    mTitleTimeTv.removeCallbacks(clockTicker);
    mTitleTimeTv = null;
    requests.cancelAll();
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, MainActivity_V256CC.class);
    applyNewTaskFlag(context, intent);
    context.startActivity(intent);
  }

  private void loadWeather() {
    requests.loadWeather(new ResultCallback<WeatherInfo>() {
      @Override public void onError(ApiException e) {
        Log.e("zsq", "loadWeatherInfo", e);
      }

      @Override public void onSuccess(WeatherInfo response) {
        updateWeatherText(response);
      }
    });
  }

  private void updateWeatherText(WeatherInfo weather) {
    // A null reply leaves the previous weather text in place; otherwise the text is the
    // temperature and the weather joined by a space.
    if (weather != null) {
      mTitleWeatherTv.setText(weather.temp + " " + weather.weather);
    }
  }
}
