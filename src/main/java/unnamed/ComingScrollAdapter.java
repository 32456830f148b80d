/*
 * Specializes the horizontal row for coming items: a fixed row view type, one child view type, the
 * wide item layout, and binding from title, time and cover.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.owen.tv.movie.R;
import com.owen.tv.movie.v256cc.bean.Group_V256CC;
import com.owen.tv.movie.v256cc.bean.Movie_V256CC;

import java.util.List;

/**
 * A channel row of wide items for what is coming, each with its title and time line.
 */
public class ComingScrollAdapter extends HorizontalScrollAdapter {

    public ComingScrollAdapter(List<Movie_V256CC> data, FocusBorder focusBorder, RecyclerView.RecycledViewPool recycledViewPool) {
        super(data, focusBorder, recycledViewPool);
    }

    @Override
    public int getItemViewType(int position) {
        return Group_V256CC.TYPE_HORIZONTAL_SCROLL_COMING;
    }

    @Override
    public int getChildItemViewType(int position) {
        // All children share one view type, so every item uses the same wide layout.
        return 1003;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_movie_wide_v256cc;
    }

    @Override
    public void bindItem(QuickViewHolder holder, Movie_V256CC m) {
        bindPoster(holder, m.title, m.time, m.cover);
    }
}
