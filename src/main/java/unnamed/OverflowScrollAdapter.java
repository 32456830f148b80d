/*
 * Changes HorizontalScrollAdapter's row type, child type and item layout to wide items bound with
 * their subTitle, and hooks b to scroll the enclosing page list. It holds that page
 * TvRecyclerView, which must be the list that contains this row's own TvRecyclerView as a child.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.owen.tv.movie.R;
import com.owen.tv.movie.v256cc.bean.Group_V256CC;
import com.owen.tv.movie.v256cc.bean.Movie_V256CC;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

/**
 * A channel row of wide items with their title and a line of text; when one of them is selected
 * the page's list scrolls this row fully into view.
 */
public class OverflowScrollAdapter extends HorizontalScrollAdapter {
    public TvRecyclerView pageRecyclerView;

    public OverflowScrollAdapter(List<Movie_V256CC> data, FocusBorder focusBorder, TvRecyclerView pageRecyclerView, RecyclerView.RecycledViewPool recycledViewPool) {
        super(data, focusBorder, recycledViewPool);
        this.pageRecyclerView = pageRecyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        return Group_V256CC.TYPE_HORIZONTAL_SCROLL_OVERFLOW;
    }

    @Override
    public int getChildItemViewType(int position) {
        return 1004;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_movie_wide_v256cc;
    }

    @Override
    public void bindItem(QuickViewHolder holder, Movie_V256CC m) {
        bindPoster(holder, m.title, m.subTitle, m.cover);
    }

    @Override
    public void b(TvRecyclerView tvRecyclerView, View view, int i) {
        // super.b runs first, so whatever the base class does on b still happens before the page
        // scrolls.
        super.b(tvRecyclerView, view, i);
        int row = pageRecyclerView.getChildAdapterPosition(tvRecyclerView);
        // NO_POSITION, as while the row is being laid out or removed, skips the scroll.
        if (row != RecyclerView.NO_POSITION) {
            pageRecyclerView.smoothScrollToPosition(row);
        }
    }
}
