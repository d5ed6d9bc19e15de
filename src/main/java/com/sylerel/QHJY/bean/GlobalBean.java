/*
 * Holds a news list parsed from JSON; each item has an id, title, thumbnail, link, add time and a
 * list of tag strings.
 */
package com.sylerel.QHJY.bean;

import java.util.List;

/**
 * 新闻列表
 */
public class GlobalBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String thumb;
        private String url;
        private String addtime;
        /**
         * Parsed from a JSON array: null when the key is missing and empty when the array is
         * empty.
         */
        private List<String> tags;

        public String getId() {
            return id;
        }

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

        public List<String> getTags() {
            return tags;
        }
    }
}
