/*
 * Picks the endpoint by idType: 3 fetches the detail HTML page for the id, and any other value
 * queries the float_vinfo2 API with cid set to the id; cancel stops all pending requests.
 */
package unnamed;

/**
 * QQ's detail by id: type 3 is the detail page holding window.__STATE__ (QQDetailByType3), any
 * other type the JSON reply of QQDetailByType2.
 */
public class DetailRequester extends BaseSiteParser {

    public void loadDetail(int idType, String id, ResultCallback<String> callback) {
        request(idType == 3 ? HttpClient.request("https://v.qq.com/detail/" + id + ".html")
                : HttpClient.request("https://node.video.qq.com/x/api/float_vinfo2").params("cid", id), callback);
    }

    public void cancel() {
        cancelAll();
    }
}
