/*
 * A list adapter for play sources that tracks one selected position and shows that row as
 * activated, with its tag view visible.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.owen.tv.movie.R;
import com.owen.tv.movie.bean.PlaySource;

import java.util.List;

/**
 * 播放源列表
 *
 */
public class PlaySourceAdapter extends QuickAdapter<PlaySource, QuickViewHolder> {
    public int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * @param index 要设置的position
     * @return 选中是否有变化
     */
    public boolean setSelectedPosition(int index) {
        // Returns false and refreshes nothing when index equals the current selection. Otherwise
        // both the old and the new rows are rebound, so convert can update their activated state.
        boolean change = false;
        if (selectedPosition != index)
            change = true;
        if (change) {
            int temp = selectedPosition;
            selectedPosition = index;
            ///刷新旧item
            notifyItemChanged(temp);
            ///刷新最新item
            notifyItemChanged(selectedPosition);
        }
        return change;
    }

    public PlaySourceAdapter(@Nullable List<PlaySource> data) {
        super(R.layout.item_third_movie_play_res, data);
    }

    @Override
    public void convert(QuickViewHolder helper, PlaySource item) {
        // The selection is compared against the holder's adapter position, so the rebind triggered
        // by notifyItemChanged moves the highlight.
        boolean activated = helper.getAdapterPosition() == selectedPosition;
        helper.itemView.setActivated(activated);
        helper.setVisible(R.id.item_third_movie_play_res_tag_lv, activated)
                .setText(R.id.item_third_movie_play_res_title_tv, item.title);
    }
}
