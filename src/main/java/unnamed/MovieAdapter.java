/*
 * Works in one of two modes, chosen by the constructor. In list mode it keeps its own copy of
 * Movie items and binds them itself. In row mode movies stays null and the type, count, holder
 * creation and binding are forwarded to the HorizontalScrollAdapter subclass held in row. Each
 * override tests row to pick the mode, and exactly one of movies and row is set.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.owen.tv.movie.R;
import com.owen.tv.movie.bean.Movie;
import com.owen.tv.movie.v256cc.bean.Group_V256CC;
import com.owen.tv.movie.v256cc.bean.Movie_V256CC;

import java.util.ArrayList;
import java.util.List;

/**
 * Poster adapter. Over a List of Movie it is a plain list of posters with title and rate, which
 * the classify filter page grows page by page. Over a List of Movie_V256CC it is a channel's
 * one-plus-n row: a sideways row whose first poster is twice as wide as the n after it.
 */
public class MovieAdapter extends DelegateAdapter.Adapter<QuickViewHolder> {
    public List<Movie> movies;
    public HorizontalMovieAdapter row;

    public MovieAdapter(List<Movie> movies) {
        // A copy is kept, so appendItems' addAll never changes the caller's list and still works
        // when that list is unmodifiable.
        this.movies = new ArrayList<>(movies);
    }

    public MovieAdapter(List<Movie_V256CC> data, FocusBorder focusBorder, RecyclerView.RecycledViewPool recycledViewPool) {
        row = new HorizontalScrollAdapter(data, focusBorder, recycledViewPool) {
            @Override
            public int getItemViewType(int position) {
                return Group_V256CC.TYPE_HORIZONTAL_SCROLL_ONE_PLUS_N;
            }

            @Override
            public int getChildItemViewType(int position) {
                // Position 0 gets its own child type, 2001, and the rest get 1001. This lets
                // bindItem recognise the lead holder, and the recycler keeps the two kinds apart.
                return position == 0 ? 2001 : 1001;
            }

            @Override
            public void bindItem(QuickViewHolder holder, Movie_V256CC m) {
                super.bindItem(holder, m);
                if (holder.getItemViewType() == 2001) {
                    // Only 2001 holders are widened, to two 150dp widths plus 16dp. Holders are
                    // recycled per view type, so a widened view only comes back at position 0.
                    holder.itemView.getLayoutParams().width = 2 * DisplayUtils.dpToPx(150f) + DisplayUtils.dpToPx(16f);
                }
            }
        };
    }

    /**
     * List mode only; in row mode movies is null.
     */
    public Movie getItem(int position) {
        return movies.get(position);
    }

    /**
     * Only the new range is announced. For example, with 20 items and 10 appended,
     * notifyItemRangeInserted(20, 10) binds positions 20 to 29 and leaves the rest alone. List
     * mode only.
     */
    public void appendItems(List<Movie> list) {
        int start = movies.size();
        movies.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return row.onCreateLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // List mode uses a single view type, 0.
        return row != null ? row.getItemViewType(position) : 0;
    }

    @Override
    public int getItemCount() {
        return row != null ? row.getItemCount() : movies.size();
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return row != null ? row.onCreateViewHolder(parent, viewType) : SectionAdapter.inflate(parent, R.layout.item_movie_v256cc);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickViewHolder holder, int position) {
        if (row != null) {
            row.onBindViewHolder(holder, position);
        } else {
            Movie m = movies.get(position);
            SectionAdapter.bindPoster(holder, m.title, m.rate, m.cover);
        }
    }
}
