package unnamed;

/**
 * Marks the app's beans.
 */
public interface JsonBean {
}
