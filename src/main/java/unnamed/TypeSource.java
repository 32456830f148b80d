/*
 * Lets a caller supply the Type a response is parsed into.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * Gives the type a response is parsed into.
 */
public interface TypeSource<T> {
    Type getType();
}
