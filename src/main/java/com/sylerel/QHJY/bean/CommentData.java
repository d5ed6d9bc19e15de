/*
 * Holds the commentary article list parsed from JSON; each item has a title, thumbnail, link and
 * add time, all kept as raw strings.
 */
package com.sylerel.QHJY.bean;

import java.util.List;

/**
 * 财经点评
 */
public class CommentData {
    /**
     * Null when the response has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String thumb;
        private String url;
        private String addtime;

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
