/*
 * Binds a mixed list where each PlayHistory's itemType chooses the row. Type 1 inflates the title
 * layout and shows itemTitle. All other types use item_history with name, source and time, cover
 * and the delete mark. setDeleteMode flips the mark on all rows, and removeItem drops one row.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.owen.tv.movie.R;
import com.owen.tv.movie.dao.PlayHistory;

import java.util.List;

/**
 * The play history: group title rows (itemType 1) and history rows. In delete mode each history
 * row shows its delete mark.
 */
public class HistoryAdapter extends QuickAdapter<PlayHistory, QuickViewHolder> {

    public View.OnLongClickListener longClickListener;
    public boolean deleteMode;

    public HistoryAdapter(List<PlayHistory> data, View.OnLongClickListener longClickListener) {
        super(R.layout.item_history, data);
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from itemType, so any value other than 1 falls through to
        // the history layout.
        return data.get(position).itemType;
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new QuickViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_title, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(QuickViewHolder helper, PlayHistory item) {
        if (item.itemType == 1) {
            helper.setText(R.id.item_history_title_tv, item.itemTitle);
            return;
        }
        helper.setText(R.id.item_history_name_tv, item.getTitle())
                .setText(R.id.item_history_info_tv, item.curPlaySourceTitle + "  " + item.lastDateTime)
                .setVisible(R.id.item_history_delete_tv, deleteMode);
        // Glide shows the default icon until the cover loads.
        Glide.with(helper.itemView.getContext()).load(item.getCover()).placeholder(R.drawable.icon_img_default)
                .into((ImageView) helper.getView(R.id.item_history_cover_iv));
        // Only history rows get the long-click listener; title rows return before this line.
        helper.itemView.setOnLongClickListener(longClickListener);
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // rebinds the rows in place, so the focused row keeps focus
        notifyItemRangeChanged(0, getItemCount(), "deleteMode");
    }

    public void removeItem(int position) {
        data.remove(position);
        // Removes from the same list that getItemViewType reads, so positions stay in step with
        // the data.
        notifyItemRemoved(position);
    }
}
