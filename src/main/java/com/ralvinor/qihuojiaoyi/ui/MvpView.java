package com.ralvinor.qihuojiaoyi.ui;

/**
 * Desc : Mvp view
 */
public interface MvpView {

    /**
     * 展示数据
     */
    void showData(String data);

    void jumpToHome();
}
