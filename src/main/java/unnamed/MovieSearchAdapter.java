/*
 * Binds each search hit into the poster layout: a title, an info line from getEpisode(), and a
 * cover that Glide loads into the image view.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.owen.tv.movie.R;
import com.owen.tv.movie.bean.QQSearchMovieList;

import java.util.List;

/**
 * The search results: cover, title and episodes of each item.
 */
public class MovieSearchAdapter extends TvBaseAdapter<QQSearchMovieList.ItemBean> {

    public MovieSearchAdapter(List<QQSearchMovieList.ItemBean> data) {
        super(R.layout.item_poster, data);
    }

    @Override
    public void convert(QuickViewHolder helper, QQSearchMovieList.ItemBean item) {
        // TextUtils.isEmpty covers both null and "", so a hit without tt shows word as its title
        // instead.
        helper.setText(R.id.item_poster_title_tv, TextUtils.isEmpty(item.tt) ? item.word : item.tt)
                .setText(R.id.item_poster_info_tv, item.getEpisode());
        // The default icon shows until the cover loads, and stays there if the load fails.
        Glide.with(helper.itemView.getContext()).load(item.getCover()).placeholder(R.drawable.icon_img_default)
                .into((ImageView) helper.getView(R.id.item_poster_iv));
    }
}
