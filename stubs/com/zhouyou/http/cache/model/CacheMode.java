// Stand-in for RxEasyHttp's CacheMode (not served): how a request uses the response cache.
package com.zhouyou.http.cache.model;

/**
 * NO_CACHE asks the network only. CACHEANDREMOTEDISTINCT answers from the cache first, then from
 * the network only when the reply differs from the cached one.
 */
public enum CacheMode {
    /**
     * RxEasyHttp's CacheMode has more modes.
     */
    NO_CACHE,
    CACHEANDREMOTEDISTINCT
}
