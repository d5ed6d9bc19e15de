/*
 * Holds one bank's rate rows parsed from JSON; each row has a currency name and four prices kept
 * as strings.
 */
package com.sylerel.QHJY.bean;

import java.util.List;

/**
 * 一家银行的外汇牌价
 */
public class BankPriceData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String currencyname;
        /**
         * These upper-case names are matched to response keys by name, so they must keep this
         * exact spelling.
         */
        private String BUY_XH;
        private String SALE_XH;
        private String BUY_XC;
        private String SALE_XC;

        public String getCurrencyname() {
            return currencyname;
        }

        public String getBUY_XH() {
            return BUY_XH;
        }

        public String getSALE_XH() {
            return SALE_XH;
        }

        public String getBUY_XC() {
            return BUY_XC;
        }

        public String getSALE_XC() {
            return SALE_XC;
        }
    }
}
