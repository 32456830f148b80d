/*
 * Fills each poster of a channel row with its title, using the note slot for the starring.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.owen.tv.movie.v256cc.bean.Group_V256CC;
import com.owen.tv.movie.v256cc.bean.Movie_V256CC;

import java.util.List;

/**
 * A channel row of posters, each with its title and starring.
 */
public class StarringScrollAdapter extends HorizontalScrollAdapter {

    public StarringScrollAdapter(List<Movie_V256CC> data, FocusBorder focusBorder, RecyclerView.RecycledViewPool recycledViewPool) {
        // The shared pool goes on to HorizontalScrollAdapter unchanged.
        super(data, focusBorder, recycledViewPool);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row of this adapter has the same view type, so vlayout can reuse its holders
        // across rows.
        return Group_V256CC.TYPE_HORIZONTAL_SCROLL_STARRING;
    }

    @Override
    public int getChildItemViewType(int position) {
        // Every poster in the row shares the fixed child view type 1005.
        return 1005;
    }

    @Override
    public void bindItem(QuickViewHolder holder, Movie_V256CC m) {
        bindPoster(holder, m.title, m.starring, m.cover);
    }
}
