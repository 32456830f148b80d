/*
 * Implements TvRecyclerView.OnItemListener in the same forwarding pattern: a, b and c each pass
 * their arguments unchanged to an empty named method.
 */
package unnamed;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * TvRecyclerView's item listener under readable names: a is onItemPreSelected (the selected item
 * loses focus), b onItemSelected, c onItemClick. Override only what is needed.
 */
public abstract class OnItemListener implements TvRecyclerView.OnItemListener {

    /**
     * Classes that implement the interface directly, as LinkageTabAdapter does, must write all
     * three of a, b and c themselves.
     */
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
    }

    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
    }

    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void a(TvRecyclerView parent, View itemView, int position) {
        onItemPreSelected(parent, itemView, position);
    }

    @Override
    public void b(TvRecyclerView parent, View itemView, int position) {
        onItemSelected(parent, itemView, position);
    }

    @Override
    public void c(TvRecyclerView parent, View itemView, int position) {
        onItemClick(parent, itemView, position);
    }
}
