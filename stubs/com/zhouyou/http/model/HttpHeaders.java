// Stand-in for RxEasyHttp's HttpHeaders (not served): the request headers HttpConfig sends.
package com.zhouyou.http.model;

import java.util.LinkedHashMap;

/**
 * Header names and values, in the order they were put.
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
