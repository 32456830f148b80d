/*
 * Binds the five annotated views of MainActivity_V256CC by looking each one up by id and casting
 * it to the field's type, and clears them again in unbind. The single-argument constructor
 * searches the window's decor view, so the window must already have its content set. unbind may
 * run once, and a second call throws.
 */
package com.owen.tv.movie.v256cc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.owen.tab.TvTabLayout;
import com.owen.tv.movie.R;
import com.owen.widget.TvViewPager;

import butterknife.internal.Utils;

public class MainActivity_V256CC_ViewBinding implements Unbinder {
  public MainActivity_V256CC target;

  @UiThread
  public MainActivity_V256CC_ViewBinding(MainActivity_V256CC target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_V256CC_ViewBinding(MainActivity_V256CC target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message; each id matches the @BindView annotation on the same field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_v256cc_tab_layout, 
        "field 'mTabLayout'", TvTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_main_v256cc_vp, 
        "field 'mViewPager'", TvViewPager.class);
    target.mViewPager2 = Utils.findRequiredViewAsType(source, R.id.activity_main_v256cc_vp2, 
        "field 'mViewPager2'", ViewPager.class);
    target.mTitleWeatherTv = Utils.findRequiredViewAsType(source, R.id.activity_main_title_weather_tv, 
        "field 'mTitleWeatherTv'", TextView.class);
    target.mTitleTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_main_title_time_tv, 
        "field 'mTitleTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity_V256CC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeated unbind reaches the
    // IllegalStateException instead of writing to the activity again.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mViewPager2 = null;
    target.mTitleWeatherTv = null;
    // After this mTitleTimeTv is null, and the clock runnable checks for that before touching the
    // view.
    target.mTitleTimeTv = null;
  }
}
