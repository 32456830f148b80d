/*
 * Scrapes category pages and detail pages of one video site into groups of movie entries for
 * display. Each public load method passes a page address, the caller's callback and an anonymous
 * ResponseParser to the inherited request. The parser walks the jsoup Document and builds either a
 * list of Group_V256CC, each holding Movie_V256CC items and a layout type, or a single
 * MovieDetail_V256CC. The private helpers each turn one page section into a group: a banner
 * carousel, a titled column, or a strip chosen by class. parseMovieList is shared by column groups
 * and tabbed sub-groups. Sections are found by CSS class and by fixed positions in the page's list
 * of .column elements, so the results follow the page's markup and order.
 */
package unnamed;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import android.text.TextUtils;

import com.owen.tv.movie.R;
import com.owen.tv.movie.v256cc.bean.Group_V256CC;
import com.owen.tv.movie.v256cc.bean.MovieDetail_V256CC;
import com.owen.tv.movie.v256cc.bean.Movie_V256CC;

import java.util.ArrayList;
import java.util.List;

/**
 * https://v.256.cc/
 */
public class V256ccScraper extends BaseSiteParser {

    /**
     * Makes one movie from every anchor under the first .banner_box, reading its title attribute,
     * absolute href and image src, and labels the horizontally scrolling group with a fixed title.
     * Returns null when the box has no anchors. Callers pass the whole Document, which is itself
     * an Element.
     */
    private Group_V256CC parseBannerLinks(Element olElement) {
        Element bannerElement = olElement.selectFirst(".banner_box");
        ArrayList<Element> aElements = bannerElement.select("a");
        if (CollectionUtils.isNotEmpty(aElements)) {
            Group_V256CC group = new Group_V256CC();
            group.title = "热门推荐";
            group.movies = new ArrayList<>();
            for (Element a : aElements) {
                Movie_V256CC movie = new Movie_V256CC();
                movie.title = a.attr( "title");
                movie.url = a.absUrl("href");

                // An anchor without an img keeps its title and link but gets no cover.
                Element t_img = a.selectFirst("img");
                if (t_img != null) {
                    movie.cover = t_img.absUrl("src");
                }
                group.movies.add(movie);
            }
            group.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
            return group;
        }
        return null;
    }

    /**
     * Returns a group titled from the h2 inside .column_title1, with movies from parseMovieList.
     * Returns null when CollectionUtils.isNotEmpty rejects the element or no movies come out.
     * Callers set the layout type and sometimes replace the title.
     */
    private Group_V256CC parseColumnGroup(Element ulElement) {
        if (!CollectionUtils.isNotEmpty(ulElement))
            return null;

        Group_V256CC group = new Group_V256CC();

        // A column without this heading leaves the group title unset.
        Element title = ulElement.selectFirst(".column_title1");
        if (title != null)
            group.title = title.selectFirst("h2").text();

        group.movies = parseMovieList(ulElement);

        if (CollectionUtils.isNotEmpty(group.movies))
            return group;
        else
            return null;
    }

    /**
     * Makes one movie per dt that contains an anchor, and pairs the i-th dt with the i-th
     * .time_line element of the same container by position. Returns null when the container has no
     * dt at all, and an empty list when no dt holds an anchor.
     */
    private List<Movie_V256CC> parseMovieList(Element ulElement) {
        if (!CollectionUtils.isNotEmpty(ulElement))
            return null;

        ArrayList<Element> mDtList = ulElement.select("dt");
        ArrayList<Element> mSpanList = ulElement.select(".time_line");
        if (CollectionUtils.isNotEmpty(mDtList)) {
            List<Movie_V256CC> movies = new ArrayList<>();
            // i counts every dt, including those skipped for lacking an anchor, so the time
            // pairing stays aligned with dt positions. Example: with three dt and two .time_line
            // elements, the third movie gets no time.
            for (int i=0;i<mDtList.size();i++) {
                Element dt = mDtList.get(i);
                Element a = dt.selectFirst("a");
                if (a == null)
                    continue;

                Movie_V256CC movie = new Movie_V256CC();
                movie.title = a.attr("title");
                movie.url = a.absUrl("href");
                Element t_img = a.selectFirst("img");
                if (t_img != null) {
                    // absUrl gives an empty string when the attribute is missing or cannot be
                    // resolved, so a missing data-original falls back to the plain src.
                    movie.cover = t_img.absUrl("data-original");
                    if (TextUtils.isEmpty(movie.cover))
                        movie.cover = t_img.absUrl("src");
                }

                Element emElement = a.selectFirst("em");
                // rating comes from the anchor's em text and episode from its span text, each set
                // only when CollectionUtils.isNotEmpty accepts the element found.
                if (CollectionUtils.isNotEmpty(emElement))
                    movie.rate = emElement.text();

                Element spanElement = a.selectFirst("span");
                if (CollectionUtils.isNotEmpty(spanElement))
                    movie.episode = spanElement.text();

                if (CollectionUtils.isNotEmpty(mSpanList) && i<mSpanList.size() ) {
                    movie.time = mSpanList.get(i).text();
                }

                movies.add(movie);
            }
            return movies;
        }
        return null;
    }

