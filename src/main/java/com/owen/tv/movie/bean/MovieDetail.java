/*
 * Movie detail bean filled from JSON, with nested rating, image, actor and avatar beans. The
 * helper methods turn its list and string fields into display text. getListStr joins lists with
 * "/" and returns null when a list is empty, which getBaseInfo relies on to skip that part.
 */
package com.owen.tv.movie.bean;

import android.text.TextUtils;

import java.util.List;

import unnamed.TextJoiner;
import unnamed.CollectionUtils;
import unnamed.JsonBean;

public class MovieDetail implements JsonBean {

    public RatingBean rating;
    public String episodes_count;
    public String mobile_url;
    public ImagesBean images;
    public String year;
    public String alt;
    public String mainland_pubdate;
    public String id;
    public String original_title;
    public String pubdate;
    public String summary;
    public String title;
    public List<String> languages;
    public List<String> genres;
    public List<String> durations;
    public List<String> countries;
    public List<ActorBean> casts;
    public List<String> pubdates;
    public List<String> aka;
    public List<String> tags;
    public List<ActorBean> directors;
    public String subtype;

    /**
     * Each director is followed by " · ", then casts are joined with "/". Directors [A] with casts
     * [B, C] gives "A · B/C"; directors only gives "A · "; neither gives "".
     */
    public String getActors(){
        StringBuffer strBuffer = new StringBuffer();
        if(!CollectionUtils.isEmpty(directors)){
            for (ActorBean bean : directors){
                strBuffer.append(bean.name);
                strBuffer.append(" · ");
            }
        }
        if(!CollectionUtils.isEmpty(casts)){
            int size = casts.size();
            int lastIndex = size - 1;
            for (int index = 0; index < size; index++) {
                strBuffer.append(casts.get(index).name);
                if (index != lastIndex) {
                    strBuffer.append("/");
                }
            }
        }
        return strBuffer.toString();
    }
    /**
     * Parts are added in this order: genres, durations, "共N集", languages, pubdates. Every part
     * except pubdates adds " · " after itself.
     */
    public String getBaseInfo(){
        StringBuffer strBuffer = new StringBuffer();
        String tmp = getListStr(genres);
        if (!TextUtils.isEmpty(tmp)) {
            strBuffer.append(tmp);
            strBuffer.append(" · ");
        }
        tmp = getListStr(durations);
        if (!TextUtils.isEmpty(tmp)) {
            strBuffer.append(tmp);
            strBuffer.append(" · ");
        }
        if (!TextUtils.isEmpty(episodes_count)) {
            strBuffer.append(TextJoiner.start("共").append(episodes_count).append("集").toString());
            strBuffer.append(" · ");
        }
        tmp = getListStr(languages);
        if (!TextUtils.isEmpty(tmp)) {
            strBuffer.append(tmp);
            strBuffer.append(" · ");
        }
        tmp = getListStr(pubdates);
        if (!TextUtils.isEmpty(tmp)) {
            strBuffer.append(tmp);
        }
        tmp = strBuffer.toString();
        // Removes the 3-character " · " left when the last present part was not pubdates. Example:
        // genres [剧情] and durations [120分钟] build "剧情 · 120分钟 · ", which is trimmed to "剧情 ·
        // 120分钟".
        if (!TextUtils.isEmpty(tmp) && tmp.endsWith(" · ")) {
            strBuffer.delete(strBuffer.length() - 3, strBuffer.length());
        }

        return strBuffer.toString();
    }
    /**
     * Elements are written with their toString() and joined with "/", e.g. [英语, 法语] gives "英语/法语".
     * A null or empty list gives null, not "".
     */
    public String getListStr(List list){
        if(!CollectionUtils.isEmpty(list)){
            int size = list.size();
            int lastIndex = size - 1;
            StringBuilder strBuffer = new StringBuilder();
            for (int index = 0; index < size; index++) {
                strBuffer.append(list.get(index));
                if (index != lastIndex) {
                    strBuffer.append("/");
                }
            }
            return strBuffer.toString();
        }
        return null;
    }

    /**
     * The average is printed as a double, e.g. 8.5 gives "8.5", and an unset average gives "0.0".
     * A missing rating object gives "".
     */
    public String getScore() {
        if (rating != null) {
            return String.valueOf(rating.average);
        }
        return "";
    }

    /**
     * Wraps the year in full-width parentheses, e.g. "2019" gives "（2019）". A missing year gives
     * "".
     */
    public String getYear() {
        if (TextUtils.isEmpty(year)) {
            return "";
        }
        return TextJoiner.join(TextJoiner.start("（"), year, "）");
    }


    public static class RatingBean implements JsonBean {

        public int max;
        public double average;
        public String stars;
        public int min;
    }


    public static class ActorBean implements JsonBean {

        public String alt;
        public String id;
        public String name;
        public AvatarsBean avatars;
        public String name_en;

        public static class AvatarsBean implements JsonBean {

            public String small;
            public String large;
            public String medium;
        }
    }

    public static class ImagesBean  implements JsonBean {

        public String small;
        public String large;
        public String medium;
    }

}
