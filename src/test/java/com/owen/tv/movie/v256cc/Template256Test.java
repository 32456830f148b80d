/*
 * Checks the V256CC template's screens under Robolectric, with the server address set once for the
 * class. It covers the home's five tabs and their fragments with the weather and clock title, a
 * channel's server-fed groups and the detail they open, and remote key navigation across a grid of
 * long rows. It also covers the my page's entries and the detail screen's scraped fields. The
 * package-visible helpers home and pager open the home and return whichever of its two view pagers
 * is visible.
 */
package com.owen.tv.movie.v256cc;

import static com.owen.tv.movie.ui.activity.DetailActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.owen.tv.movie.Remote;
import com.owen.tv.movie.ui.activity.CheckUpgradeActivity;
import com.owen.tv.movie.ui.activity.ClassifyFilterActivity;
import com.owen.tv.movie.ui.activity.DisclaimerActivity;
import com.owen.tv.movie.ui.activity.HistoryActivity;
import com.owen.tv.movie.ui.activity.SearchActivity;
import com.owen.tv.movie.v256cc.bean.Group_V256CC;
import com.owen.tv.movie.v256cc.bean.Movie_V256CC;
import com.owen.tv.movie.v256cc.fragment.BaseChannelFragment_V256CC;
import com.owen.tv.movie.v256cc.fragment.MyFragment_V256CC;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import unnamed.ChannelPagerAdapter;

