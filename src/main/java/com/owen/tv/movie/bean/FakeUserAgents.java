/*
 * JSON bean holding user-agent strings grouped by browser. getList(pos) maps 0–3 to chrome, opera,
 * firefox and internetexplorer, and any other index to safari. getListCount() returns 5, so an
 * index drawn from 0..4 can reach every group.
 */
package com.owen.tv.movie.bean;

import java.util.List;

import unnamed.JsonBean;

public class FakeUserAgents implements JsonBean {
    public  List<String> chrome;
    public  List<String>  opera;
    public   List<String>  firefox;
    public   List<String> safari;
    public   List<String> internetexplorer;
    /**
     * The index order differs from the field order: 3 returns internetexplorer, and 4, negative or
     * larger values all fall to safari.
     */
    public List<String> getList(int pos) {
        switch (pos) {
            case 0:
                return chrome;
            case 1:
                return opera;
            case 2:
                return firefox;
            case 3:
                return internetexplorer;
            default:
                return safari;
        }
    }

    public int getListCount() {
        return 5;
    }
}
