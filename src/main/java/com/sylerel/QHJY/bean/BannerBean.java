/*
 * Holds the carousel slides parsed from JSON, each with a title, an image address and a target
 * link.
 */
package com.sylerel.QHJY.bean;

import java.util.List;

/**
 * 轮播图
 */
public class BannerBean {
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

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }
    }
}
