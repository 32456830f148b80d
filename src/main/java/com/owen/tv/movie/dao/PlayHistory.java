/*
 * A LitePal-persisted play-history record: LitePalSupport supplies saving and querying, and each
 * field maps to a column except the two marked @Column(ignore = true). get() builds an unsaved
 * record from a ThirdVideoDetail by copying display fields plus the source id and title. It leaves
 * the playback fields (curIndex, curPosition, duration, lastDateTime and the current source title
 * and url) at their defaults for the caller to fill in before saving. The getters and setters only
 * read and write the public fields.
 */
package com.owen.tv.movie.dao;

import com.owen.tv.movie.bean.ThirdSource;
import com.owen.tv.movie.bean.ThirdVideoDetail;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import unnamed.JsonBean;

public class PlayHistory extends LitePalSupport implements JsonBean {
    // 电影的封面图片
    public String cover;
    // 电影的标题名称
    public String title;
    // 电影的副标题
    public String subTitle;
    // 电影的评分
    public String score;
    // 电影的基本信息
    public String infos;
    // 电影的演员信息
    public String actors;
    // 电影的简介信息
    public String summary;
    // 电影对应的唯一ID
    public String movieId;

    // 播放源的id
    public int sourceId;

    // 以下字段已经弃用
    @Deprecated
    public String detailUrl;
    @Deprecated
    public long lastModifiedTime;
    @Deprecated
    public String sourceTitle;
    // 记录播放的视频对应的时间
    public String lastDateTime;

    // 记录当前播放的源名称和对应的链接
    public String curPlaySourceTitle;
    public String curPlaySourceUrl;

    // 记录当前播放的索引和播放进度
    public int curIndex;
    public int curPosition;
    public int duration; // 视频总播放时长

    /**
     * Ignored columns are never stored, so itemType and itemTitle hold values only in memory and
     * come back as defaults on records loaded from the database.
     */
    @Column(ignore = true)
    public int itemType;
    @Column(ignore = true)
    public String itemTitle;

    /**
     * The returned record is not saved until the caller persists it. Score and detailUrl are set
     * to empty strings, not null. Calling getInfosStr and getActorsStr also fills those cached
     * fields on detailItem as a side effect.
     */
    public static PlayHistory get(ThirdVideoDetail detailItem) {
        PlayHistory playHistory = new PlayHistory();
        playHistory.setDetailUrl("");
        playHistory.setCover(detailItem.pic);
        playHistory.setTitle(detailItem.name);
        playHistory.setSubTitle(detailItem.note);
        playHistory.setScore("");
        playHistory.setInfos(detailItem.getInfosStr());
        playHistory.setActors(detailItem.getActorsStr());
        playHistory.setSummary(detailItem.des);
        playHistory.setMovieId(detailItem.id);
        // detailItem.source must be non-null, or the next line throws a NullPointerException.
        ThirdSource source = detailItem.source;
        playHistory.setSourceId(source.id);
        playHistory.setSourceTitle(source.title);
        return playHistory;
    }

    @Deprecated
    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    @Deprecated
    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    @Deprecated
    public String getSourceTitle() {
        return sourceTitle;
    }

    @Deprecated
    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getLastDateTime() {
        return lastDateTime;
    }

    public void setLastDateTime(String lastDateTime) {
        this.lastDateTime = lastDateTime;
    }

    public String getCurPlaySourceTitle() {
        return curPlaySourceTitle;
    }

    public void setCurPlaySourceTitle(String curPlaySourceTitle) {
        this.curPlaySourceTitle = curPlaySourceTitle;
    }

    public String getCurPlaySourceUrl() {
        return curPlaySourceUrl;
    }

    public void setCurPlaySourceUrl(String curPlaySourceUrl) {
        this.curPlaySourceUrl = curPlaySourceUrl;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
