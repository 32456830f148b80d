/*
 * Builds the two GET requests of the video site's search service and hands each, with its
 * callback, to BaseSiteParser.request. Both callbacks are typed for String results, and nothing
 * here strips a wrapper from the reply.
 */
package unnamed;

/**
 * QQ's hot searches (QQHotSearch) and its search by keyword (QQSearchMovieList inside a
 * "QZOutputJson=...;" wrapper).
 */
public class SearchRequestManager extends BaseSiteParser {

    public void getHotSearch(ResultCallback<String> callback) {
        // The parameter name is sent exactly as spelled here.
        request(HttpClient.request("https://node.video.qq.com/x/api/hot_mobilesearch").params("channdlId", "0"), callback);
    }

    public void searchMovies(String keyword, ResultCallback<String> callback) {
        // Asks for at most 20 results in JSON, with the keyword passed as the query parameter.
        request(HttpClient.request("https://s.video.qq.com/smartbox")
                .params("plat", "2")
                .params("ver", "0")
                .params("num", "20")
                .params("otype", "json")
                .params("query", keyword), callback);
    }
}
