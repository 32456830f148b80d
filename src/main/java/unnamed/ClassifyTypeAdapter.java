/*
 * Binds the fixed TYPES list as text rows and marks the selected row activated; selectItem moves
 * the selection, and the type name is read back from TYPES.
 */
package unnamed;

import com.owen.tv.movie.R;

import java.util.Arrays;

/**
 * The left list of the category filter: search, filter, then the film types. The selected type
 * is sent with the filter request ("" for all types).
 */
public class ClassifyTypeAdapter extends TvBaseAdapter<String> {

    public static final String[] TYPES = {"搜索", "筛选", "全部类型", "剧情", "喜剧", "动作", "爱情", "科幻", "动画",
            "悬疑", "惊悚", "恐怖", "犯罪", "音乐", "传记", "历史", "战争", "奇幻", "冒险", "灾难", "武侠"};

    /**
     * Starts on index 2, the all-types entry.
     */
    public int selectedPosition = 2;

    public ClassifyTypeAdapter() {
        super(R.layout.item_text, Arrays.asList(TYPES));
    }

    @Override
    public void convert(QuickViewHolder helper, String item) {
        helper.setText(R.id.item_text_tv, item);
        helper.itemView.setActivated(helper.getAdapterPosition() == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedType() {
        // Index 2 maps to the empty string; any other index returns its label, e.g. 5 gives "动作".
        return selectedPosition == 2 ? "" : TYPES[selectedPosition];
    }

    /**
     * @return whether the selection changed
     */
    public boolean selectItem(int position) {
        if (position == selectedPosition) {
            return false;
        }
        int old = selectedPosition;
        selectedPosition = position;
        // Only the old and new rows are rebound, e.g. moving from 2 to 5 refreshes rows 2 and 5.
        notifyItemChanged(old);
        notifyItemChanged(position);
        return true;
    }
}