/** The 256 template's home, channels, my page and detail against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class Template256Test {

    @BeforeClass
    public static void server() throws Exception {
        // Set once before all tests in the class rather than per test.
        System.setProperty("tvmovie.server", StandInServer.start());
    }

    static MainActivity_V256CC home() {
        return Robolectric.buildActivity(MainActivity_V256CC.class).setup().get();
    }

    static ViewPager pager(MainActivity_V256CC a) {
        // The activity has two pagers; tests always go through whichever one is VISIBLE.
        return a.mViewPager.getVisibility() == View.VISIBLE ? a.mViewPager : a.mViewPager2;
    }

    @Test
    public void homeShowsTabsOverMyPageAndFourChannelsWithWeather() throws Exception {
        MainActivity_V256CC a = home();
        ChannelPagerAdapter adapter = (ChannelPagerAdapter) pager(a).getAdapter();
        assertEquals(5, a.mTabLayout.getChildCount());
        String[] titles = {"我的", "电视剧", "电影", "综艺", "动漫"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) a.mTabLayout.getChildAt(i)).getText().toString());
            // Tab 0 holds the my page, and tabs 1 to 4 hold channel fragments.
            assertTrue(i == 0 ? adapter.getItem(i) instanceof MyFragment_V256CC : adapter.getItem(i) instanceof BaseChannelFragment_V256CC);
        }
        // The weather arrives asynchronously, so its text is awaited rather than read at once.
        await(() -> "6 晴".contentEquals(a.mTitleWeatherTv.getText()));
        // The time label is two digits, a dash and two digits, then a two-digit hour and minute.
        assertTrue(a.mTitleTimeTv.getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void channelShowsServerGroupsAndItemOpensDetail() throws Exception {
        MainActivity_V256CC a = home();
        pager(a).setCurrentItem(1);
        BaseChannelFragment_V256CC f = (BaseChannelFragment_V256CC) ((ChannelPagerAdapter) pager(a).getAdapter()).getItem(1);
        // The channel fills its list after a request, so the test waits until there is more than
        // one child.
        await(() -> f.mRecyclerView != null && f.mRecyclerView.getAdapter() != null && f.mRecyclerView.getChildCount() > 1);
        // banner, then the starring column's title and row
        assertEquals("热门推荐", ((TextView) f.mRecyclerView.getChildAt(0)).getText().toString());
        assertEquals("最新上线", ((TextView) f.mRecyclerView.getChildAt(2)).getText().toString());
        // Child 3 is a nested horizontal row whose items load separately, hence the second await.
        TvRecyclerView row = (TvRecyclerView) f.mRecyclerView.getChildAt(3);
        await(() -> row.getChildCount() > 0);
        TextView title = row.getChildAt(0).findViewById(com.owen.tv.movie.R.id.item_movie_v256cc_title_tv);
        assertEquals("长街少年", title.getText().toString());
        row.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity_V256CC.class.getName(), next.getComponent().getClassName());
        // The clicked poster's page URL is passed to the detail as key_url.
        assertTrue(next.getStringExtra("key_url").endsWith("/dianshiju/2001.html"));
    }

    /** The focused poster's title. */
    private static String focused(MainActivity_V256CC a) {
        return ((TextView) Remote.focus(a).findViewById(com.owen.tv.movie.R.id.item_movie_v256cc_title_tv)).getText().toString();
    }

    @Test
    public void remoteReachesEveryPosterOfALongRowAndEveryRowBelowWhileCoversArrive() throws Exception {
        MainActivity_V256CC a = Remote.open(MainActivity_V256CC.class, null).get();
        pager(a).setCurrentItem(1);
        BaseChannelFragment_V256CC f = (BaseChannelFragment_V256CC) ((ChannelPagerAdapter) pager(a).getAdapter()).getItem(1);
        await(() -> f.mRecyclerView != null && f.mRecyclerView.getAdapter() != null && f.mRecyclerView.getChildCount() > 1);
        // Eight horizontal rows of twelve posters each, titled row-column, with a null title on
        // the first group and a distinct cover URL per poster.
        List<Group_V256CC> groups = new ArrayList<>();
        for (int g = 0; g < 8; g++) {
            Group_V256CC group = new Group_V256CC();
            group.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
            group.title = g == 0 ? null : "G" + g;
            group.movies = new ArrayList<>();
            for (int m = 0; m < 12; m++) {
                Movie_V256CC movie = new Movie_V256CC();
                movie.title = g + "-" + m;
                movie.cover = "https://img.example.com/cover/" + g + "-" + m + ".jpg"; // each loads afresh
                group.movies.add(movie);
            }
            groups.add(group);
        }
        // Clearing the delegate adapter first replaces the server's groups with these rows.
        f.delegateAdapter.clear();
        f.addGroups(groups);
        Remote.pass(500);
        f.mRecyclerView.requestFocus();
        // Eleven RIGHT presses from the first poster land on the twelfth (0-11), and the pager
        // must stay on page 1 instead of taking the key.
        for (int m = 0; m < 11; m++) {
            Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals("0-11", focused(a));
        assertEquals(1, pager(a).getCurrentItem());
        // Each DOWN must land on some poster of the next row, whatever its column.
        for (int g = 1; g < 8; g++) {
            Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
            assertTrue(focused(a).startsWith(g + "-"));
        }
    }

    @Test
    public void myPageEntriesOpenTheirScreens() throws Exception {
        MainActivity_V256CC a = home();
        MyFragment_V256CC my = (MyFragment_V256CC) ((ChannelPagerAdapter) pager(a).getAdapter()).getItem(0);
        // The grid's first six cells in order; the null entry opens a child fragment instead of
        // starting an activity.
        Class<?>[] screens = {SearchActivity.class, HistoryActivity.class, null, DisclaimerActivity.class,
                CheckUpgradeActivity.class, ClassifyFilterActivity.class};
        for (int i = 0; i < screens.length; i++) {
            my.mTopGridLayout.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            if (screens[i] == null) {
                assertTrue(my.getChildFragmentManager().getFragments().size() == 1);
                continue;
            }
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // Cell 7 starts a screen with classTagIndex 3 in its intent.
        my.mTopGridLayout.getChildAt(7).performClick();
        assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("classTagIndex", -1));
    }

    @Test
    public void detailShowsThePageAndSearchesResources() throws Exception {
        // The detail's page URL and title come in as extras, and setClassName gives the intent its
        // target.
        Intent intent = new Intent().putExtra("key_url", "https://v.256.cc/dianshiju/2001.html")
                .putExtra("detail_title", "长街少年");
        DetailActivity_V256CC d = Robolectric.buildActivity(DetailActivity_V256CC.class,
                intent.setClassName("com.owen.tv.movie", DetailActivity_V256CC.class.getName())).setup().get();
        await(() -> d.mInfo1Tv.getText().length() > 0);
        assertEquals("(2022 · 中国大陆)", d.mYearTv.getText().toString());
        assertEquals("8.1", d.mScoreTv.getText().toString());
        assertTrue(d.mInfo1Tv.getText().toString().startsWith("类型：剧情 青春 · 地区：中国大陆"));
        assertEquals("长街上长大的少年们各自奔向远方。", d.mInfo3Tv.getText().toString());
        // The resource list fills from a separate search after the page loads, so it is awaited on
        // its own.
        await(() -> d.mThirdMovieResRv.getAdapter() != null && d.mThirdMovieResRv.getAdapter().getItemCount() > 0);
    }
}
