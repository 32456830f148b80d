/*
 * Creates a new DefaultConnection around the given OkHttpClient on each create call.
 */
package unnamed;

import okhttp3.OkHttpClient;

/**
 * 连接工厂
 *
 */

public class ConnectionFactory implements Connections.Factory {
    @Override
    public Connection create(OkHttpClient client) {
        return new DefaultConnection(client);
    }
}
