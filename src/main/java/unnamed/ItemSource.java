package unnamed;

/**
 * The source an ItemConfig is built for.
 */
public interface ItemSource {
}
