/*
 * Holds the fields shared by every video entry; the video list, recommend and detail beans inherit
 * them and add little or nothing.
 */
package com.sylerel.QHJY.bean;

/**
 * 一个视频：视频列表、推荐页和视频详情共用的字段
 */
public class VideoBean {
    private String id;
    private String title;
    private String picture;
    private String url;
    private String publish_time;
    /**
     * Kept as a string, so counting or sorting by it needs parsing first.
     */
    private String play_count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getPlay_count() {
        return play_count;
    }
}
