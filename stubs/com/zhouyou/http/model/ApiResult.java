// Stand-in for RxEasyHttp's ApiResult (not served): a reply holding a code, a message and data.
package com.zhouyou.http.model;

/**
 * A typed reply; ResponseCallback's type bound names it.
 */
public class ApiResult<T> {
    public int code;
    public String msg;
    public T data;
}
