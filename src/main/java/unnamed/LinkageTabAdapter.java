/*
 * Shows a single row holder whose inner TvRecyclerView lists the sub-groups as tabs, and links
 * that row to a separate HorizontalMovieAdapter: b or c on a tab replaces that adapter's movies.
 * The section has one item when there are sub-groups and none when the list is null or empty, so
 * an empty group leaves no blank row. The tab adapter is made once and shares this section's data
 * list.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.owen.tv.movie.R;
import com.owen.tv.movie.v256cc.bean.Group_V256CC;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

/**
 * A row of tabs, one per sub-group with its icon and title, over the row mainAdapter shows: the
 * selected or clicked tab puts its sub-group's movies in that row.
 */
public class LinkageTabAdapter extends SectionAdapter<Group_V256CC> implements TvRecyclerView.OnItemListener {
    public HorizontalMovieAdapter mainAdapter;
    /**
     * Null until the first bind; after that the same instance serves every rebind.
     */
    public QuickAdapter<Group_V256CC, QuickViewHolder> adapter;

    public LinkageTabAdapter(List<Group_V256CC> subGroups, FocusBorder focusBorder, HorizontalMovieAdapter mainAdapter) {
        super(subGroups, focusBorder);
        this.mainAdapter = mainAdapter;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return Group_V256CC.TYPE_HORIZONTAL_SCROLL_LINKAGE;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isNotEmpty(data) ? 1 : 0;
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflate(parent, R.layout.item_movies_hscroll_v256cc);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickViewHolder holder, int position) {
        TvRecyclerView recyclerView = (TvRecyclerView) holder.getView(R.id.item_movies_hscroll_v256cc_rv);
        // Built only on the first bind, so a recycled or rebound holder gets the same tab adapter
        // back instead of a new one each time.
        if (adapter == null) {
            adapter = new QuickAdapter<Group_V256CC, QuickViewHolder>(R.layout.item_linkage_tab_v256cc, data) {
                @Override
                public void convert(QuickViewHolder helper, Group_V256CC item) {
                    TextView tab = (TextView) helper.itemView;
                    tab.setText(item.title);
                    // imgRes is drawn at the start of the text; 0 in the other three slots means
                    // no drawable there.
                    tab.setCompoundDrawablesWithIntrinsicBounds(item.imgRes, 0, 0, 0);
                }
            };
        }
        // The listener and adapter are set again on every bind because the holder's view may be a
        // different one from the last bind.
        recyclerView.setOnItemListener(this);
        recyclerView.setAdapter(adapter, true);
    }

    @Override
    public void a(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void b(TvRecyclerView parent, View itemView, int position) {
        // b both highlights the tab and swaps the movies, so moving focus along the tabs updates
        // the row below without a click.
        highlightItem(itemView, 4f);
        mainAdapter.setMovies(getItem(position).movies);
    }

    @Override
    public void c(TvRecyclerView parent, View itemView, int position) {
        // c sets the same sub-group's movies again but without the highlight.
        mainAdapter.setMovies(getItem(position).movies);
    }
}
