// Stand-in for the maker's TV grid layout library (metro page), written from its callers here.
package com.owen.tvgridlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroller of a page of grid rows (one XML child holding them); the focused row is
 * scrolled into view.
 */
public class TvMetroLayout extends ScrollView {

    public TvMetroLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
