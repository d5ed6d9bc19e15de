package com.sylerel.QHJY.bean;

import java.util.List;

/**
 * 视频列表
 */
public class LiveData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String picture;
        private String url;
        private String publish_time;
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
}
