/*
 * Carries one news item between screens as a plain mutable bean. It implements Serializable so a
 * whole instance can be put into an Intent extra and read back on the other side. Every field is
 * set separately through its setter, and an instance built by the constructor starts with null
 * strings and collect at 0.
 */
package com.sylerel.QHJY.bean;

import java.io.Serializable;

/**
 * 浏览过或收藏的新闻，作为Intent的extra传递
 */
public class InFormationBean implements Serializable {
    private String id;
    private String img;
    private String title;
    private String time;
    private String tag;
    private String url;
    /**
     * An int rather than a boolean; it stays 0 until setCollect is called.
     */
    private int collect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }
}
