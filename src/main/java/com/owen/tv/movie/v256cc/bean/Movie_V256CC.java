/*
 * Data holder for one movie entry in a row or grid, with every field held as a string, including
 * rating, episode and time; toString prints them all on one line.
 */
package com.owen.tv.movie.v256cc.bean;

import android.support.annotation.NonNull;

import unnamed.JsonBean;

public class Movie_V256CC implements JsonBean {
    public String title;
    public String subTitle;
    public String cover;
    public String rate;
    public String starring;
    public String episode;
    public String time;
    public String url;

    @NonNull
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        // The print order differs from declaration order: time and url come right after subTitle.
        sb.append(" title=" + title).append(" ,");
        sb.append("subTitle=" + subTitle).append(" ,");
        sb.append("time=" + time).append(" ,");
        sb.append("url=" + url).append(" ,");
        sb.append("cover=" + cover).append(" ,");
        sb.append("rate=" + rate).append(" ,");
        sb.append("starring=" + starring).append(" ,");
        sb.append("episode=" + episode).append(" ");
        sb.append("}");
        return sb.toString();
    }
}
