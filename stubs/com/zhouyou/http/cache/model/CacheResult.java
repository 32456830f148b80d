// Stand-in for RxEasyHttp's CacheResult (not served): the reply type ResponseCallback tests a callback's type against.
package com.zhouyou.http.cache.model;

/**
 * A reply with its origin; only its type is used here.
 */
public class CacheResult<T> {
}
