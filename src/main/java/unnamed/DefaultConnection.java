/*
 * Connection that only holds the OkHttp client it was created for.
 */
package unnamed;

import okhttp3.OkHttpClient;

/**
 * The connection bound to one client.
 */
public class DefaultConnection implements Connection {

    public final OkHttpClient client;

    public DefaultConnection(OkHttpClient client) {
        this.client = client;
    }
}
