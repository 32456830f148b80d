/*
 * Feeds a ViewPager five fixed pages whose fragments are built together with the adapter; position
 * indexes both the fragment array and the title array.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.owen.tv.movie.v256cc.fragment.AnimeFragment_V256CC;
import com.owen.tv.movie.v256cc.fragment.MovieFragment_V256CC;
import com.owen.tv.movie.v256cc.fragment.MyFragment_V256CC;
import com.owen.tv.movie.v256cc.fragment.TvDramaFragment_V256CC;
import com.owen.tv.movie.v256cc.fragment.VarietyFragment_V256CC;

/**
 * Pages of the 256 home screen: the my page, then one page per channel. The fragments are made
 * once, so getItem hands back the page that is shown.
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
    public static final String[] TITLES = {"我的", "电视剧", "电影", "综艺", "动漫"};
    /**
     * Must keep the same order and length as TITLES: getCount uses this array while getPageTitle
     * indexes TITLES, so an extra fragment without a title would throw on its title.
     */
    public final Fragment[] fragments = {new MyFragment_V256CC(), new TvDramaFragment_V256CC(),
            new MovieFragment_V256CC(), new VarietyFragment_V256CC(), new AnimeFragment_V256CC()};

    public ChannelPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
