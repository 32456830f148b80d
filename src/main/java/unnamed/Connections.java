/*
 * Holds the factory contract that builds a Connection from an OkHttp client.
 */
package unnamed;

import okhttp3.OkHttpClient;

/**
 * Makes the connection used for a client.
 */
public final class Connections {

    public interface Factory {
        Connection create(OkHttpClient client);
    }
}
