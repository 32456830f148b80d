/*
 * Plain data holder for one section of a channel page: a display type chosen from the constants
 * below, an optional title and image, and either a flat movie list or, for the linkage type,
 * sub-groups that each carry their own movies.
 */
package com.owen.tv.movie.v256cc.bean;

import android.support.annotation.NonNull;

import java.util.List;

import unnamed.JsonBean;

public class Group_V256CC implements JsonBean {
    public static final int TYPE_HORIZONTAL_SCROLL = 1;
    public static final int TYPE_VERTICAL_GRID = 2;
    public static final int TYPE_HORIZONTAL_SCROLL_COMING = 3;
    public static final int TYPE_HORIZONTAL_SCROLL_LINKAGE = 4;
    public static final int TYPE_HORIZONTAL_SCROLL_ONE_PLUS_N = 5;
    public static final int TYPE_HORIZONTAL_SCROLL_OVERFLOW = 6;
    public static final int TYPE_HORIZONTAL_SCROLL_STARRING = 7;


    public String title;

    public String img;

    public int imgRes;

    public int type;

    public List<Movie_V256CC> movies;

    public List<Group_V256CC> subGroups;

    @NonNull
    @Override
    public String toString() {
        // Linkage groups print their sub-groups because their movies live there; every other type
        // prints the movie list.
        if (type == TYPE_HORIZONTAL_SCROLL_LINKAGE)
            return title + " ," + img + " ," + subGroups;
        return title + " ," + img + " ," + movies;
    }
}
