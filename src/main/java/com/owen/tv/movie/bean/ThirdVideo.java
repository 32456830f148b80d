/*
 * JSON bean for one video from a third-party source, carrying a reference to its ThirdSource.
 * toString lists its own fields inside braces and ends with the source, which prints through
 * ThirdSource.toString.
 */
package com.owen.tv.movie.bean;

import android.support.annotation.NonNull;

import unnamed.TextJoiner;
import unnamed.JsonBean;

public class ThirdVideo implements JsonBean {
    public String last;
    public String id;
    public String tid;
    public String name;
    public String type;
    public String note;
    public ThirdSource source;

    @NonNull
    @Override
    public String toString() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("{");
        strBuffer.append(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.join(TextJoiner.start("last="),last,strBuffer," ,id="),id,strBuffer," ,tid="),tid,strBuffer," ,name="),name,strBuffer," ,type="),type,strBuffer," ,note="),note,strBuffer," ,source=").append(source).toString());
        strBuffer.append("}");
        return strBuffer.toString();
    }
}
