package unnamed;

/**
 * The connection that a Connections.Factory makes for a client.
 */
public interface Connection {
}
