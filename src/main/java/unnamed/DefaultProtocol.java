/*
 * Protocol that only holds the OkHttp client given at construction.
 */
package unnamed;

import okhttp3.OkHttpClient;

/**
 * The protocol bound to one client.
 */
public class DefaultProtocol implements Protocol {

    public final OkHttpClient client;

    public DefaultProtocol(OkHttpClient client) {
        this.client = client;
    }
}
