/*
 * Holds one video's detail response: the video itself, a list of related videos and its comments,
 * all nested under a single data object.
 */
package com.sylerel.QHJY.bean;

import java.util.List;

/**
 * 视频详情：视频信息、推荐列表和评论
 */
public class LiveDetailData {
    /**
     * Null when the response has no data key, so chained calls such as getData().getInfo() would
     * throw.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;
        private List<ListBean> list;
        private List<CommentBean> comment;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        /**
         * Adds no fields, so it parses the same keys as VideoBean, as ListBean below does.
         */
        public static class InfoBean extends VideoBean {
        }

        public static class ListBean extends VideoBean {
        }

        public static class CommentBean {
            private String nickname;
            private String headimg;
            private String content;
            /**
             * Kept as the raw string from the response; no date parsing happens here.
             */
            private String create_time;

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
