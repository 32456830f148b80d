/*
 * Plain JSON bean for one search hit: type, id, image, titles, url, episode text and year.
 */
package com.owen.tv.movie.bean;

import unnamed.JsonBean;

public class SearchMovie implements JsonBean {
    public String type;
    public String id;
    public String img;
    public String sub_title;
    public String title;
    public String url;
    public String episode;
    public String year;

}
