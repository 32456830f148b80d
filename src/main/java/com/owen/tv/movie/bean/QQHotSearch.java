/*
 * Hot-search ranking response bean. Gson fills data.mapResult, whose JSON keys are numeric channel
 * ids mapped to named fields by @SerializedName. getListInfos flattens the ranked entries of all
 * six channels into a single list.
 */
package com.owen.tv.movie.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.JsonBean;

public class QQHotSearch implements JsonBean {

    public DataBean data;

    /**
     * Every level is null-checked, so the result is a new list that is never null and is empty
     * when data or mapResult is absent. Channels are appended in a fixed order (film, TV, anime,
     * variety, kids, documentary) whatever their order in the JSON, and entries are not
     * deduplicated.
     */
    public List<DataBean.MapResultBean.ChannelBean.ListInfoBean> getListInfos() {
        List<DataBean.MapResultBean.ChannelBean.ListInfoBean> infos = new ArrayList<>();
        if (data != null) {
            DataBean.MapResultBean result = data.mapResult;
            if (result != null) {
                if (result.channelFilm != null) {
                    if (!CollectionUtils.isEmpty(result.channelFilm.listInfo)) {
                        // data.mapResult is the same object as result here, already checked
                        // non-null above.
                        infos.addAll(data.mapResult.channelFilm.listInfo);
                    }
                }
                if (result.channelDianshi != null) {
                    if (!CollectionUtils.isEmpty(result.channelDianshi.listInfo)) {
                        infos.addAll(data.mapResult.channelDianshi.listInfo);
                    }
                }
                if (result.channelDongman != null) {
                    if (!CollectionUtils.isEmpty(result.channelDongman.listInfo)) {
                        infos.addAll(data.mapResult.channelDongman.listInfo);
                    }
                }
                if (result.channelZongyi != null) {
                    if (!CollectionUtils.isEmpty(result.channelZongyi.listInfo)) {
                        infos.addAll(data.mapResult.channelZongyi.listInfo);
                    }
                }
                if (result.channelShaoer != null) {
                    if (!CollectionUtils.isEmpty(result.channelShaoer.listInfo)) {
                        infos.addAll(data.mapResult.channelShaoer.listInfo);
                    }
                }
                if (result.channelJilu != null) {
                    if (!CollectionUtils.isEmpty(result.channelJilu.listInfo)) {
                        infos.addAll(data.mapResult.channelJilu.listInfo);
                    }
                }
            }
        }
        return infos;
    }

    public static class DataBean implements JsonBean {
        public int errCode;
        public String msg;
        public MapResultBean mapResult;

        public static class MapResultBean implements JsonBean {
            /**
             * Only these six keys are bound; other channel ids in the JSON have no matching field,
             * so Gson leaves them out.
             */
            @SerializedName("1")
            public ChannelBean channelFilm; //电影
            @SerializedName("2")
            public ChannelBean channelDianshi; //电视
            @SerializedName("3")
            public ChannelBean channelDongman; //动漫
            @SerializedName("10")
            public ChannelBean channelZongyi; //综艺
            @SerializedName("106")
            public ChannelBean channelShaoer; //少儿
            @SerializedName("9")
            public ChannelBean channelJilu; //纪录片

            public static class ChannelBean implements JsonBean {

                public String channelTitle;
                public String areaTitle;
                public String modifyTime;
                public List<ListInfoBean> listInfo;

                /**
                 * One ranked entry in a channel: rank position, title, id, trend and heat values,
                 * plus optional labels with links.
                 */
                public static class ListInfoBean implements JsonBean {

                    public int rankNum;
                    public String mark;
                    public String title;
                    public int trend;
                    public String id;
                    public int hotLevel;
                    public int dataType;
                    public List<LabelListBean> labelList;

                    public static class LabelListBean implements JsonBean {

                        public String label;
                        public String url;

                    }
                }
            }
        }
    }
}
