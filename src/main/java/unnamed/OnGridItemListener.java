/*
 * Implements TvGridLayout.g so that subclasses need not override a, b and c. Each of these
 * forwards its arguments unchanged to one named method whose default body is empty, so a subclass
 * overrides only the events it handles and the rest are ignored.
 */
package unnamed;

import android.view.View;

import com.owen.tvgridlayout.TvGridLayout;

/**
 * TvGridLayout's item listener under readable names: a is onItemUnselected, b onItemSelected,
 * c onItemClick.
 */
public abstract class OnGridItemListener implements TvGridLayout.g {

    public void onItemUnselected(TvGridLayout parent, View itemView, int position) {
    }

    public void onItemSelected(TvGridLayout parent, View itemView, int position) {
    }

    public void onItemClick(TvGridLayout parent, View itemView, int position) {
    }

    @Override
    public void a(TvGridLayout parent, View child, int position) {
        onItemUnselected(parent, child, position);
    }

    @Override
    public void b(TvGridLayout parent, View child, int position) {
        onItemSelected(parent, child, position);
    }

    @Override
    public void c(TvGridLayout parent, View child, int position) {
        onItemClick(parent, child, position);
    }
}
