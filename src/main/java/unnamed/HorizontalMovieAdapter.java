/*
 * A section adapter that shows its whole movie list as one row holding a nested horizontal
 * TvRecyclerView. Binding that row lazily builds one inner QuickAdapter over data. Its view types,
 * item layout and item binding are delegated to the abstract methods that subclasses supply. This
 * adapter also listens to the inner list: a b callback highlights the item's view, and a c
 * callback opens the detail screen for the chosen movie.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.owen.tv.movie.R;
import com.owen.tv.movie.v256cc.DetailActivity_V256CC;
import com.owen.tv.movie.v256cc.bean.Movie_V256CC;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

/**
 * Horizontal recycler view movie adapter
 *
 */

public abstract class HorizontalMovieAdapter extends SectionAdapter<Movie_V256CC> implements TvRecyclerView.OnItemListener {
    public TvRecyclerView recyclerView;
    public QuickAdapter<Movie_V256CC, QuickViewHolder> adapter;
    public RecyclerView.RecycledViewPool recycledViewPool;

    public HorizontalMovieAdapter(List<Movie_V256CC> data, FocusBorder focusBorder, RecyclerView.RecycledViewPool recycledViewPool) {
        super(data, focusBorder);
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void a(TvRecyclerView tvRecyclerView, View view, int i) {

    }

    @Override
    public void b(TvRecyclerView tvRecyclerView, View view, int i) {
        highlightItem(view, 4f);
    }

    @Override
    public void c(TvRecyclerView tvRecyclerView, View view, int i) {
        // The movie comes from the view's tag when the tag holds one, otherwise from the item at
        // position i. Nothing is started when neither gives a movie.
        Movie_V256CC m = null;
        if (view.getTag() != null && view.getTag() instanceof Movie_V256CC) {
            m = (Movie_V256CC) view.getTag();
        } else {
            m = getItem(i);
        }
        if (m != null) {
            DetailActivity_V256CC.start(tvRecyclerView.getContext(), m.url, m.title, m.cover);
        }
    }

    @Override
    public int getItemCount() {
        // The count is only ever zero or one, since all movies live inside the single nested row.
        return CollectionUtils.isNotEmpty(data) ? 1 : 0;
    }

    public abstract int getChildItemViewType(int position);

    public abstract int getLayoutRes();

    public abstract void bindItem(QuickViewHolder holder, Movie_V256CC m);

    @Override
    public void onBindViewHolder(@NonNull QuickViewHolder holder, int position) {
        recyclerView = (TvRecyclerView) holder.getView(R.id.item_movies_hscroll_v256cc_rv);
        // The inner adapter is built, and the shared pool assigned, only on the first bind. Later
        // binds reuse that adapter and just reattach it and the listener to the row's list view.
        if (adapter == null) {
            adapter = new QuickAdapter<Movie_V256CC, QuickViewHolder>(getLayoutRes(), data) {
                @Override
                public int getItemViewType(int position) {
                    return HorizontalMovieAdapter.this.getChildItemViewType(position);
                }

                @Override
                public void convert(QuickViewHolder helper, Movie_V256CC item) {
                    bindItem(helper, item);
                }
            };
            if (recycledViewPool != null)
                recyclerView.setRecycledViewPool(recycledViewPool);
        }
        recyclerView.setOnItemListener(this);
        recyclerView.setAdapter(adapter, true);
    }

    public void setMovies(List<Movie_V256CC> ms) {
        // The new list is always stored. If the inner adapter already exists it receives the list
        // and is reattached; otherwise the next bind builds it from data.
        data = ms;
        if (adapter != null) {
            adapter.setNewData(data);
            recyclerView.setAdapter(adapter, true);
        }
    }

}
