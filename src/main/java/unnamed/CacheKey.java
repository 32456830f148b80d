/*
 * Shared UTF-8 charset constant, looked up once at class load.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * The charset of the strings written into a disk cache key.
 */
public interface CacheKey {
    Charset CHARSET = Charset.forName("UTF-8");
}
