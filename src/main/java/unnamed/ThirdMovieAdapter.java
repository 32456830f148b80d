/*
 * Shows third-party search results in item_poster tiles, putting the name in the title line and
 * note, type and source in the info line. addAll appends a page of results and tells the list only
 * about the new range.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.owen.tv.movie.R;
import com.owen.tv.movie.bean.ThirdVideo;

import java.util.List;

/**
 * The third-party search results of a detail screen: name, note, type and source of each video.
 * A name equal to the searched title is marked as an exact match.
 */
public class ThirdMovieAdapter extends QuickAdapter<ThirdVideo, QuickViewHolder> {

    /**
     * Compared when an item is bound, so a change to it shows only on items bound afterwards.
     */
    public String title;

    public ThirdMovieAdapter(List<ThirdVideo> data, String title) {
        super(R.layout.item_poster, data);
        this.title = title;
    }

    @Override
    public void convert(QuickViewHolder helper, ThirdVideo item) {
        // TextUtils.equals accepts nulls, so a null name with a null title is marked too; the info
        // reads e.g. "HD Movie" on the first line and the source title on the second.
        helper.setText(R.id.item_poster_title_tv, TextUtils.equals(item.name, title) ? "★ " + item.name : item.name)
                .setText(R.id.item_poster_info_tv, item.note + " " + item.type + "\n" + item.source.title);
        // a search result carries no picture: the tile shows its texts only
        helper.getView(R.id.item_poster_iv).setVisibility(View.GONE);
    }

    public void addAll(List<ThirdVideo> list) {
        // With 5 items and 3 added this notifies positions 5 to 7; an empty list notifies a range
        // of 0.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }
}
