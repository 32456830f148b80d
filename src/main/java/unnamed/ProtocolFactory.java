package unnamed;

import okhttp3.OkHttpClient;

/**
 * 协议工厂
 *
 */

public class ProtocolFactory implements Protocols.Factory {
    @Override
    public Protocol create(OkHttpClient client) {
        // Each call returns a new DefaultProtocol bound to the given client.
        return new DefaultProtocol(client);
    }
}
