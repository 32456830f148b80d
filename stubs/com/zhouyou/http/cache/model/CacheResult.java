// Stand-in for RxEasyHttp's CacheResult (not served): data and whether it came from the cache.
package com.zhouyou.http.cache.model;

/**
 * A reply with its origin.
 */
public class CacheResult<T> {
    public boolean isFromCache;
    public T data;
}
