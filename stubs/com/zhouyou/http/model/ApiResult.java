// Stand-in for RxEasyHttp's ApiResult (not served): the reply type ResponseCallback's type bound names.
package com.zhouyou.http.model;

/**
 * A typed reply; only its type is used here.
 */
public class ApiResult<T> {
}
