/*
 * A single shared Callable whose call returns a new, empty HashMap each time; asCallable hands out
 * INSTANCE cast to any key and value types.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public enum EmptyMapCallable implements Callable<Map<Object, Object>> {
    INSTANCE;

    @SuppressWarnings("unchecked")
    public static <K, V> Callable<Map<K, V>> asCallable() {
        return (Callable<Map<K, V>>) (Callable) INSTANCE;
    }

    @Override
    public Map<Object, Object> call() throws Exception {
        return new HashMap<Object, Object>();
    }
}
