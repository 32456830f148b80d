/*
 * Holds only the Factory interface that turns an OkHttpClient into a Protocol.
 */
package unnamed;

import okhttp3.OkHttpClient;

/**
 * Makes the protocol used for a client.
 */
public final class Protocols {

    public interface Factory {
        Protocol create(OkHttpClient client);
    }
}
