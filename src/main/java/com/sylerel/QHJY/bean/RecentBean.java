/*
 * Holds recent news parsed from JSON, nested one level deeper than the other list beans: the items
 * sit under root.list instead of directly under data.
 */
package com.sylerel.QHJY.bean;

import java.util.List;

/**
 * 最近新闻
 */
public class RecentBean {
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public static class RootBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Each item carries a title, author, image link, summary text, date and link as raw
         * strings.
         */
        public static class ListBean {
            private String title;
            private String author;
            private String imglink;
            /**
             * The field name must match the response key exactly, digits included.
             */
            private String content168;
            private String date;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getImglink() {
                return imglink;
            }

            public String getContent168() {
                return content168;
            }

            public String getDate() {
                return date;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