    /**
     * Works like parseBannerLinks but iterates li items and takes the cover from the anchor's
     * inline style. An li without an anchor adds no movie, yet the group is still returned once
     * any li exists, even if it ends up with no movies.
     */
    private Group_V256CC parseBannerLi(Element ulElement) {
        Element bannerElement = ulElement.selectFirst(".banner_box");
        ArrayList<Element> liElements = bannerElement.select("li");
        if (CollectionUtils.isNotEmpty(liElements)) {
            Group_V256CC group = new Group_V256CC();
            group.title = "热门推荐";
            group.movies = new ArrayList<>();
            for (Element li : liElements) {
                Movie_V256CC movie = new Movie_V256CC();
                Element a = li.selectFirst("a");
                if (a != null) {
                    movie.title = a.attr("title");
                    movie.url = a.absUrl("href");
                    // the cover URL is embedded in the inline style, e.g. "...url(http...)" or
                    // "...url(//...)", and is resolved against the page like the other covers
                    movie.cover = a.attr("style");
                    if (!TextUtils.isEmpty(movie.cover)) {
                        // Example: a style of background:url(//img/a.jpg) becomes
                        // background:url(//img/a.jpg once every ")" is removed. The text after
                        // "url(" is //img/a.jpg, which StringUtil.resolve makes absolute against
                        // the anchor's base URI.
                        movie.cover = movie.cover.replace(")", "");
                        movie.cover = StringUtil.resolve(a.baseUri(), movie.cover.substring(movie.cover.indexOf("url(") + 4));
                    }
                    group.movies.add(movie);
                }
            }
            group.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
            return group;
        }
        return null;
    }

    /**
     * Builds an overflow-layout group from every anchor in the first element that
     * getElementsByClass returns for the given class string. Covers come only from data-original,
     * and the subtitle comes from the anchor's p text. The group title is never set, and null is
     * returned when nothing matches or the element has no anchors.
     */
    private Group_V256CC parseSectionByClass(Document dom, String tag) {
        ArrayList<Element> mList = dom.getElementsByClass(tag);
        if (CollectionUtils.isNotEmpty(mList)) {
            ArrayList<Element> aElements = mList.get(0).select("a");
            if (CollectionUtils.isNotEmpty(aElements)) {
                Group_V256CC group = new Group_V256CC();
                group.movies = new ArrayList<>();
                for (Element a : aElements) {
                    Movie_V256CC movie = new Movie_V256CC();
                    movie.title = a.attr( "title");
                    movie.url = a.absUrl("href");

                    Element t_img = a.selectFirst("img");
                    if (t_img != null) {
                        movie.cover = t_img.absUrl("data-original");
                    }

                    Element p = a.selectFirst("p");
                    if (p != null)
                        movie.subTitle = p.text();

                    group.movies.add(movie);
                }
                group.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL_OVERFLOW;
                return group;
            }
        }
        return null;
    }

