/*
 * A search that runs several requests reports its start and each request's outcome here, always
 * with the number of requests started.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Hears a search that runs several requests: onStart with the number started, then one onResult
 * or onError per request, each with that number.
 */
public interface SearchCallback<T> {
    void onStart(int totalCount);

    void onResult(T result, int totalCount);

    void onError(@NonNull Exception e, int totalCount);
}
