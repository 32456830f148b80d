/*
 * Tests the data classes directly, without activities. It covers third-source loading and its
 * cache fallback, multi-source search, adult-type filtering, episode detail, page scraping for
 * channels and details, the paged category API with its error reporting, and LitePal's
 * saveOrUpdate on history rows. Before each test, the server property is pointed at a freshly
 * started server and the sources are loaded. The helpers answer and search turn asynchronous
 * callbacks into plain values by polling a flag that the callback sets.
 */
package unnamed;

import static com.owen.tv.movie.ui.activity.DetailActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.owen.tv.movie.bean.MovieDatas;
import com.owen.tv.movie.bean.ThirdVideo;
import com.owen.tv.movie.bean.ThirdVideoDetail;
import com.owen.tv.movie.dao.PlayHistory;
import com.owen.tv.movie.v256cc.bean.Group_V256CC;
import com.owen.tv.movie.v256cc.bean.MovieDetail_V256CC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The requesters and the history store against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("tvmovie.server", StandInServer.start());
        // Loads the third sources that searches and detail requests are keyed by.
        com.owen.tv.movie.ui.activity.DetailActivityTest.loadSources();
    }

    /** Calls through cb and waits for its one answer: the result, or the ApiException. */
    static <T> Object answer(java.util.function.Consumer<ResultCallback<T>> call) throws Exception {
        final Object[] box = new Object[1];
        final boolean[] done = new boolean[1];
        call.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                box[0] = result;
                done[0] = true;
            }

            @Override
            public void onError(ApiException error) {
                box[0] = error;
                done[0] = true;
            }

            // T is unnamed here; the replies read as text come as they are
            @Override
            public java.lang.reflect.Type getType() {
                return String.class;
            }
        });
        // Blocks until either callback fires; whatever arrived is returned, so callers cast it to
        // the result type or to ApiException.
        await(() -> done[0]);
        return box[0];
    }

    @Test
    public void thirdSourcesLoadAndComeFromTheCacheWhenTheNetworkFails() throws Exception {
        assertEquals("资源二", ThirdPartyVideoRepository.thirdSources.get(2).title);
        // With the sources emptied and the address pointing at a closed local port, the reload can
        // only refill them from the earlier load's cache, which yields two.
        ThirdPartyVideoRepository.thirdSources.clear();
        System.setProperty("tvmovie.server", "http://127.0.0.1:1");
        ThirdPartyVideoRepository.loadThirdSources();
        await(() -> ThirdPartyVideoRepository.thirdSources.size() == 2);
    }

    @Test
    public void searchReportsEverySourceAndTriesTheOtherNumeral() throws Exception {
        final List<String> titles = new ArrayList<>();
        final int[] started = new int[1];
        final int[] answers = new int[1];
        // The keyword ends in 第2季; matches come back titled 第二季, showing the repository also tries
        // the other way of writing the numeral.
        new ThirdPartyVideoRepository().searchVideos("长街少年第2季", new SearchCallback<List<ThirdVideo>>() {
            public void onStart(int totalCount) {
                started[0] = totalCount;
            }

            public void onResult(List<ThirdVideo> result, int totalCount) {
                answers[0]++;
                for (int i = 0; result != null && i < result.size(); i++) {
                    titles.add(result.get(i).source.id + result.get(i).name);
                }
            }

            public void onError(Exception e, int totalCount) {
                answers[0]++;
            }
        });
        // onStart reports four requests up front, and the test then waits for four answers,
        // counting results and errors alike.
        assertEquals(4, started[0]);
        await(() -> answers[0] == 4);
        // Each title is prefixed with its source id, so exactly one match from source 1 and one
        // from source 2 are expected.
        assertTrue(titles.contains("1长街少年第二季") && titles.contains("2长街少年第二季"));
        assertEquals(2, titles.size());
    }

    /**
     * Collects the types from the first answer only, since done is set by whichever callback fires
     * first.
     */
    static List<String> search(String keyword) throws Exception {
        final List<String> types = new ArrayList<>();
        final boolean[] done = new boolean[1];
        new ThirdPartyVideoRepository().searchVideos(keyword, new SearchCallback<List<ThirdVideo>>() {
            public void onStart(int totalCount) {
            }

            public void onResult(List<ThirdVideo> result, int totalCount) {
                for (int i = 0; result != null && i < result.size(); i++) {
                    types.add(result.get(i).type);
                }
                done[0] = true;
            }

            public void onError(Exception e, int totalCount) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return types;
    }

    @Test
    public void adultTypesAreCutUnlessTheSwitchIsOn() throws Exception {
        // Entry 2 is removed before searching, since search returns after its first answer.
        ThirdPartyVideoRepository.thirdSources.remove(2);
        // the source lists 剧情片, 伦理片, 动作片: only the adult type is left out
        assertEquals("[剧情片, 动作片]", search("夜").toString());
        // With this preference set to true, the 伦理片 type is no longer cut from the results.
        PreferenceUtils.putBoolean("sp_key_switch_filter_sex", true);
        assertEquals("[剧情片, 伦理片, 动作片]", search("夜").toString());
    }

    @Test
    public void videoDetailGivesEpisodesAndAnUnknownSourceGivesNull() throws Exception {
        ThirdVideoDetail detail = (ThirdVideoDetail) DataLayerTest.<ThirdVideoDetail>answer(
                cb -> new ThirdPartyVideoRepository().loadVideoDetail(1, "2002", cb));
        assertEquals(3, detail.playSources.size());
        assertEquals("第2集", detail.playSources.get(1).title);
        assertTrue(detail.playSources.get(1).url.endsWith("/play/2002/2.m3u8"));
        assertEquals(1, detail.source.id);
        // Source 99 is unknown, and the callback answers with a null result rather than an error.
        assertNull(DataLayerTest.<ThirdVideoDetail>answer(cb -> new ThirdPartyVideoRepository().loadVideoDetail(99, "2002", cb)));
    }

    @Test
    public void channelPageGivesItsGroupsAndDetailPageADetail() throws Exception {
        List<Group_V256CC> groups = (List<Group_V256CC>) DataLayerTest.<List<Group_V256CC>>answer(
                cb -> new V256ccScraper().loadTvDrama(cb));
        // The TV drama page parses into eleven groups, with a banner group first and group 1 of
        // type 7.
        assertEquals(11, groups.size());
        assertEquals("热门推荐", groups.get(0).title);
        assertEquals(7, groups.get(1).type);
        assertEquals("热播排行榜&同步追剧", groups.get(2).title);
        String url = groups.get(0).movies.get(0).url;
        assertEquals("https://v.256.cc/dianshiju/2001.html", url);
        MovieDetail_V256CC detail = (MovieDetail_V256CC) DataLayerTest.<MovieDetail_V256CC>answer(
                cb -> new V256ccScraper().loadMovieDetail(url, cb));
        assertEquals("长街少年", detail.title);
        assertEquals("8.1", detail.rate);
        // The info line joins type, region, year and cast with a middle dot.
        assertEquals("类型：剧情 青春 · 地区：中国大陆 · 年份：2022 · 主演：许安/唐欣", detail.info);
        // the movie channel's banner styles give their covers without the scheme
        List<Group_V256CC> movies = (List<Group_V256CC>) DataLayerTest.<List<Group_V256CC>>answer(
                cb -> new V256ccScraper().loadMovies(cb));
        assertEquals("https://img.example.com/cover/1001.jpg", movies.get(0).movies.get(0).cover);
    }

    @Test
    public void doubanPagesByOffsetAndUnknownPathsReachOnError() throws Exception {
        // The reply is raw JSON text, parsed here with JsonUtils; arguments 1 and 2 with 电影 give a
        // page of two movies.
        String page = (String) DataLayerTest.<String>answer(cb -> new MovieApi().loadCategoryMovies(1, 2, "电影", cb));
        MovieDatas data = JsonUtils.fromJson(page, MovieDatas.class);
        assertEquals(2, data.getData().size());
        assertEquals("夜航", data.getData().get(0).title);
        // An unknown id makes the server answer 404, which reaches onError as an ApiException
        // whose message starts with HTTP 404.
        ApiException error = (ApiException) DataLayerTest.<String>answer(cb -> new DetailLoader().load("404404", cb));
        assertTrue(error.getMessage().startsWith("HTTP 404"));
    }

    @Test
    public void saveOrUpdateOnTheSameMovieAndSourceKeepsOneRow() {
        // LitePal is initialised with the application before any row is saved.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        for (int position : new int[]{10, 20}) {
            PlayHistory history = new PlayHistory();
            history.setMovieId("2001");
            history.setSourceId(1);
            history.setCurPosition(position);
            // The second save matches the first row by movie and source, so it updates the
            // position from 10 to 20 instead of inserting a second row.
            history.saveOrUpdate("movieId = ? and sourceId = ?", "2001", "1");
        }
        List<PlayHistory> rows = LitePal.where("movieId = ?", "2001").find(PlayHistory.class);
        assertEquals(1, rows.size());
        assertEquals(20, rows.get(0).getCurPosition());
    }
}
