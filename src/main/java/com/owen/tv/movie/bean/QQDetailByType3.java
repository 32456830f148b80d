/*
 * Detail bean whose fields all live under payloads.info. hasDatas() guards every getter, so a
 * missing payloads or info level yields null, or "" for the info lines. getInfo1 and getInfo2 add
 * " · " only when the builder already holds text, so the result never starts or ends with a
 * separator. getRate always returns null.
 */
package com.owen.tv.movie.bean;

import android.text.TextUtils;

import unnamed.CollectionUtils;
import unnamed.JsonBean;

public class QQDetailByType3  implements JsonBean {
    public PayloadsBean payloads;

    private boolean hasDatas() {
        return payloads != null && payloads.info != null;
    }
    public String getCover() {
        if (hasDatas()) {
            return payloads.info.cover;
        }
        return null;
    }

    /**
     * Order is language, area, net publish time, TV station and type name; empty fields are
     * skipped. Example: language "国语", no area, no publish time or station, type "剧集" gives "国语 ·
     * 剧集".
     */
    public String getInfo1() {
        StringBuilder builder = new StringBuilder();
        if (hasDatas()) {
            if (!TextUtils.isEmpty(payloads.info.language)) {
                builder.append(payloads.info.language);
            }
            if (!TextUtils.isEmpty(payloads.info.area_name)) {
                if (builder.length() > 0) {
                    builder.append(" · ");
                }
                builder.append(payloads.info.area_name);
            }
            if (!TextUtils.isEmpty(payloads.info.net_publish_time)) {
                if (builder.length() > 0) {
                    builder.append(" · ");
                }
                builder.append(payloads.info.net_publish_time);
            }
            if (!TextUtils.isEmpty(payloads.info.tv_station)) {
                if (builder.length() > 0) {
                    builder.append(" · ");
                }
                // Station text has brackets and quotes removed but commas kept, e.g. ["A","B"]
                // gives "A,B".
                builder.append(payloads.info.tv_station.replace("[", "").replace("]", "").replace("\"", ""));
            }
            if (!TextUtils.isEmpty(payloads.info.type_name)) {
                if (builder.length() > 0) {
                    builder.append(" · ");
                }
                builder.append(payloads.info.type_name);
            }
        }
        return builder.toString();
    }

    /**
     * Directors, presenters and stars each have brackets and quotes stripped and are joined with "
     * · " in that order; any of the three may be absent.
     */
    public String getInfo2() {
        StringBuilder builder = new StringBuilder();
        if (hasDatas()) {

            if (CollectionUtils.isNotEmpty(payloads.info.director)) {
                builder.append(payloads.info.director.replace("[", "").replace("]", "").replace("\"", ""));
            }

            if (CollectionUtils.isNotEmpty(payloads.info.presenter)) {
                if (builder.length() > 0) {
                    builder.append(" · ");
                }
                builder.append(payloads.info.presenter.replace("[", "").replace("]", "").replace("\"", ""));
            }
            if (CollectionUtils.isNotEmpty(payloads.info.stars)) {
                if (builder.length() > 0) {
                    builder.append(" · ");
                }
                builder.append(payloads.info.stars.replace("[", "").replace("]", "").replace("\"", ""));
            }
        }
        return builder.toString();
    }

    /**
     * The English title serves as the subtitle and is null when info is missing.
     */
    public String getSubtitle() {
        if (hasDatas()) {
            return payloads.info.title_en;
        }
        return null;
    }

    public String getSummary() {
        if (hasDatas()) {
            return payloads.info.description;
        }
        return null;
    }

    public String getRate() {
        return null;
    }

    public static class PayloadsBean implements JsonBean {

        public InfoBean info;

        public static class InfoBean implements JsonBean {
            public String area_name;
            public String cover;
            public String description;
            public String director;
            public String id;
            public String language;
            public String net_publish_time;
            public String presenter;
            public String stars;
            public String title;
            public String title_en;
            public String tv_station;
            public String type_name;
        }
    }
}
