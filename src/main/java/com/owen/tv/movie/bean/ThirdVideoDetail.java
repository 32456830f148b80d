/*
 * Extends the base video record with detail fields and builds two display strings whose parts are
 * joined by " · ". getActorsStr joins director and actor, and getInfosStr joins type, lang, area
 * and year, skipping empty parts. Each getter stores its result in a public field and returns that
 * field on later calls while it passes CollectionUtils.isNotEmpty, so changing the source fields
 * afterwards does not refresh the text unless the cached field is cleared. toString dumps both
 * inherited and own fields.
 */
package com.owen.tv.movie.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

import unnamed.JsonBean;
import unnamed.CollectionUtils;

public class ThirdVideoDetail extends ThirdVideo implements JsonBean {
    public String pic;
    public String lang;
    public String area;
    public String year;
    public String state;
    public String actor;
    public String director;
    public String des;
    public List<PlaySource> playSources;

    public String actorsStr;
    public String infosStr;

    /**
     * The separator is added only when both director and actor are non-empty by TextUtils.isEmpty.
     * For example, director "D" and actor "A" give "D · A", director null and actor "A" give "A",
     * and director "D" with no actor gives "D".
     */
    public String getActorsStr() {
        if (CollectionUtils.isNotEmpty(actorsStr)) {
            return actorsStr;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(director == null ? "" : director);
        if (!TextUtils.isEmpty(actor)) {
            if (!TextUtils.isEmpty(director)) {
                sb.append(" · ");
            }
            sb.append(actor);
        }
        actorsStr = sb.toString();
        return actorsStr;
    }

    /**
     * A separator goes in only when the builder already holds text, so no separator leads or
     * repeats. For example, type "T", empty lang, area "R" and year "Y" give "T · R · Y".
     */
    public String getInfosStr() {
        if (CollectionUtils.isNotEmpty(infosStr)) {
            return infosStr;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(type == null ? "" : type);
        if (CollectionUtils.isNotEmpty(lang)) {
            if (CollectionUtils.isNotEmpty(sb.toString())) {
                sb.append(" · ");
            }
            sb.append(lang);
        }
        if (CollectionUtils.isNotEmpty(area)) {
            if (CollectionUtils.isNotEmpty(sb.toString())) {
                sb.append(" · ");
            }
            sb.append(area);
        }
        if (CollectionUtils.isNotEmpty(year)) {
            if (CollectionUtils.isNotEmpty(sb.toString())) {
                sb.append(" · ");
            }
            sb.append(year);
        }
        infosStr = sb.toString();
        return infosStr;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{");
        stringBuffer.append("last=" + last);
        stringBuffer.append(" ,id=" + id);
        stringBuffer.append(" ,tid=" + tid);
        stringBuffer.append(" ,name=" + name);
        stringBuffer.append(" ,type=" + type);
        stringBuffer.append(" ,note=" + note);
        stringBuffer.append(" ,pic=" + pic);
        stringBuffer.append(" ,lang=" + lang);
        stringBuffer.append(" ,area=" + area);
        stringBuffer.append(" ,year=" + year);
        stringBuffer.append(" ,state=" + state);
        stringBuffer.append(" ,actor=" + actor);
        stringBuffer.append(" ,director=" + director);
        stringBuffer.append(" ,des=" + des);
        stringBuffer.append(" ,playSources=" + playSources);
        stringBuffer.append(" ,source=" + source);
        stringBuffer.append("}");
        return stringBuffer.toString();
    }
}
