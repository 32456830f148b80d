/*
 * Single entry point that wraps a URL in a new ExecutableRequest.
 */
package unnamed;

/**
 * Starts a request through HttpConfig's client.
 */
public class HttpClient {

    public static ExecutableRequest request(String url) {
        return new ExecutableRequest(url);
    }
}
