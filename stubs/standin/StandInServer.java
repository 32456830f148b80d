// The stand-in for the remote sites the app calls (Douban, QQ, 256, the source note and sources): answers computed over catalog.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP server for every host the app calls. HttpConfig's client sends each request here with
 * the host it was meant for in X-Original-Host; the server routes by that host and the path, and
 * computes each answer from the request over the catalog (search by keyword, pages by offset and
 * limit, details by id); cover images are plain PNGs. An unknown path or id answers 404.
 */
public class StandInServer {
    static final String CATALOG = "stubs/standin/catalog.json";
    static final String[][] CHANNELS = {{"dianshiju", "电视剧"}, {"dianying", "电影"}, {"zongyi", "综艺"}, {"dongman", "动漫"}};
    static final Gson GSON = new Gson();
    private static String baseUrl;
    private final Catalog catalog;

    static class Catalog {
        Map<String, String> weather;
        List<Source> sources;
        List<Movie> movies;
    }

    static class Source {
        int id;
        String title, host, path;
    }

    static class Movie {
        String id, title, initials, kind, country, year, rate, summary;
        List<String> genres, directors, casts;
        int episodes;
        List<Integer> sources;
    }

    StandInServer(Catalog catalog) {
        this.catalog = catalog;
    }

    /** Starts the server once, on a free local port, and returns its base URL (http://127.0.0.1:PORT). */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            Catalog catalog;
            try (Reader reader = Files.newBufferedReader(Paths.get(CATALOG), StandardCharsets.UTF_8)) {
                catalog = GSON.fromJson(reader, Catalog.class);
            }
            final StandInServer site = new StandInServer(catalog);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", site::handle);
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return baseUrl;
    }

    void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("X-Original-Host");
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        boolean cover = host.equals("img.example.com");
        String body = cover ? null : answer(host, path, query);
        byte[] bytes = cover ? image(path) : (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", cover ? "image/png"
                : body != null && body.startsWith("{") ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(cover || body != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The covers: a plain poster-shaped PNG whose colour follows the path. */
    static byte[] image(String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(27, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | path.hashCode() & 0x7f7f7f;
        for (int i = 0; i < 27 * 40; i++) {
            img.setRGB(i % 27, i / 27, rgb);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The reply to host + path + query, or null when nothing answers there. */
    String answer(String host, String path, Map<String, String> q) {
        if (host.equals("movie.douban.com") && path.equals("/j/new_search_subjects")) {
            return doubanList(q);
        } else if (host.equals("api.douban.com") && path.startsWith("/v2/movie/subject/")) {
            Movie m = find(path.substring("/v2/movie/subject/".length()));
            return m == null ? null : doubanSubject(m);
        } else if (host.equals("api.douban.com") && path.equals("/v2/weather/now")) {
            return GSON.toJson(catalog.weather);
        } else if (host.equals("s.video.qq.com") && path.equals("/smartbox")) {
            return qqSearch(q.get("query"));
        } else if (host.equals("node.video.qq.com") && path.equals("/x/api/hot_mobilesearch")) {
            return qqHot();
        } else if (host.equals("node.video.qq.com") && path.equals("/x/api/float_vinfo2")) {
            Movie m = find(q.get("cid"));
            return m == null ? null : qqType2(m);
        } else if (host.equals("v.qq.com") && path.matches("/detail/[\\w]+\\.html")) {
            Movie m = find(path.substring(8, path.length() - 5));
            // only the titles QQ gives by type 3 have their state in the page
            return m == null ? null : idType(m) == 3 ? qqType3(m) : "<html><body>" + m.title + "</body></html>";
        } else if (host.equals("v.256.cc")) {
            return v256(path);
        } else if (host.equals("app.yinxiang.com") && path.equals("/third/share/note/detailForPublic")) {
            return sourceNote();
        }
        for (Source s : catalog.sources) {
            if (host.equals(s.host) && path.equals(s.path)) {
                return sourceXml(s, q);
            }
        }
        return null;
    }

    Movie find(String id) {
        for (Movie m : catalog.movies) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static String cover(Movie m) {
        return "https://img.example.com/cover/" + m.id + ".jpg";
    }

    static String type(Movie m) {
        return m.kind.equals("电影") ? m.genres.get(0) + "片" : m.kind;
    }

    /** Douban's list: tags (comma separated) by kind or genre, genres, countries, year_range, sort, start, limit. */
    String doubanList(Map<String, String> q) {
        List<Movie> list = new ArrayList<>();
        String[] range = q.getOrDefault("year_range", "").split(",");
        for (Movie m : catalog.movies) {
            boolean match = true;
            for (String tag : q.getOrDefault("tags", "").split(",")) {
                match &= tag.isEmpty() || m.kind.equals(tag) || m.genres.contains(tag);
            }
            String genre = q.getOrDefault("genres", "");
            String country = q.getOrDefault("countries", "");
            int year = number(m.year, 0);
            match &= genre.isEmpty() || m.genres.contains(genre);
            match &= country.isEmpty() || m.country.equals(country);
            match &= range[0].isEmpty() || year >= number(range[0], 0) && year <= number(range[range.length - 1], 9999);
            if (match) {
                list.add(m);
            }
        }
        String sort = q.getOrDefault("sort", "U");
        if (sort.equals("S") || sort.equals("T")) {
            list.sort(Comparator.comparing((Movie m) -> Double.parseDouble(m.rate)).reversed());
        } else if (sort.equals("R")) {
            list.sort(Comparator.comparing((Movie m) -> m.year).reversed());
        }
        int start = Math.min(number(q.get("start"), 0), list.size());
        int end = Math.min(start + number(q.get("limit"), 20), list.size());
        JsonArray data = new JsonArray();
        for (Movie m : list.subList(start, end)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("title", m.title);
            o.addProperty("url", "https://movie.douban.com/subject/" + m.id + "/");
            o.addProperty("star", String.valueOf(Math.round(Double.parseDouble(m.rate) * 5)));
            o.addProperty("cover", cover(m));
            o.addProperty("rate", m.rate);
            o.add("directors", GSON.toJsonTree(m.directors));
            o.add("casts", GSON.toJsonTree(m.casts));
            data.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply.toString();
    }

    /**
     * Builds only the fields set below; Douban's v2 subject reply also carries others, such as aka
     * and ratings_count.
     */
    String doubanSubject(Movie m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("title", m.title);
        // Repeats the title, where Douban gives the title in its original language.
        o.addProperty("original_title", m.title);
        o.addProperty("year", m.year);
        o.addProperty("summary", m.summary);
        o.addProperty("subtype", m.kind.equals("电影") ? "movie" : "tv");
        o.addProperty("episodes_count", m.episodes > 1 ? String.valueOf(m.episodes) : "");
        JsonObject rating = new JsonObject();
        rating.addProperty("max", 10);
        rating.addProperty("min", 0);
        rating.addProperty("average", Double.parseDouble(m.rate));
        o.add("rating", rating);
        JsonObject images = new JsonObject();
        images.addProperty("small", cover(m));
        images.addProperty("medium", cover(m));
        images.addProperty("large", cover(m));
        o.add("images", images);
        o.add("genres", GSON.toJsonTree(m.genres));
        o.add("countries", GSON.toJsonTree(Collections.singletonList(m.country)));
        // Holds only the year before the place, where Douban gives a full year-month-day date
        // before it.
        o.add("pubdates", GSON.toJsonTree(Collections.singletonList(m.year + "(" + m.country + ")")));
        o.add("directors", people(m.directors));
        o.add("casts", people(m.casts));
        return o.toString();
    }

    static JsonArray people(List<String> names) {
        JsonArray array = new JsonArray();
        for (String name : names) {
            JsonObject p = new JsonObject();
            p.addProperty("name", name);
            array.add(p);
        }
        return array;
    }

    /** QQ's id for a title: variety titles are looked up by type 3 and carry the "10_" prefix. */
    static int idType(Movie m) {
        return m.kind.equals("综艺") ? 3 : 2;
    }

    /** QQ's smartbox: the titles whose name, or whose pinyin initials (the TV keyboard's letters), hold the keyword. */
    String qqSearch(String keyword) {
        JsonArray items = new JsonArray();
        for (Movie m : catalog.movies) {
            if (keyword != null && !keyword.isEmpty() && (m.title.contains(keyword) || m.initials.contains(keyword.toLowerCase()))) {
                JsonObject o = new JsonObject();
                o.addProperty("class", m.kind);
                o.addProperty("id", (idType(m) == 3 ? "10_" : "") + m.id);
                o.addProperty("idType", idType(m));
                o.addProperty("title", m.title);
                o.addProperty("word", m.title);
                o.addProperty("dc", cover(m));
                o.addProperty("pa", String.join(" ", m.casts));
                o.addProperty("te", m.episodes > 1 ? m.episodes : 0);
                o.addProperty("ee", m.episodes > 1 ? m.episodes : 0);
                o.addProperty("ar", m.country);
                o.addProperty("tt", m.title);
                items.add(o);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("item", items);
        return "QZOutputJson=" + reply + ";";
    }

    String qqHot() {
        String[][] channels = {{"1", "电影"}, {"2", "电视剧"}, {"3", "动漫"}, {"10", "综艺"}, {"9", "纪录片"}};
        JsonObject map = new JsonObject();
        for (String[] c : channels) {
            JsonArray list = new JsonArray();
            for (Movie m : catalog.movies) {
                if (m.kind.equals(c[1])) {
                    JsonObject o = new JsonObject();
                    // Ranks follow the order of the catalog, not popularity as on QQ's hot search
                    // list.
                    o.addProperty("rankNum", list.size() + 1);
                    o.addProperty("title", m.title);
                    o.addProperty("id", (idType(m) == 3 ? "10_" : "") + m.id);
                    o.addProperty("dataType", idType(m));
                    list.add(o);
                }
            }
            JsonObject channel = new JsonObject();
            channel.addProperty("channelTitle", c[1]);
            channel.add("listInfo", list);
            map.add(c[0], channel);
        }
        JsonObject data = new JsonObject();
        data.addProperty("errCode", 0);
        data.add("mapResult", map);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply.toString();
    }

    String qqType2(Movie m) {
        JsonObject c = new JsonObject();
        c.addProperty("id", m.id);
        c.addProperty("title", m.title);
        c.addProperty("description", m.summary);
        c.addProperty("pic", cover(m));
        c.addProperty("year", m.year);
        c.addProperty("type", 2);
        JsonObject o = new JsonObject();
        o.add("c", c);
        o.addProperty("rec", m.kind + " · " + m.country);
        // QQ gives these two lists as JSON text inside a string
        o.addProperty("typ", GSON.toJson(m.genres));
        o.addProperty("nam", GSON.toJson(m.casts));
        return o.toString();
    }

    String qqType3(Movie m) {
        JsonObject info = new JsonObject();
        info.addProperty("id", m.id);
        info.addProperty("title", m.title);
        info.addProperty("title_en", m.title);
        info.addProperty("cover", cover(m));
        info.addProperty("description", m.summary);
        info.addProperty("area_name", m.country);
        // Always gives the same language for every title, unlike QQ, which gives each title's own
        // language.
        info.addProperty("language", "国语");
        info.addProperty("net_publish_time", m.year);
        info.addProperty("type_name", m.kind);
        info.addProperty("director", GSON.toJson(m.directors));
        info.addProperty("presenter", GSON.toJson(m.casts));
        JsonObject payloads = new JsonObject();
        payloads.add("info", info);
        JsonObject state = new JsonObject();
        state.add("payloads", payloads);
        return "<html><head><script>window.__STATE__=" + state + "</script></head><body></body></html>";
    }

    /** The third-party source note: the source list as JSON between [start] and [end]. */
    String sourceNote() {
        JsonArray list = new JsonArray();
        for (Source s : catalog.sources) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s.id);
            o.addProperty("title", s.title);
            o.addProperty("baseUri", "https://" + s.host + "/");
            o.addProperty("apiUrl", "https://" + s.host + s.path);
            list.add(o);
        }
        return "<html><body><div class=\"note\">[start]" + list + "[end]</div></body></html>";
    }

    /** A source's XML API: ?wd= searches its titles, ?ids= gives one title with its episodes. */
    String sourceXml(Source s, Map<String, String> q) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><rss><list>");
        String wd = q.get("wd");
        String ids = q.get("ids");
        for (Movie m : catalog.movies) {
            boolean hit = wd != null ? !wd.isEmpty() && m.title.contains(wd) : m.id.equals(ids);
            if (!m.sources.contains(s.id) || !hit) {
                continue;
            }
            String note = m.episodes > 1 ? "共" + m.episodes + "集" : "HD";
            xml.append("<video><last>2026-01-01 12:00:00</last><id>").append(m.id).append("</id><tid>1</tid><name><![CDATA[")
                    .append(m.title).append("]]></name><type>").append(type(m)).append("</type><note><![CDATA[").append(note).append("]]></note>");
            if (ids != null) {
                xml.append("<pic>").append(cover(m)).append("</pic><lang>国语</lang><area>").append(m.country)
                        .append("</area><year>").append(m.year).append("</year><state>0</state><actor><![CDATA[")
                        .append(String.join(",", m.casts)).append("]]></actor><director><![CDATA[")
                        .append(String.join(",", m.directors)).append("]]></director><des><![CDATA[").append(m.summary)
                        .append("]]></des><dl><dd flag=\"m3u8\"><![CDATA[");
                for (int i = 1; i <= m.episodes; i++) {
                    xml.append(i > 1 ? "#" : "").append(m.episodes > 1 ? "第" + i + "集" : "正片").append("$https://")
                            .append(s.host).append("/play/").append(m.id).append("/").append(i).append(".m3u8");
                }
                xml.append("]]></dd></dl>");
            }
            xml.append("</video>");
        }
        return xml.append("</list></rss>").toString();
    }

    /** The 256 site: a channel page per kind, and a detail page per title. */
    String v256(String path) {
        for (String[] channel : CHANNELS) {
            if (path.equals("/" + channel[0] + "/")) {
                return channelPage(channel[0], channel[1]);
            }
            if (path.startsWith("/" + channel[0] + "/") && path.endsWith(".html")) {
                Movie m = find(path.substring(channel[0].length() + 2, path.length() - 5));
                return m == null ? null : detailPage(m);
            }
        }
        return null;
    }

    /**
     * Laid out the way V256ccScraper reads it: a .banner_box (cover URLs in its styles without the
     * scheme), the "show_varie cf" and "show_anime cf" blocks, then 13 .column blocks (column 0
     * with li rows, column 1 with the .anime_nav/.anime_box tabs, column 7 with the .ft_nav/.ft_box tabs), each of titles of that
     * kind from the catalog.
     */
    String channelPage(String channel, String kind) {
        List<Movie> movies = new ArrayList<>();
        for (Movie m : catalog.movies) {
            if (m.kind.equals(kind)) {
                movies.add(m);
            }
        }
        StringBuilder html = new StringBuilder("<html><body><div class=\"banner_box\"><ul>");
        for (Movie m : movies) {
            html.append("<li><a title=\"").append(m.title).append("\" href=\"/").append(channel).append("/").append(m.id)
                    .append(".html\" style=\"background:url(").append(cover(m).substring("https:".length())).append(")\"><img src=\"").append(cover(m))
                    .append("\"></a></li>");
        }
        html.append("</ul></div><div class=\"show_varie cf\">");
        for (Movie m : movies) {
            html.append("<a title=\"").append(m.title).append("\" href=\"/").append(channel).append("/").append(m.id)
                    .append(".html\"><img data-original=\"").append(cover(m)).append("\"><p>").append(m.summary).append("</p></a>");
        }
        html.append("</div><div class=\"show_anime cf\"><div class=\"column_title1\"><h2>本周更新</h2></div>")
                .append(dl(channel, movies)).append("</div>");
        String[] titles = {"最新上线", "每周追更", "猜你喜欢", "排行榜", "欧美精选", "国产精选", "日韩精选", "分类浏览",
            "编辑推荐", "口碑佳作", "经典回顾", "地区浏览", "全部分类"};
        for (int i = 0; i < titles.length; i++) {
            html.append("<div class=\"column\"><div class=\"column_title1\"><h2>").append(titles[i]).append("</h2></div>");
            if (i == 0) {
                html.append("<ul>");
                for (Movie m : movies) {
                    String href = "/" + channel + "/" + m.id + ".html";
                    html.append("<li><a href=\"").append(href).append("\"><img src=\"").append(cover(m)).append("\" alt=\"")
                            .append(String.join(" ", m.casts)).append("\"></a><a title=\"").append(m.title).append("\" href=\"")
                            .append(href).append("\">").append(m.title).append("</a></li>");
                }
                html.append("</ul>");
            } else if (i == 1 || i == 7) {
                boolean anime = i == 1;
                html.append(anime ? "<ul class=\"anime_nav\">" : "<dl class=\"ft_nav\">");
                for (String tab : new String[]{"周一", "周二"}) {
                    html.append(anime ? "<li><em>" + tab + "</em></li>"
                            : "<dt><img data-original=\"https://img.example.com/tab.png\" alt=\"" + tab + "\"></dt>");
                }
                html.append(anime ? "</ul><div class=\"anime_box\">" : "</dl><div class=\"ft_box\">");
                html.append("<div>").append(dl(channel, movies)).append("</div><div>").append(dl(channel, movies)).append("</div></div>");
            } else {
                html.append(dl(channel, movies));
            }
            html.append("</div>");
        }
        return html.append("</body></html>").toString();
    }

    static String dl(String channel, List<Movie> movies) {
        StringBuilder html = new StringBuilder("<dl>");
        for (Movie m : movies) {
            html.append("<dt><a title=\"").append(m.title).append("\" href=\"/").append(channel).append("/").append(m.id)
                    .append(".html\"><img data-original=\"").append(cover(m)).append("\"><em>").append(m.rate)
                    .append("</em><span>").append(m.episodes > 1 ? "全" + m.episodes + "集" : "HD").append("</span></a></dt>");
        }
        html.append("</dl>");
        for (Movie m : movies) {
            html.append("<span class=\"time_line\">").append(m.year).append("</span>");
        }
        return html.toString();
    }

    static String detailPage(Movie m) {
        return "<html><body><div class=\"banner_center cf\"><img src=\"" + cover(m) + "\" alt=\"" + m.title + "\">"
                + "<div class=\"banner_tit\"><p>" + m.year + " · " + m.country + "</p><i>" + m.rate + "分</i></div>"
                + "<div class=\"banner_info\"><div class=\"info_bread\"><span>首页</span><span>" + String.join(" ", m.genres)
                + "</span></div><div class=\"info_tabBar\"><span>地区： " + m.country + "</span><span>年份： " + m.year
                + "</span><span>主演： " + String.join("/", m.casts) + "</span></div><div class=\"info_wrap fiml_block\">"
                + m.summary + "</div></div></div></body></html>";
    }
}
