// Stand-in for the maker's TV tab layout library, written from its callers here.
package com.owen.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.owen.tv.movie.R;

/**
 * Row of page titles for a ViewPager. The row itself takes focus (and then shows the focused
 * background); left and right move the selection, which switches the page at once, and a page
 * change selects its tab, drawn in the selected colour.
 */
public class TvTabLayout extends LinearLayout {

    private ViewPager viewPager;

    public TvTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setFocusable(true);
        setBackgroundResource(R.drawable.bg_button);
    }

    /**
     * One tab per page title; the selection follows page changes, not the scroll offset.
     */
    public void setupWithViewPagerNoScrolledOffset(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setBackgroundResource(i == position ? R.color.option_selected : 0);
        }
    }

    public int getSelectedTabPosition() {
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int step = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : 0;
        int next = getSelectedTabPosition() + step;
        if (viewPager != null && step != 0 && next >= 0 && next < getChildCount()) {
            viewPager.setCurrentItem(next);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
