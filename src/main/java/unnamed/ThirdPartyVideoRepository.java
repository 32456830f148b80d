/*
 * Searches third-party sites listed in the static thirdSources table and loads video details from
 * them. loadThirdSources fills that table from a remote response, and until it does, searches see
 * only the sources already loaded. With an empty table, searchVideos reports a total of 0 and
 * sends no requests. searchVideos fans one keyword out to every source, while loadVideoDetail
 * reads a single source by id. Each site request goes through the inherited request method, with a
 * parser that turns the returned document's video elements into ThirdVideo or ThirdVideoDetail
 * objects.
 */
package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.tasks.Tasks;
import com.owen.tv.movie.bean.PlaySource;
import com.owen.tv.movie.bean.ThirdSource;
import com.owen.tv.movie.bean.ThirdVideo;
import com.owen.tv.movie.bean.ThirdVideoDetail;
import com.zhouyou.http.cache.model.CacheMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ThirdPartyVideoRepository extends BaseSiteParser {

    /**
     * Shared by every instance and keyed by ThirdSource.id; search walks it by position, while
     * detail lookup uses the key.
     */
    public static final SparseArray<ThirdSource> thirdSources = new SparseArray<>();
    /**
     * Paired by index with episodeNumberChinese, so a match in one array is swapped for the entry
     * at the same position in the other.
     */
    public String[] episodeNumberArabic = {"第1", "第2", "第3", "第4", "第5", "第6", "第7", "第8", "第9", "第10"};
    public String[] episodeNumberChinese = {"第一", "第二", "第三", "第四", "第五", "第六", "第七", "第八", "第九", "第十"};
    /**
     * Read once at construction; changing the preference later does not affect an existing
     * instance.
     */
    public boolean showAdultTypes;

    public ThirdPartyVideoRepository() {
        showAdultTypes = PreferenceUtils.getBoolean("sp_key_switch_filter_sex", false);
    }

    /**
     * 加载三方资源
     */
    public static void loadThirdSources() {
        // Runs the load as a task on EXECUTOR; the returned true only signals that the task ran,
        // not that sources were loaded.
        Tasks.call(EXECUTOR, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Up to three retries; the sync flag keeps the request inside this background
                // task.
                HttpClient.request("https://app.yinxiang.com/third/share/note/detailForPublic")
                        .params("guid", "63d2c04c-c801-4071-9c14-a8a02dd8c826")
                        .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                        .cacheKey("63d2c04c-c801-4071-9c14-a8a02dd8c826")
                        .syncRequest(true)
                        .retryCount(3).execute(new ResultCallback<String>() {
                    @Override
                    public void onError(ApiException error) {
                        Log.e("tvmovie", "initThirdSource onError", error);
                        ToastUtils.show("三方资源加载失败，请稍后重试或联系作者");
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.e("tvmovie", "initThirdSource onSuccess = " + response);
                            if (!TextUtils.isEmpty(response)) {
                                // The payload is the text between the [start] and [end] markers; a
                                // missing marker makes substring throw, which the catch below
                                // reports.
                                int start = response.indexOf("[start]");
                                int end = response.indexOf("[end]");
                                response = response.substring(start + "[start]".length(), end);
                                String json = TextDecoder.decode(response);
                                List<ThirdSource> list = JsonUtils.parseArray(json, ThirdSource.class);
                                // The table is cleared only when the decoded list has entries, so
                                // an empty or failed load keeps the previous sources.
                                if (CollectionUtils.isNotEmpty(list)) {
                                    thirdSources.clear();
                                    for (ThirdSource thirdSource : list) {
                                        // A later entry with a repeated id overwrites the earlier
                                        // one.
                                        thirdSources.put(thirdSource.id, thirdSource);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("tvmovie", "initThirdSource onError", ex);
                            ToastUtils.show("三方资源加载失败，请重起应用");
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * Queries the source at table position index (not id), passing the keyword as the wd
     * parameter, and parses each returned video element into a ThirdVideo tagged with that source.
     */
    private void searchSourceVideos(final int index, final String keyword, final ResultCallback<List<ThirdVideo>> callback) {
        final ThirdSource source = thirdSources.valueAt(index);

        final String url = source.apiUrl + "?wd=" + keyword;
        request(source.baseUri, url, callback, new ResponseParser<List<ThirdVideo>>() {
            @Override
            public List<ThirdVideo> parse(Document document) {
                ArrayList<Element> elements = document.getElementsByTag("video");
                if (CollectionUtils.isNotEmpty(elements)) {
                    List<ThirdVideo> videos = new ArrayList<>();
                    for (Element element : elements) {
                        ThirdVideo item = new ThirdVideo();
                        item.last = element.selectFirst("last").text();
                        item.id = element.selectFirst("id").text();
                        item.tid = element.selectFirst("tid").text();
                        item.name = element.selectFirst("name").text();
                        item.type = element.selectFirst("type").text();
                        item.note = element.selectFirst("note").text();
                        item.source = source;
                        // 过滤福利、伦理
                        if (!showAdultTypes && !TextUtils.isEmpty(item.type) &&
                                (item.type.contains("伦理")
                                        || item.type.contains("理伦")
                                        || item.type.contains("论理")
                                        || item.type.contains("理论")
                                        || item.type.contains("福利"))) {
                            continue;
                        }
                        videos.add(item);
                    }
                    // May be empty once filtering has removed every item; the null below means the
                    // document had no video elements at all.
                    return videos;
                }
                return null;
            }
        });
    }

    /**
     * Fires one request per source, or two when the keyword has an alternate episode-number form,
     * and reports each answer separately with the expected total so the caller can tell when all
     * of them have arrived.
     */
    public void searchVideos(@NonNull String keyword, @NonNull final SearchCallback<List<ThirdVideo>> callback) {
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword fails at once with a total of 0 and without calling onStart.
            callback.onError(new Exception("title is null"), 0);
            return;
        }
        // Only the first index that matches is rewritten; e.g. at i = 2, a keyword containing 第3
        // gets the same text with 第三 in its place.
        String otherFormKeyword = "";
        for (int i = 0; i < episodeNumberArabic.length; i++) {
            if (keyword.contains(episodeNumberArabic[i])) {
                otherFormKeyword = keyword.replace(episodeNumberArabic[i], episodeNumberChinese[i]);
                break;
            }
            if (keyword.contains(episodeNumberChinese[i])) {
                otherFormKeyword = keyword.replace(episodeNumberChinese[i], episodeNumberArabic[i]);
                break;
            }
        }
        final int sourcesSize = thirdSources.size();
        // E.g. 4 sources plus an alternate form give onStart(8), the same total passed with every
        // result or error.
        final int totalCount = TextUtils.isEmpty(otherFormKeyword) ? sourcesSize : sourcesSize * 2;
        callback.onStart(totalCount);
        for (int i = 0; i < sourcesSize; i++) {
            // Spaces are stripped from both keyword forms before they are sent.
            searchSourceVideos(i, keyword.replace(" ", ""), new ResultCallback<List<ThirdVideo>>() {
                @Override
                public void onError(ApiException error) {
                    callback.onError(error, totalCount);
                }

                @Override
                public void onSuccess(List<ThirdVideo> videos) {
                    callback.onResult(videos, totalCount);
                }
            });
            if (!TextUtils.isEmpty(otherFormKeyword)) {
                searchSourceVideos(i, otherFormKeyword.replace(" ", ""), new ResultCallback<List<ThirdVideo>>() {
                    @Override
                    public void onError(ApiException error) {
                        callback.onError(error, totalCount);
                    }

                    @Override
                    public void onSuccess(List<ThirdVideo> videos) {
                        callback.onResult(videos, totalCount);
                    }
                });
            }
        }
    }

    /**
     * Here sourceId is looked up with get, not as a position.
     */
    public void loadVideoDetail(final int sourceId, String ids, ResultCallback<ThirdVideoDetail> callback) {
        // An unknown id is answered as a success with null, not as an error.
        final ThirdSource source = thirdSources.get(sourceId);
        if (source == null) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        final String url = source.apiUrl + "?ids=" + ids + "&ac=videolist";
        request(source.baseUri, url, callback, new ResponseParser<ThirdVideoDetail>() {
            @Override
            public ThirdVideoDetail parse(Document document) {
                ArrayList<Element> videos = document.getElementsByTag("video");
                if (CollectionUtils.isNotEmpty(videos)) {
                    // Only the first video element is read; any others in the document are
                    // ignored.
                    Element e = videos.get(0);
                    ThirdVideoDetail d = new ThirdVideoDetail();
                    d.last = e.selectFirst("last").text();
                    d.id = e.selectFirst("id").text();
                    d.tid = e.selectFirst("tid").text();
                    d.name = e.selectFirst("name").text();
                    d.type = e.selectFirst("type").text();
                    d.note = e.selectFirst("note").text();
                    d.pic = e.selectFirst("pic").text();
                    d.lang = e.selectFirst("lang").text();
                    d.area = e.selectFirst("area").text();
                    d.year = e.selectFirst("year").text();
                    d.state = e.selectFirst("state").text();
                    d.actor = e.selectFirst("actor").text();
                    d.director = e.selectFirst("director").text();
                    d.des = e.selectFirst("des").text();
                    d.source = source;
                    // Without a dl element, the detail is returned with no play sources set.
                    Element dl = e.selectFirst("dl");
                    if (dl != null) {
                        ArrayList<Element> dds = dl.getElementsByTag("dd");
                        // The unconditional break means only the first dd is read; if its text is
                        // empty, playSources stays unassigned.
                        for (Element dd : dds) { //取第一个
                            String t = dd.text();
                            if (!TextUtils.isEmpty(t)) {
                                d.playSources = new ArrayList<>();
                                // Episodes are separated by # and each one splits on $ into title
                                // and url; e.g. A$u1#B$u2 gives two PlaySource entries of type 0.
                                String[] vs = t.split("#");
                                if (CollectionUtils.isNotEmpty(vs)) {
                                    PlaySource s;
                                    for (String str : vs) {
                                        String[] ts = str.split("\\$");
                                        // Parts with no $ are skipped instead of failing the whole
                                        // list.
                                        if (ts.length >= 2) {
                                            s = new PlaySource();
                                            s.title = ts[0];
                                            s.url = ts[1];
                                            s.type = 0;
                                            d.playSources.add(s);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                    return d;
                }
                // A document with no video element yields null from the parser.
                return null;
            }
        });
    }
}
