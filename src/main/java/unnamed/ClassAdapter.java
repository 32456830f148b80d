/*
 * Shows the keys of a class-to-results map as tabs and hands back the result list for a chosen
 * tab, highlighting the selected one through the activated state.
 */
package unnamed;

import com.owen.tv.movie.R;
import com.owen.tv.movie.bean.QQSearchMovieList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The class tabs over the search results ("全部" first); each tab holds its class's results.
 */
public class ClassAdapter extends TvBaseAdapter<String> {

    public int selectedIndex;
    public Map<String, List<QQSearchMovieList.ItemBean>> classMap;

    public ClassAdapter() {
        super(R.layout.item_text, null);
    }

    @Override
    public void convert(QuickViewHolder helper, String item) {
        helper.setText(R.id.item_text_tv, item);
        helper.itemView.setActivated(helper.getAdapterPosition() == selectedIndex);
    }

    public void setClassMap(Map<String, List<QQSearchMovieList.ItemBean>> classMap) {
        this.classMap = classMap;
        selectedIndex = 0;
        // Tabs follow the map's key iteration order, and the selection resets to the first tab.
        setData(new ArrayList<>(classMap.keySet()));
    }

    /**
     * The caller has just set selectedIndex, so the tabs are rebound in place (keeping the focused
     * tab's view) to move the highlight.
     */
    public List<QQSearchMovieList.ItemBean> getMovieList(int position) {
        notifyItemRangeChanged(0, getItemCount(), "selected");
        // The list is looked up by the tab's text, so position 0 maps to the first key.
        return classMap.get(data.get(position));
    }
}
