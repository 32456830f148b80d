/*
 * Checks that JsonUtils turns literal JSON replies into the bean types, and that the beans'
 * getters build the strings the screens display. It also checks DateUtils formatting and parsing,
 * and equality of KuwaharaFilterTransformation. Each test parses its own input and asserts on the
 * derived values, so no state is shared between tests.
 */
package com.owen.tv.movie.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

import unnamed.DateUtils;
import unnamed.JsonUtils;
import unnamed.KuwaharaFilterTransformation;

/** The replies the app parses, and the strings its beans build from them. */
public class BeansTest {

    @Test
    public void doubanCategoryReplyParsesIntoMovieDatas() {
        MovieDatas full = JsonUtils.fromJson("{\"data\":[{\"id\":\"1\",\"title\":\"霸王别姬\",\"rate\":\"9.6\","
                + "\"directors\":[\"陈凯歌\"],\"casts\":[\"张国荣\",\"张丰毅\"]}]}", MovieDatas.class);
        // hasData is true here and false both for an empty data array and for a reply with no data
        // key, so callers can test it before touching getData.
        assertTrue(full.hasData());
        assertEquals("霸王别姬", full.getData().get(0).title);
        assertEquals("张丰毅", full.getData().get(0).casts[1]);
        assertFalse(JsonUtils.fromJson("{\"data\":[]}", MovieDatas.class).hasData());
        assertFalse(JsonUtils.fromJson("{}", MovieDatas.class).hasData());
    }

    @Test
    public void qqSearchReplyBuildsCoverAndClassBuckets() {
        // Of the three items, the one with class 新闻 is dropped, which leaves two. The class map
        // keeps insertion order, with 全部 first and then each kept class once.
        QQSearchMovieList list = JsonUtils.fromJson("{\"item\":[{\"class\":\"电影\",\"id\":\"abc\",\"title\":\"A\",\"te\":40,\"ee\":12},"
                + "{\"class\":\"电视剧\",\"id\":\"xyz\",\"dc\":\"http://p/hori/x/xyz.jpg\"},{\"class\":\"新闻\",\"id\":\"n\"}]}",
                QQSearchMovieList.class);
        assertEquals(2, list.getItems().size());
        assertEquals("[全部, 电影, 电视剧]", list.getClassMap().keySet().toString());
        QQSearchMovieList.ItemBean film = list.getItems().get(0);
        // An item without dc gets a cover built from its id with a _p suffix. An item with dc
        // keeps that URL, minus its hori/ path segment, with _p added before the extension.
        assertEquals("https://i.gtimg.cn/qqlive/img/jpgcache/files/qqvideo/a/abc_p.jpg", film.getCover());
        // With te 40 and ee 12 the text reads 更新至12集/共40集, so ee fills the first count and te the
        // second.
        assertEquals("更新至12集/共40集", film.getEpisode());
        assertEquals("http://p/x/xyz_p.jpg", list.getItems().get(1).getCover());
    }

    @Test
    public void movieDetailJoinsInfoAndActors() {
        MovieDetail d = JsonUtils.fromJson("{\"genres\":[\"剧情\",\"爱情\"],\"durations\":[\"120分钟\"],\"episodes_count\":\"12\","
                + "\"directors\":[{\"name\":\"A\"}],\"casts\":[{\"name\":\"B\"},{\"name\":\"C\"}],\"year\":\"2019\"}", MovieDetail.class);
        // getBaseInfo joins the genres with slashes, then adds the first duration and 共N集 from
        // episodes_count, with · between the parts. getActors puts directors before casts in the
        // same way, and getYear wraps the year in full-width brackets.
        assertEquals("剧情/爱情 · 120分钟 · 共12集", d.getBaseInfo());
        assertEquals("A · B/C", d.getActors());
        assertEquals("（2019）", d.getYear());
    }

    @Test
    public void formatMillisWritesTheHistoryDateTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2019, Calendar.MARCH, 5, 7, 8, 9);
        assertEquals("2019-03-05 07:08:09", DateUtils.formatMillis("yyyy-MM-dd HH:mm:ss", c.getTimeInMillis()));
    }

    @Test
    public void datesParseByThePatternThatTakesTheWholeString() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, 15);
        // parseDate picks the pattern that matches the whole string: a full date, a year and month
        // (which parses to day 1 at midnight), and a dash-separated date-time. Calling clear()
        // first zeroes the fields a pattern lacks, including milliseconds, so Date equality holds.
        assertEquals(c.getTime(), DateUtils.parseDate("2024-03-15"));
        c.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(c.getTime(), DateUtils.parseDate("2024-03"));
        c.set(2024, Calendar.MARCH, 15, 10, 20, 30);
        assertEquals(c.getTime(), DateUtils.parseDate("2024-03-15-10-20-30"));
        assertFalse(DateUtils.isDateStringToday("no date"));
    }

    @Test
    public void kuwaharaTransformationsOfOtherRadiiDiffer() {
        // Transformations with different radii must not be equal, so two filters never share one
        // cached result.
        assertNotEquals(new KuwaharaFilterTransformation(25), new KuwaharaFilterTransformation(10));
    }
}
