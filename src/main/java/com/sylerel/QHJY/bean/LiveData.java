/*
 * Holds a video list parsed from JSON; each entry is a VideoBean under a nested type name.
 */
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

    public static class DataBean extends VideoBean {
    }
}
