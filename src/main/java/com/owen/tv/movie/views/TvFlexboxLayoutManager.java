/*
 * Places every adapter item in a single layout pass and scrolls by shifting the attached children.
 * onLayoutChildren scraps the current views, then adds, measures and positions each item, wrapping
 * to a new row when the next one would pass the width, and records contentHeight.
 * scrollVerticallyBy clamps scrolling to that height. Views are never recycled during scrolling,
 * so every item stays attached.
 */
package com.owen.tv.movie.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the hot-search tags out in rows that wrap, left to right, each row as tall as its tallest
 * tag. All items are laid out at once (the hot list is short) and the rows scroll vertically.
 */
public class TvFlexboxLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Subtracted during layout, so a relayout keeps the current scroll position.
     */
    public int scrollOffset;
    public int contentHeight;

    public TvFlexboxLayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = 0;
        int top = 0;
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The left > 0 test puts an item wider than the row alone on its own row. Example: at
            // width 300 with items of width 120, the third wraps, since 240 + 120 > 300.
            if (left > 0 && left + w > width) {
                left = 0;
                top += rowHeight;
                rowHeight = 0;
            }
            int x = getPaddingLeft() + left + lp.leftMargin;
            int y = getPaddingTop() + top + lp.topMargin - scrollOffset;
            layoutDecorated(child, x, y, x + getDecoratedMeasuredWidth(child), y + getDecoratedMeasuredHeight(child));
            left += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // Padding is not included. scrollVerticallyBy compares this height with the height inside
        // the padding.
        contentHeight = top + rowHeight;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        // Example: with content 900 and a visible height of 600, the maximum offset is 300. At
        // offset 250, a dy of 100 consumes only 50, and at offset 0 a negative dy consumes 0.
        int consumed = Math.max(-scrollOffset, Math.min(dy, max - scrollOffset));
        scrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
