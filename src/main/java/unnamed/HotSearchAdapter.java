/*
 * Binds each hot-search entry into the item_text layout, putting only its title into the single
 * text view; the rest of the list handling comes from TvBaseAdapter.
 */
package unnamed;

import com.owen.tv.movie.R;
import com.owen.tv.movie.bean.QQHotSearch;

import java.util.List;

/**
 * The hot-search titles shown while the search text is empty.
 */
public class HotSearchAdapter extends TvBaseAdapter<QQHotSearch.DataBean.MapResultBean.ChannelBean.ListInfoBean> {

    public HotSearchAdapter(List<QQHotSearch.DataBean.MapResultBean.ChannelBean.ListInfoBean> data) {
        super(R.layout.item_text, data);
    }

    @Override
    public void convert(QuickViewHolder helper, QQHotSearch.DataBean.MapResultBean.ChannelBean.ListInfoBean item) {
        helper.setText(R.id.item_text_tv, item.title);
    }
}
