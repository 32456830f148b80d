/*
 * Extends QuickAdapter so that each bound item view sends its clicks to the one listener set on
 * the adapter.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.List;

/**
 * Quick adapter for TV lists whose items report clicks to one OnItemClickListener.
 */
public abstract class TvBaseAdapter<T> extends QuickAdapter<T, QuickViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(TvBaseAdapter helper, View convertView, int position);
    }

    public OnItemClickListener onItemClickListener;

    public TvBaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // Rebinds the items already shown, so they pick up the click handler without waiting to be
        // scrolled.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final QuickViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so an item moved by inserts reports
                    // where it is now; a removed item reports RecyclerView.NO_POSITION.
                    onItemClickListener.onItemClick(TvBaseAdapter.this, v, holder.getAdapterPosition());
                }
            });
        }
    }
}
