/*
 * Reuses HorizontalScrollAdapter's block, but swaps the inner list's layout for a grid of
 * spanCount columns and uses its own block and child view types.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.owen.tv.movie.R;
import com.owen.tv.movie.v256cc.bean.Group_V256CC;
import com.owen.tv.movie.v256cc.bean.Movie_V256CC;

import java.util.List;

/**
 * A channel block of posters in a grid of spanCount columns, each with its title and rate.
 */
public class VerticalGridAdapter extends HorizontalScrollAdapter {
    /**
     * Read only when a holder is created, so a change affects only holders made afterwards.
     */
    public int spanCount;

    public VerticalGridAdapter(List<Movie_V256CC> data, FocusBorder focusBorder, int spanCount) {
        // No shared view pool: the grid's children are pooled on their own.
        super(data, focusBorder, null);
        this.spanCount = spanCount;
    }

    @Override
    public int getItemViewType(int position) {
        return Group_V256CC.TYPE_VERTICAL_GRID;
    }

    @Override
    public int getChildItemViewType(int position) {
        return 1002;
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent builds the holder and its inner RecyclerView first; the grid then replaces
        // the layout manager the parent set, so 6 posters with spanCount 3 lay out as 2 rows.
        QuickViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ((RecyclerView) holder.getView(R.id.item_movies_hscroll_v256cc_rv))
                .setLayoutManager(new GridLayoutManager(parent.getContext(), spanCount));
        return holder;
    }
}
