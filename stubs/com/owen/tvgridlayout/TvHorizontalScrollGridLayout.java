// Stand-in for the maker's TV grid layout library (horizontally scrolling grid), written from its callers here.
package com.owen.tvgridlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller around one TvGridLayout (its XML child); focus moving along the grid
 * scrolls it into view.
 */
public class TvHorizontalScrollGridLayout extends HorizontalScrollView {

    public TvHorizontalScrollGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvGridLayout getTvGridLayout() {
        return (TvGridLayout) getChildAt(0);
    }
}
