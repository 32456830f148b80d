/*
 * Requests the subject URL with the id appended and hands the reply to the callback; cancel
 * cancels every pending load.
 */
package unnamed;

/**
 * Douban's subject detail by id; the reply fits MovieDetail.
 */
public class DetailLoader extends BaseSiteParser {

    public void load(String id, ResultCallback<String> callback) {
        request(HttpClient.request("https://api.douban.com/v2/movie/subject/" + id), callback);
    }

    public void cancel() {
        cancelAll();
    }
}
