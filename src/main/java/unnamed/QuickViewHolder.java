/*
 * Wraps an item view. Each setter looks the child up by id on every call and returns the holder,
 * so calls can be chained.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Item holder with chained setters over the item's child views.
 */
public class QuickViewHolder extends RecyclerView.ViewHolder {

    public QuickViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        // findViewById returns null for an id not in this item, and setText and setVisible then
        // throw. Ids must belong to the item's layout, and setText also needs the view to be a
        // TextView.
        return itemView.findViewById(viewId);
    }

    public QuickViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * Shows the view, or makes it invisible (keeping its space).
     */
    public QuickViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
