package unnamed;

/**
 * Marks the app's beans. Bean and BaseBean were other names for it.
 */
public interface JsonBean {
}
