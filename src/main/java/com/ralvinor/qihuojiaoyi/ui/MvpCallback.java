package com.ralvinor.qihuojiaoyi.ui;

/**
 * Desc : Mvp callback
 */
public interface MvpCallback {

    /**
     * 成功
     */
    void onSuccess(String data);

    /**
     * 失败
     */
    void onFailure(String msg);

    /**
     * 异常
     */
    void onError();

    /**
     * 请求结束
     */
    void onComplete();

}
