package unnamed;

/**
 * 连接工厂
 *
 */

public class ConnectionFactory implements Connections.Factory {
    @Override
    public Connection create(Client client) {
        // Each call returns a new DefaultConnection bound to the given client.
        return new DefaultConnection(client);
    }
}
