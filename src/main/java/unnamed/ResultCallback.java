/*
 * A request reports to the callback through onSuccess or onError, and reads getType to learn the
 * result type.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The one callback of a request: onSuccess with the result, or onError. getType is the T a
 * subclass names, which tells the request how to convert the reply (String: as it is; else JSON).
 */
public abstract class ResultCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ApiException error);

    public Type getType() {
        Type type = getRawType();
        // Only a direct parameterized superclass counts: for new ResultCallback<Foo>() {} this
        // gives Foo, but a class extending a subclass that names Foo sees a plain Class here and
        // gets String.
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
    }

    /** The generic superclass as the subclass declares it, e.g. ResultCallback&lt;WeatherInfo&gt;. */
    public Type getRawType() {
        return getClass().getGenericSuperclass();
    }
}
