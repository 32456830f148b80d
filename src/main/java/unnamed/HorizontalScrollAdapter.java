/*
 * Specialises HorizontalMovieAdapter for a plain poster row. It fixes the row's view type, the
 * child view type and layout of every poster, and binds each Movie_V256CC as title, note and cover
 * through bindPoster.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.owen.tv.movie.R;
import com.owen.tv.movie.v256cc.bean.Group_V256CC;
import com.owen.tv.movie.v256cc.bean.Movie_V256CC;

import java.util.List;

/**
 * A channel row of posters scrolling sideways, each with its title and rate (or episode note).
 */
public class HorizontalScrollAdapter extends HorizontalMovieAdapter {

    public HorizontalScrollAdapter(List<Movie_V256CC> data, FocusBorder focusBorder, RecyclerView.RecycledViewPool recycledViewPool) {
        super(data, focusBorder, recycledViewPool);
    }

    @Override
    public int getItemViewType(int position) {
        return Group_V256CC.TYPE_HORIZONTAL_SCROLL;
    }

    @Override
    public int getChildItemViewType(int position) {
        // Every poster shares child type 1001. The one-plus-n row built in MovieAdapter changes
        // position 0 to 2001 so it can widen that one holder.
        return 1001;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_movie_v256cc;
    }

    @Override
    public void bindItem(QuickViewHolder holder, Movie_V256CC m) {
        // The second line shows rate when it is not empty; otherwise it shows episode.
        bindPoster(holder, m.title, CollectionUtils.isNotEmpty(m.rate) ? m.rate : m.episode, m.cover);
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflate(parent, R.layout.item_movies_hscroll_v256cc);
    }
}
