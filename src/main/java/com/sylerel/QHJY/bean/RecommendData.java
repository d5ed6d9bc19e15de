/*
 * Holds the recommend page response: a list of headline videos and a list of categories, each
 * category having its own id, name and video list.
 */
package com.sylerel.QHJY.bean;

import java.util.List;

/**
 * 推荐页：头条视频和分类视频
 */
public class RecommendData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ToutiaoBean> toutiao;
        private List<CategoryBean> category;

        public List<ToutiaoBean> getToutiao() {
            return toutiao;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class ToutiaoBean extends VideoBean {
            /**
             * The only field a headline entry carries beyond the shared VideoBean fields.
             */
            private String category_id;

            public String getCategory_id() {
                return category_id;
            }
        }

        public static class CategoryBean {
            private String id;
            private String cat_name;
            private List<ListBean> list;

            public String getId() {
                return id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Adds nothing to VideoBean, so category lists parse the same keys as the other video
             * lists.
             */
            public static class ListBean extends VideoBean {
            }
        }
    }
}
