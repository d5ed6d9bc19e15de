/*
 * Holds the bank list parsed from JSON, one entry per bank with its code and name.
 */
package com.sylerel.QHJY.bean;

import java.util.List;

/**
 * 银行列表
 */
public class BankData {
    private List<BankBean> list;

    public List<BankBean> getList() {
        return list;
    }

    /**
     * Fields are filled from the JSON keys of the same name, so their spelling must match the
     * response.
     */
    public static class BankBean {
        private String bankcode;
        private String bankname;

        public String getBankcode() {
            return bankcode;
        }

        //下拉框显示银行名称
        @Override
        public String toString() {
            return bankname;
        }
    }
}