    public void loadTvDrama(ResultCallback<List<Group_V256CC>> callback) {
        String url = "https://v.256.cc/dianshiju/";
        request(url, callback, new ResponseParser<List<Group_V256CC>>() {
            @Override
            public List<Group_V256CC> parse(Document dom) {
                // A null page yields null rather than an empty list; the other list loaders do the
                // same.
                if (dom == null)
                    return null;

                // Groups are appended in page order, and each one only when its parser returns
                // non-null, so a missing section drops out instead of leaving a gap.
                List<Group_V256CC> groups = new ArrayList<>();

                Group_V256CC group_banner = parseBannerLinks(dom);
                if (group_banner != null)
                    groups.add(group_banner);

                // Every .column on the page, in document order. The fixed indexes below choose
                // sections by position, so a change in the page's column order moves content into
                // different groups.
                ArrayList<Element> liGroups = dom.select(".column");
                // With no columns, only the banner, if any, is returned.
                if (!CollectionUtils.isNotEmpty(liGroups))
                    return groups;

                // The first column is parsed here rather than by parseColumnGroup because its
                // items are li blocks. Each li's img gives the cover and, through its alt text,
                // the starring line. The group is added only when the column has li items.
                Element liFirst = liGroups.get(0);
                if (liFirst != null) {
                    Group_V256CC group_new = new Group_V256CC();
                    Element title = liFirst.selectFirst(".column_title1");
                    if (title != null)
                        group_new.title = title.selectFirst("h2").text();
                    ArrayList<Element> lis = liFirst.select("li");
                    if (CollectionUtils.isNotEmpty(lis)) {
                        group_new.movies = new ArrayList<>();
                        for (Element li : lis) {
                            Movie_V256CC movie = new Movie_V256CC();

                            Element t_img = li.selectFirst("img");
                            movie.cover = t_img.absUrl( "src");
                            movie.starring = t_img.attr("alt");

                            // The second anchor of each li, at index 1, supplies the title and
                            // link; the first anchor is not read.
                            ArrayList<Element> as = li.select("a");
                            movie.title = as.get(1).attr("title");
                            movie.url = as.get(1).absUrl("href");

                            group_new.movies.add(movie);
                        }
                        group_new.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL_STARRING;
                        groups.add(group_new);
                    }
                }

                // Column 1 gets a fixed title that replaces the one read from the page, and column
                // 2 is not used on this page.
                Group_V256CC group_weekPlay = parseColumnGroup(liGroups.get(1));
                if (group_weekPlay != null) {
                    group_weekPlay.title = "热播排行榜&同步追剧";
                    group_weekPlay.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_weekPlay);
                }

                // Each remaining column is mapped by position to a layout type. Apart from the
                // index and the type, these blocks are identical.
                Group_V256CC group_top100 = parseColumnGroup(liGroups.get(3));
                if (group_top100 != null) {
                    group_top100.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL_COMING;
                    groups.add(group_top100);
                }

                Group_V256CC group_aus_usa = parseColumnGroup(liGroups.get(4));
                if (group_aus_usa != null) {
                    group_aus_usa.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL_ONE_PLUS_N;
                    groups.add(group_aus_usa);
                }

                Group_V256CC group_domestic = parseColumnGroup(liGroups.get(5));
                if (group_domestic != null) {
                    group_domestic.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_domestic);
                }

                Group_V256CC group_korean = parseColumnGroup(liGroups.get(6));
                if (group_korean != null) {
                    // Column 6 is the only vertical grid on this page; columns 7 to 10 all scroll
                    // horizontally.
                    group_korean.type = Group_V256CC.TYPE_VERTICAL_GRID;
                    groups.add(group_korean);
                }

                Group_V256CC group_japanese = parseColumnGroup(liGroups.get(7));
                if (group_japanese != null) {
                    group_japanese.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_japanese);
                }

                Group_V256CC group_morePlay = parseColumnGroup(liGroups.get(8));
                if (group_morePlay != null) {
                    group_morePlay.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_morePlay);
                }

