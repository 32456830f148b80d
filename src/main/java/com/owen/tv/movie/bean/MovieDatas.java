/*
 * Wrapper for a JSON "data" array of Movie; hasData is false when that array is missing or empty.
 */
package com.owen.tv.movie.bean;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.JsonBean;

public class MovieDatas implements JsonBean {
    public List<Movie> data;

    public List<Movie> getData() {
        return data;
    }

    public boolean hasData() {
        return !CollectionUtils.isEmpty(data);
    }
}
