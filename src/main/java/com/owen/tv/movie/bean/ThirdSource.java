/*
 * JSON bean for a third-party video source: numeric id, title, base URI and API URL. toString
 * renders all four inside braces, starting with id, for logging.
 */
package com.owen.tv.movie.bean;

import android.support.annotation.NonNull;

import unnamed.TextJoiner;
import unnamed.JsonBean;

public class ThirdSource implements JsonBean {

    public int id;
    public String title;
    public String baseUri;
    public String apiUrl;

    @NonNull
    @Override
    public String toString() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("{");
        strBuffer.append("id=");
        strBuffer.append(id);
        strBuffer.append(TextJoiner.join(TextJoiner.join(new StringBuilder().append(" ,title="),title,strBuffer," ,baseUri="),baseUri,strBuffer," ,apiUrl=").append(apiUrl).toString());
        strBuffer.append("}");
        return strBuffer.toString();
    }
}
