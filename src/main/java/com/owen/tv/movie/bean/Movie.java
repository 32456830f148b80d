/*
 * Plain JSON bean for one movie entry, with directors and casts as string arrays.
 */
package com.owen.tv.movie.bean;

import unnamed.JsonBean;

public class Movie implements JsonBean {
    public String id;
    public String title;
    public String url;
    public String star;
    public String cover;
    public String rate;
    public String[] directors;
    public String[] casts;

}