                Group_V256CC group_sortByCountry = parseColumnGroup(liGroups.get(9));
                if (group_sortByCountry != null) {
                    group_sortByCountry.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_sortByCountry);
                }

                Group_V256CC group_classic = parseColumnGroup(liGroups.get(10));
                if (group_classic != null) {
                    group_classic.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_classic);
                }

                return groups;
            }
        });
    }

    public void loadMovies(ResultCallback<List<Group_V256CC>> callback) {
        String url = "https://v.256.cc/dianying/";
        request(url, callback, new ResponseParser<List<Group_V256CC>>() {
            @Override
            public List<Group_V256CC> parse(Document dom) {
                if (dom == null)
                    return null;

                List<Group_V256CC> groups = new ArrayList<>();
                // The movie page's banner is made of li items with covers in inline styles, so
                // parseBannerLi is used, and the result is kept when CollectionUtils.isNotEmpty
                // accepts it.
                Group_V256CC group_banner = parseBannerLi(dom);
                if (CollectionUtils.isNotEmpty(group_banner))
                    groups.add(group_banner);

                ArrayList<Element> liGroups = dom.select(".column");
                if (!CollectionUtils.isNotEmpty(liGroups))
                    return groups;

                // Only columns 0, 2, 3, 4, 6 and 7 to 12 are read here; column 0 uses the vertical
                // grid and column 3 the coming layout.
                Group_V256CC group_theaterReleases = parseColumnGroup(liGroups.get(0));
                if (group_theaterReleases != null) {
                    group_theaterReleases.type = Group_V256CC.TYPE_VERTICAL_GRID;
                    groups.add(group_theaterReleases);
                }

                Group_V256CC group_recentHot = parseColumnGroup(liGroups.get(2));
                if (group_recentHot != null) {
                    group_recentHot.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_recentHot);
                }

                Group_V256CC group_hollywood = parseColumnGroup(liGroups.get(3));
                if (group_hollywood != null) {
                    group_hollywood.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL_COMING;
                    groups.add(group_hollywood);
                }

                Group_V256CC group_japaneseKorean = parseColumnGroup(liGroups.get(4));
                if (group_japaneseKorean != null) {
                    group_japaneseKorean.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_japaneseKorean);
                }


                Group_V256CC group_bestRated = parseColumnGroup(liGroups.get(6));
                if (group_bestRated != null) {
                    group_bestRated.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_bestRated);
                }


                // Column 7 becomes one linkage group whose sub-groups pair the i-th tab, a dt in
                // .ft_nav, with div entry i + 1 of .ft_box. jsoup's select includes the element it
                // is called on when that element matches, so when .ft_box is itself a div it takes
                // entry 0.
                Element liGroup1 = liGroups.get(7);
                Element ft_nav = liGroup1.selectFirst(".ft_nav");
                Element ft_box = liGroup1.selectFirst(".ft_box");
                if ((ft_nav != null) && (ft_box != null)) {
                    ArrayList<Element> ftNavList = ft_nav.select("dt");
                    ArrayList<Element> ftBoxList = ft_box.select("div");
                    if (CollectionUtils.isNotEmpty(ftNavList) && CollectionUtils.isNotEmpty(ftBoxList)) {
                        Group_V256CC group_category = new Group_V256CC();
                        // The group is added only when both the tab list and the div list are
                        // non-empty; its heading comes from the column's h2 as in
                        // parseColumnGroup.
                        group_category.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL_LINKAGE;
                        Element title = liGroup1.selectFirst(".column_title1");
                        if (title != null)
                            group_category.title = title.selectFirst("h2").text();
                        group_category.subGroups = new ArrayList<>();
                        for (int i=0;i<ftNavList.size();i++) {
                            if (i>=ftBoxList.size())
                                continue;

                            Group_V256CC subGroup = new Group_V256CC();
                            Element dt = ftNavList.get(i);
                            // Each tab's image is read from data-original and its name from the
                            // img alt text. Its movies come from parseMovieList on the paired div,
                            // which leaves them null when that div has no dt.
                            subGroup.img = dt.selectFirst("img").absUrl( "data-original");
                            subGroup.title = dt.selectFirst("img").attr("alt");
                            subGroup.movies = parseMovieList(ftBoxList.get(i+1));
                            subGroup.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;

                            group_category.subGroups.add(subGroup);
                        }

                        groups.add(group_category);
                    }
                }

                // Columns 8 to 12 all use the plain horizontal scroll layout.
                Group_V256CC group_recommended = parseColumnGroup(liGroups.get(8));
                if (group_recommended != null) {
                    group_recommended.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_recommended);
                }

                Group_V256CC group_oscar = parseColumnGroup(liGroups.get(9));
                if (group_oscar != null) {
                    group_oscar.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_oscar);
                }

                Group_V256CC group_classicals = parseColumnGroup(liGroups.get(10));
                if (group_classicals != null) {
                    group_classicals.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_classicals);
                }

                Group_V256CC group_comics = parseColumnGroup(liGroups.get(11));
                if (group_comics != null) {
                    group_comics.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_comics);
                }

                Group_V256CC group_all_category = parseColumnGroup(liGroups.get(12));
                if (group_all_category != null) {
                    group_all_category.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_all_category);
                }

                return groups;
            }
        });
    }

    public void loadVariety(ResultCallback<List<Group_V256CC>> callback) {
        String url = "https://v.256.cc/zongyi/";
        request(url, callback, new ResponseParser<List<Group_V256CC>>() {
            @Override
            public List<Group_V256CC> parse(Document dom) {
                if (dom == null)
                    return null;

                List<Group_V256CC> groups = new ArrayList<>();

                // As on the movie page, the banner comes from li items via parseBannerLi.
                Group_V256CC group_banner = parseBannerLi(dom);
                if (CollectionUtils.isNotEmpty(group_banner))
                    groups.add(group_banner);

                // A strip found by class outside the .column list, placed right after the banner
                // and before every column group.
                Group_V256CC group_wordOfMouth = parseSectionByClass(dom, "show_varie cf");
                if (CollectionUtils.isNotEmpty(group_wordOfMouth))
                    groups.add(group_wordOfMouth);

                ArrayList<Element> liGroups = dom.select(".column");
                if (!CollectionUtils.isNotEmpty(liGroups))
                    return groups;

                // Only columns 0, 4, 6 and 9 to 12 are read. Columns 0 and 4 use the one-plus-N
                // layout, and column 9 uses the coming layout.
                Group_V256CC group_manyPeople = parseColumnGroup(liGroups.get(0));
                if (group_manyPeople != null) {
                    group_manyPeople.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL_ONE_PLUS_N;
                    groups.add(group_manyPeople);
                }

                Group_V256CC group_aus_usa = parseColumnGroup(liGroups.get(4));
                if (group_aus_usa != null) {
                    group_aus_usa.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL_ONE_PLUS_N;
                    groups.add(group_aus_usa);
                }

                Group_V256CC group_class = parseColumnGroup(liGroups.get(6));
                if (group_class != null) {
                    group_class.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_class);
                }

                Group_V256CC group_mostWatched = parseColumnGroup(liGroups.get(9));
                if (group_mostWatched != null) {
                    group_mostWatched.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL_COMING;
                    groups.add(group_mostWatched);
                }


                Group_V256CC group_domestic = parseColumnGroup(liGroups.get(10));
                if (group_domestic != null) {
                    group_domestic.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_domestic);
                }

                Group_V256CC group_real = parseColumnGroup(liGroups.get(11));
                if (group_real != null) {
                    // Columns 11 and 12 get fixed titles that replace their page headings.
                    group_real.title = "真人&脱口秀场";
                    group_real.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_real);
                }

                Group_V256CC group_HKorJK = parseColumnGroup(liGroups.get(12));
                if (group_HKorJK != null) {
                    group_HKorJK.title = "港台&日韩综艺";
                    group_HKorJK.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_HKorJK);
                }

                return groups;
            }
        });
    }

    public void loadAnime(ResultCallback<List<Group_V256CC>> callback) {
        String url = "https://v.256.cc/dongman/";
        request(url, callback, new ResponseParser<List<Group_V256CC>>() {
            @Override
            public List<Group_V256CC> parse(Document dom) {
                if (dom == null)
                    return null;

                List<Group_V256CC> groups = new ArrayList<>();

                // The anime page's banner is made of plain anchors, so parseBannerLinks is used,
                // as on the drama page.
                Group_V256CC group_banner = parseBannerLinks(dom);
                if (group_banner != null)
                    groups.add(group_banner);

                // The first element matching this class string is treated like a column. It yields
                // dt-based movies and an h2 title, shown in the starring layout ahead of the
                // .column groups.
                ArrayList<Element> mList1 = dom.getElementsByClass("show_anime cf");
                if (CollectionUtils.isNotEmpty(mList1)) {
                    Group_V256CC group_lastWeek = parseColumnGroup(mList1.get(0));
                    if (CollectionUtils.isNotEmpty(group_lastWeek)) {
                        group_lastWeek.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL_STARRING;
                        groups.add(group_lastWeek);
                    }
                }

                ArrayList<Element> liGroups = dom.select(".column");
                if (!CollectionUtils.isNotEmpty(liGroups))
                    return groups;

                Group_V256CC group_manyPeople = parseColumnGroup(liGroups.get(0));
                if (group_manyPeople != null) {
                    group_manyPeople.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL_ONE_PLUS_N;
                    groups.add(group_manyPeople);
                }


                // Column 1 becomes a linkage group. Each li in .anime_nav is a tab named by its em
                // text and drawn with the bundled week drawable, paired with div entry i + 1 of
                // .anime_box, the same offset used for the movie page's tabs.
                Element liElement1 = liGroups.get(1);
                Element anime_nav = liElement1.selectFirst(".anime_nav");
                Element anime_box = liElement1.selectFirst(".anime_box");
                if ((anime_nav != null) && (anime_box != null)) {
                    ArrayList<Element> navList = anime_nav.select("li");
                    ArrayList<Element> boxList = anime_box.select("div");
                    if (CollectionUtils.isNotEmpty(navList) && CollectionUtils.isNotEmpty(boxList)) {
                        Group_V256CC group_category = new Group_V256CC();
                        group_category.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL_LINKAGE;
                        Element title = liElement1.selectFirst(".column_title1");
                        if (title != null)
                            group_category.title = title.selectFirst("h2").text();
                        group_category.subGroups = new ArrayList<>();
                        for (int i=0;i<navList.size();i++) {
                            if (i>=boxList.size())
                                continue;

                            Group_V256CC subGroup = new Group_V256CC();
                            Element li = navList.get(i);
                            subGroup.imgRes = R.drawable.week;
                            subGroup.title = li.selectFirst("em").text();
                            subGroup.movies = parseMovieList(boxList.get(i+1));
                            subGroup.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;

                            group_category.subGroups.add(subGroup);
                        }

                        groups.add(group_category);
                    }
                }

                // Columns 2 and 5 are not read; columns 3, 4 and 6 to 12 all scroll horizontally.
                Group_V256CC group_recentHot = parseColumnGroup(liGroups.get(3));
                if (group_recentHot != null) {
                    group_recentHot.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_recentHot);
                }

                Group_V256CC group_recentTurkeyHot = parseColumnGroup(liGroups.get(4));
                if (group_recentTurkeyHot != null) {
                    group_recentTurkeyHot.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_recentTurkeyHot);
                }

                Group_V256CC group_domestic = parseColumnGroup(liGroups.get(6));
                if (group_domestic != null) {
                    group_domestic.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_domestic);
                }

                Group_V256CC group_daily = parseColumnGroup(liGroups.get(7));
                if (group_daily != null) {
                    group_daily.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_daily);
                }

                Group_V256CC group_highScore = parseColumnGroup(liGroups.get(8));
                if (group_highScore != null) {
                    group_highScore.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_highScore);
                }

                Group_V256CC group_mostWatched = parseColumnGroup(liGroups.get(9));
                if (group_mostWatched != null) {
                    group_mostWatched.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_mostWatched);
                }

                Group_V256CC group_Korean = parseColumnGroup(liGroups.get(10));
                if (group_Korean != null) {
                    group_Korean.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_Korean);
                }

                Group_V256CC group_Japanese = parseColumnGroup(liGroups.get(11));
                if (group_Japanese != null) {
                    group_Japanese.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_Japanese);
                }

                Group_V256CC group_all_category = parseColumnGroup(liGroups.get(12));
                if (group_all_category != null) {
                    group_all_category.type = Group_V256CC.TYPE_HORIZONTAL_SCROLL;
                    groups.add(group_all_category);
                }

                return groups;
            }
        });
    }

    public void loadMovieDetail(String url, ResultCallback<MovieDetail_V256CC> callback) {
        request(url, callback, new ResponseParser<MovieDetail_V256CC>() {
            @Override
            public MovieDetail_V256CC parse(Document dom) {
                // This stays null, and is returned as null, when the page has no element matching
                // the "banner_center cf" class string. Otherwise the detail is filled from the
                // first such element.
                MovieDetail_V256CC movieDetail_v256CC = null;

                ArrayList<Element> list_info = dom.getElementsByClass("banner_center cf");
                if (CollectionUtils.isNotEmpty(list_info)) {
                    movieDetail_v256CC = new MovieDetail_V256CC();

                    Element divElement = list_info.get(0);
                    // Cover and title both come from the first img in the banner: its src,
                    // resolved to an absolute address, and its alt text.
                    movieDetail_v256CC.cover = divElement.selectFirst("img").absUrl("src");
                    movieDetail_v256CC.title = divElement.selectFirst("img").attr("alt");

                    Element divElement2 = divElement.selectFirst(".banner_tit");
                    Element pElement = divElement2.selectFirst("p");
                    if (pElement != null)
                        movieDetail_v256CC.subTitle = pElement.text();

                    // The rating is read from an i inside .banner_tit, falling back to the text of
                    // .banner_review.
                    Element iElement = divElement2.selectFirst("i");
                    if (iElement != null) {
                        movieDetail_v256CC.rate = iElement.text();
                    } else {
                        iElement = divElement.selectFirst(".banner_review");
                        if (iElement != null)
                            movieDetail_v256CC.rate = iElement.text();
                    }

                    // The 分 suffix is stripped, so 8.5分 becomes 8.5.
                    if (CollectionUtils.isNotEmpty(movieDetail_v256CC.rate))
                        movieDetail_v256CC.rate = movieDetail_v256CC.rate.replace("分", "");

                    Element divElement3 = divElement.selectFirst(".banner_info");
                    if (divElement3 != null) {

                        // info and summary are assigned only when .banner_info exists. info starts
                        // empty so that the checks and concatenations below always work on a
                        // string.
                        movieDetail_v256CC.info = "";
                        Element divElement4 = divElement3.selectFirst(".info_bread");
                        if  (divElement4 != null) {
                            ArrayList<Element> typeList = divElement4.select("span");
                            // The second span of .info_bread is taken as the type and prefixed
                            // with a fixed label. A single span is ignored.
                            if (CollectionUtils.isNotEmpty(typeList) && typeList.size() >= 2) {
                                String type = typeList.get(1).text();
                                if (CollectionUtils.isNotEmpty(type))
                                    movieDetail_v256CC.info += ("类型：" + type);
                            }
                        }

                        Element spanElement = divElement3.selectFirst(".info_tabBar");
                        if (spanElement != null) {
                            ArrayList<Element> infoList = spanElement.select("span");
                            for (Element sp : infoList) {
                                String s = sp.text();
                                if (CollectionUtils.isNotEmpty(s)) {
                                    // The " · " separator is added only once info already holds
                                    // text, so the first entry never starts with it.
                                    if (CollectionUtils.isNotEmpty(movieDetail_v256CC.info))
                                        movieDetail_v256CC.info = TextJoiner.concat(new StringBuilder(), movieDetail_v256CC.info, " · ");
                                    movieDetail_v256CC.info = TextJoiner.concat(new StringBuilder(), movieDetail_v256CC.info, s);
                                }
                            }
                        }

                        // Removes the space after each full-width colon, so "label： value" becomes
                        // "label：value".
                        if (CollectionUtils.isNotEmpty(movieDetail_v256CC.info))
                            movieDetail_v256CC.info = movieDetail_v256CC.info.replaceAll("： ", "：");


                        movieDetail_v256CC.summary = "";
                        // The summary prefers the full text of the first element matching
                        // "info_wrap fiml_block". It falls back to the em text of the first
                        // .info_wrap, and stays an empty string when neither exists.
                        ArrayList<Element> summaryList = divElement3.getElementsByClass( "info_wrap fiml_block");
                        Element element_summary;
                        if (CollectionUtils.isNotEmpty(summaryList))
                            element_summary = summaryList.get(0);
                        else
                            element_summary = null;

                        if (element_summary != null) {
                            movieDetail_v256CC.summary = element_summary.text();
                        } else {
                            element_summary = divElement3.selectFirst(".info_wrap");
                            if (element_summary != null) {
                                movieDetail_v256CC.summary = element_summary.selectFirst("em").text();
                            }
                        }
                    }
                }

                return movieDetail_v256CC;
            }
        });
    }

}
