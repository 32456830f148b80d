package unnamed;

/**
 * The protocol that a Protocols.Factory makes for a client.
 */
public interface Protocol {
}
