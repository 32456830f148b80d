// Stand-in for the maker's TV RecyclerView library, written from its callers here.
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.owen.tv.movie.R;

/**
 * RecyclerView for D-pad use. Its item listener hears a (the selected item loses focus), b (an
 * item gains focus) and c (an item is clicked). Its OnFocusChangeListener hears focus entering and
 * leaving the list as a whole. The load-more listener is called once per load when the last item
 * shows while more data is flagged. XML names a layout manager either as RecyclerView's
 * layoutManager or, for one made from a Context alone (such as VirtualLayoutManager), as
 * tv_layoutManager; with neither the list is vertical and linear.
 */
public class TvRecyclerView extends RecyclerView {

    public interface OnItemListener {
        void a(TvRecyclerView parent, View itemView, int position);

        void b(TvRecyclerView parent, View itemView, int position);

        void c(TvRecyclerView parent, View itemView, int position);
    }

    /**
     * Load-more listener.
     */
    public interface f {
        void a();
    }

    public interface OnInBorderKeyEventListener {
        boolean onInBorderKeyEvent(int direction, View itemView);
    }

    private OnItemListener itemListener;
    private f loadMoreListener;
    private OnInBorderKeyEventListener inBorderListener;
    private OnFocusChangeListener focusListener;
    private boolean hasMoreData = true;
    private boolean loadingMore;
    private boolean focusWithin;
    private View selectedChild;
    private int selectedPosition;

    private final ViewTreeObserver.OnGlobalFocusChangeListener focusWatcher = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            View child = newFocus == null ? null : itemHolding(newFocus);
            if (selectedChild != null && child != selectedChild && itemListener != null) {
                itemListener.a(TvRecyclerView.this, selectedChild, getChildAdapterPosition(selectedChild));
            }
            if (child != null && child != selectedChild) {
                selectedPosition = getChildAdapterPosition(child);
                if (itemListener != null) {
                    itemListener.b(TvRecyclerView.this, child, selectedPosition);
                }
            }
            selectedChild = child;
            boolean within = newFocus == TvRecyclerView.this || child != null;
            if (within != focusWithin) {
                focusWithin = within;
                if (focusListener != null) {
                    focusListener.onFocusChange(TvRecyclerView.this, within);
                }
            }
        }
    };

    private final OnClickListener itemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getChildAdapterPosition(v);
            if (itemListener != null && position != NO_POSITION) {
                itemListener.c(TvRecyclerView.this, v, position);
            }
        }
    };

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TvRecyclerView);
        String manager = array.getString(R.styleable.TvRecyclerView_tv_layoutManager);
        array.recycle();
        if (manager != null) {
            try {
                setLayoutManager((LayoutManager) Class.forName(manager).getConstructor(Context.class).newInstance(context));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make layout manager " + manager, e);
            }
        } else if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /** The direct child (item view) that holds view, or null when view is outside the items. */
    private View itemHolding(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View && parent != this) {
            view = (View) parent;
            parent = view.getParent();
        }
        return parent == this ? view : null;
    }

    public void setOnItemListener(OnItemListener listener) {
        itemListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(itemClick);
        }
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        // an item whose layout says focusable="false" (a group title) stays out of focus
        if (child.getFocusable() == FOCUSABLE_AUTO) {
            child.setFocusable(true);
        }
        if (itemListener != null) {
            child.setOnClickListener(itemClick);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusWatcher);
        super.onDetachedFromWindow();
    }

    /**
     * Scrolls at once: an item that focus moved to while a smooth scroll was still bringing it in
     * would be recycled by a layout pass meanwhile (a cover arriving), and the window would hand
     * focus elsewhere.
     */
    @Override
    public void smoothScrollBy(int dx, int dy) {
        scrollBy(dx, dy);
    }

    /**
     * Sets the adapter; with removeAndRecycleExistingViews the old item views are not reused.
     */
    public void setAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        swapAdapter(adapter, removeAndRecycleExistingViews);
    }

    /**
     * Makes position the item that takes focus when the list does, and scrolls to it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        scrollToPosition(position);
    }

    /**
     * Selects position and gives it focus once it is laid out.
     */
    public void setSelection(final int position) {
        setSelectedPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                View view = getLayoutManager().findViewByPosition(position);
                if (view != null) {
                    view.requestFocus();
                }
            }
        });
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View view = getLayoutManager().findViewByPosition(selectedPosition);
        if (view != null && view.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * Scrolls until position's item starts offset pixels from the list's start.
     */
    public void smoothScrollToPositionWithOffset(int position, final int offset) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return boxStart + offset - viewStart;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    /**
     * Space between items: vertical above and below, horizontal left and right, split in halves.
     */
    public void setSpacingWithMargins(final int vertical, final int horizontal) {
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(horizontal / 2, vertical / 2, horizontal - horizontal / 2, vertical - vertical / 2);
            }
        });
    }

    public void setOnLoadMoreListener(f listener) {
        loadMoreListener = listener;
    }

    public void setHasMoreData(boolean hasMore) {
        hasMoreData = hasMore;
    }

    /** Ends the load in progress, so the next reach of the end loads again. */
    public void finishLoadMore() {
        loadingMore = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (loadMoreListener == null || loadingMore || !hasMoreData || getAdapter() == null || !isShown()) {
            return;
        }
        View last = getChildAt(getChildCount() - 1);
        if (last != null && getChildAdapterPosition(last) >= getAdapter().getItemCount() - 1) {
            loadingMore = true;
            loadMoreListener.a();
        }
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        inBorderListener = listener;
    }

    /**
     * A D-pad key that finds no next item inside the list (and no room to scroll that way) goes
     * to the in-border listener first. Where the list can scroll that way, the list moves focus
     * itself, laying out the next item, before an ancestor (a ViewPager's arrow keys) takes the
     * key; while a next page loads, the key at the end stays in the list.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View focused = findFocus();
        int direction = direction(event.getKeyCode());
        if (event.getAction() != KeyEvent.ACTION_DOWN || direction == 0 || focused == null) {
            return super.dispatchKeyEvent(event);
        }
        boolean inBorder = FocusFinder.getInstance().findNextFocus(this, focused, direction) == null && !canScroll(direction);
        if (inBorder && inBorderListener != null && inBorderListener.onInBorderKeyEvent(direction, getFocusedChild())) {
            return true;
        }
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        if (inBorder) {
            return loadingMore && (direction == FOCUS_DOWN ? getLayoutManager().canScrollVertically()
                    : direction == FOCUS_RIGHT && getLayoutManager().canScrollHorizontally());
        }
        View next = focusSearch(focused, direction);
        if (next == focused || next != null && itemHolding(next) != null) {
            next.requestFocus(direction);
            return true;
        }
        return false;
    }

    private boolean canScroll(int direction) {
        switch (direction) {
            case FOCUS_UP:
                return canScrollVertically(-1);
            case FOCUS_DOWN:
                return canScrollVertically(1);
            case FOCUS_LEFT:
                return canScrollHorizontally(-1);
            default:
                return canScrollHorizontally(1);
        }
    }

    private static int direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return FOCUS_RIGHT;
            default:
                return 0;
        }
    }
}
