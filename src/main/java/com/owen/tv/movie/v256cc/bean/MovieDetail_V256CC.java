/*
 * Data holder for the text fields of one movie's detail page, all kept as strings including the
 * rating; toString prints them as one brace-wrapped, comma-separated line.
 */
package com.owen.tv.movie.v256cc.bean;

import android.support.annotation.NonNull;

import unnamed.JsonBean;

public class MovieDetail_V256CC implements JsonBean {
    public String title;
    public String subTitle;
    public String cover;
    public String rate;
    public String info;
    public String summary;

    @NonNull
    @Override
    public String toString() {
        // Fields are written in declaration order; a null field prints as "null" through string
        // concatenation.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("title=" + title).append(" ,");
        sb.append("subTitle=" + subTitle).append(" ,");
        sb.append("cover=" + cover).append(" ,");
        sb.append("rate=" + rate).append(" ,");
        sb.append("info=" + info).append(" ,");
        sb.append("summary=" + summary);
        sb.append("}");
        return sb.toString();
    }
}
