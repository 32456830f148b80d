/*
 * Detail bean whose main fields sit in the nested CBean c. nam and typ hold JSON-array-like text
 * that the getters flatten into display lines. getCover either derives an image URL from c.id or
 * rewrites c.pic. getRate always returns null.
 */
package com.owen.tv.movie.bean;

import android.text.TextUtils;

import unnamed.TextJoiner;
import unnamed.CollectionUtils;
import unnamed.JsonBean;

public class QQDetailByType2  implements JsonBean {
    public CBean c;
    public String nam;
    public String rec;
    public String typ;


    /**
     * With no pic, the URL is built from a fixed image path plus the first character of c.id as a
     * folder, e.g. id "abc" gives ".../a/abc_p.jpg". This needs c.id to be non-null and non-empty.
     */
    public String getCover() {
        if (c != null) {
            if (TextUtils.isEmpty(c.pic)) {
                return TextJoiner.join(TextJoiner.start("https://i.gtimg.cn/qqlive/img/jpgcache/files/qqvideo/")
                        .append(c.id.toCharArray()[0]).append("/"),c.id,"_p.jpg");
            }
            // Rewrites the horizontal-poster path by dropping "/hori/" (or "hori/" below) and
            // swapping "_big." for "_p.".
            if(c.pic.contains("/hori/")) {
                return c.pic.replace("/hori/", "/").replace("_big.","_p.");
            }
            return c.pic.replace("hori/","/").replace("_big.","_p.");
        }
        return null;
    }

    public String getInfo1() {
        StringBuilder builder = new StringBuilder();
        if (c != null) {
            if (!TextUtils.isEmpty(c.year)) {
                builder.append(c.year);
            }
        }
        // Brackets and quotes are stripped and commas become separators, e.g. ["a","b"] gives "a ·
        // b". Without a year the result starts with " · ".
        if (CollectionUtils.isNotEmpty(typ)) {
            builder.append(" · ");
            builder.append(typ.replace("[", "").replace("]", "").replace("\"", "").replace(",", " · "));
        }
        return builder.toString();
    }

    public String getInfo2() {
        StringBuilder builder = new StringBuilder();

        // Strips brackets and quotes but keeps commas, e.g. ["x","y"] gives "x,y".
        if (CollectionUtils.isNotEmpty(nam)) {
            builder.append(nam.replace("[", "").replace("]", "").replace("\"", ""));
        }
        return builder.toString();
    }

    public String getSubtitle() {
        return rec;
    }

    public String getSummary() {
        if (c != null) {
            return c.description;
        }
        return null;
    }

    public String getRate() {
        return null;
    }

    public static class CBean implements JsonBean {
        public String description;
        public String id;
        public String pic;
        public String title;
        public int type;
        public String vid;
        public String year;
    }
}
