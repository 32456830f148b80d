/*
 * Search response bean. getItems() turns the raw item array into a filtered list and builds
 * classMap by category on its first call. classMap is a TreeMap sorted by each category's position
 * in classList. "全部" holds every kept item, and each known category holds its own items.
 */
package com.owen.tv.movie.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.TextJoiner;
import unnamed.JsonBean;

public class QQSearchMovieList implements JsonBean {

    public List<ItemBean> item;
    public List<ItemBean> list;

    /**
     * classNames is static and is therefore set before this initializer runs. Its order defines the
     * order of classMap keys.
     */
    public List<String> classList = new ArrayList<>(Arrays.asList(classNames));
    public static final String[] classNames = {"电影", "电视剧", "综艺", "动漫", "少儿", "纪录片", "音乐"};
    /**
     * Keys are ordered by their index in classList, e.g. 电影 (0) comes before 综艺 (2). "全部" is not
     * in the list, so its index is -1 and it sorts first. Any two unlisted keys would compare as
     * equal and share one slot.
     */
    public Map<String, List<ItemBean>> classMap = new TreeMap<>(new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            return Integer.compare(classList.indexOf(o1), classList.indexOf(o2));
        }
    });

    /**
     * Creates the category bucket on first use, then appends, so items keep their original order
     * inside each category.
     */
    private void addClassMap(String classX, ItemBean item) {
        List<ItemBean> list = classMap.get(classX);
        if (list == null) {
            list = new ArrayList<>();
            classMap.put(classX, list);
        }
        list.add(item);
    }

    public Map<String, List<ItemBean>> getClassMap() {
        return classMap;
    }


    /**
     * Builds the result only while list is null, and later calls return the cached list. If the
     * JSON itself supplied "list", that list is returned and classMap stays empty. When list is
     * null, item must be non-null. Items whose class is not in classList are dropped from both the
     * list and the map.
     */
    public List<ItemBean> getItems() {
        if (list == null) {
            list = new ArrayList<>();
            classMap.put("全部", list);
            for (ItemBean itemBean : item) {
                if (classList.contains(itemBean.classX)) {
                    list.add(itemBean);
                    addClassMap(itemBean.classX, itemBean);
                }
            }
        }
        return list;
    }


    public static class ItemBean implements JsonBean {

        /**
         * "class" is a Java keyword, so the JSON field is bound to classX.
         */
        @SerializedName("class")
        public String classX;
        public String dc;
        public String pa;
        public String title;
        public String word;
        public String id;
        public int te;
        public String pd;
        public int idType;
        public int da;
        public String et;
        public String sn;
        public String url;
        public int itemType;
        public int ee;

        public String cover;
        public String ar;
        public String tt;


        /**
         * The derived URL is stored back into cover, so the rules run once per item. No dc and
         * idType not 3: build from id's first character, e.g. "x1" gives ".../x/x1_p.jpg". idType
         * 3: switch "/v2/" to "/v1/". Otherwise drop "hori/" and turn "id." into "id_p.". No dc
         * with idType 3 leaves cover unchanged.
         */
        public String getCover() {
            if (TextUtils.isEmpty(cover)) {
                if (TextUtils.isEmpty(dc)) {
                    if (idType != 3) {
                        cover = TextJoiner.join(TextJoiner.start("https://i.gtimg.cn/qqlive/img/jpgcache/files/qqvideo/")
                                .append(id.toCharArray()[0])
                                .append("/"), id, "_p.jpg");
                    }
                } else if (idType == 3) {
                    cover = dc.replace("/v2/", "/v1/");
                } else if (dc.contains("/hori/")) {
                    cover = dc.replace("/hori/", "/").replace(TextJoiner.join(new StringBuilder(), id, "."), id + "_p.");
                } else {
                    cover = dc.replace("hori/", "/").replace(TextJoiner.join(new StringBuilder(), id, "."), id + "_p.");
                }
            }
            return cover;
        }

        /**
         * te is the total episode count and ee the latest episode. te=40, ee=12 gives
         * "更新至12集/共40集"; te=ee=40 gives "全40集"; te=0, ee=5 gives "更新至5集/"; te=0, ee=0 gives "".
         */
        public String getEpisode() {
            String teStr = te == 0 ? "" : TextJoiner.join(new StringBuilder().append(ee == te ? "全" : "共"), te, "集");
            if (ee > 0 && ee != te) {
                return TextJoiner.start("更新至").append(ee).append("集/").append(teStr).toString();
            } else {
                return teStr;
            }
        }

        /**
         * Adds a label prefix when the text is present, and returns "" otherwise; getTypes below
         * does the same with sn.
         */
        public String getStarring() {
            if (!TextUtils.isEmpty(pa)) {
                return TextJoiner.start("主演：").append(pa).toString();
            }
            return "";
        }

        public String getTypes() {
            if (!TextUtils.isEmpty(sn)) {
                return TextJoiner.start("类型：").append(sn).toString();
            }
            return "";
        }

    }

}
