// Stand-in for the maker's TV grid layout library, written from its callers here.
package com.owen.tvgridlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * GridLayout whose children (from XML, or made by the adapter d) are focusable items. The listener
 * g hears a (the selected item loses focus), b (an item gains focus) and c (an item is clicked),
 * with the child's index as position. Its OnFocusChangeListener hears focus entering and leaving
 * the grid as a whole.
 */
public class TvGridLayout extends GridLayout {

    /**
     * Item listener: a pre-selected, b selected, c click.
     */
    public interface g {
        void a(TvGridLayout parent, View child, int position);

        void b(TvGridLayout parent, View child, int position);

        void c(TvGridLayout parent, View child, int position);
    }

    /**
     * One item's view h and how it sits in the grid: row span f with row weight g, column span c
     * with column weight d, gravity a.
     */
    public static class h {
        public final View h;
        public int a = Gravity.FILL;
        public int c = 1;
        public float d;
        public int f = 1;
        public float g;

        public h(View itemView) {
            h = itemView;
        }

        public View a(int id) {
            return h.findViewById(id);
        }
    }

    /**
     * Adapter: a() the count, a(position) the item, b(list) the data, a(position, viewType) the
     * item layout, b(position) the view type, a(holder, item, position, viewType) the binding.
     */
    public abstract static class d<T> {
        private List<T> items = new ArrayList<>();

        public abstract int a(int position, int viewType);

        public abstract void a(h holder, T item, int position, int viewType);

        public int b(int position) {
            return 0;
        }

        public int a() {
            return items.size();
        }

        public T a(int position) {
            return items.get(position);
        }

        public void b(List<T> list) {
            items = list != null ? list : new ArrayList<T>();
        }
    }

    private g itemListener;
    private OnFocusChangeListener focusListener;
    private boolean focusWithin;
    private View selectedChild;

    private final ViewTreeObserver.OnGlobalFocusChangeListener focusWatcher = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            View child = newFocus == null ? null : itemHolding(newFocus);
            if (selectedChild != null && child != selectedChild && itemListener != null) {
                itemListener.a(TvGridLayout.this, selectedChild, indexOfChild(selectedChild));
            }
            if (child != null && child != selectedChild && itemListener != null) {
                itemListener.b(TvGridLayout.this, child, indexOfChild(child));
            }
            selectedChild = child;
            boolean within = newFocus == TvGridLayout.this || child != null;
            if (within != focusWithin) {
                focusWithin = within;
                if (focusListener != null) {
                    focusListener.onFocusChange(TvGridLayout.this, within);
                }
            }
        }
    };

    private final OnClickListener itemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.c(TvGridLayout.this, v, indexOfChild(v));
            }
        }
    };

    public TvGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View itemHolding(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View && parent != this) {
            view = (View) parent;
            parent = view.getParent();
        }
        return parent == this ? view : null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setFocusable(true);
        child.setOnClickListener(itemClick);
    }

    public void setOnItemListener(g listener) {
        itemListener = listener;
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
     * Replaces the children with one view per adapter item, placed by the spans, weights and
     * gravity its binding set on the holder.
     */
    public <T> void setAdapter(d<T> adapter) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int position = 0; position < adapter.a(); position++) {
            int viewType = adapter.b(position);
            h holder = new h(inflater.inflate(adapter.a(position, viewType), this, false));
            adapter.a(holder, adapter.a(position), position, viewType);
            LayoutParams params = (LayoutParams) holder.h.getLayoutParams();
            params.rowSpec = spec(UNDEFINED, holder.f, holder.g);
            params.columnSpec = spec(UNDEFINED, holder.c, holder.d);
            params.setGravity(holder.a);
            addView(holder.h, params);
        }
    }
}
