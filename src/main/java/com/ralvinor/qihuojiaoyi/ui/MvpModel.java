/*
 * Runs a request for a URL on VolleyManager's socket thread and relays the outcome to an
 * MvpCallback.
 */
package com.ralvinor.qihuojiaoyi.ui;

import com.cuimarker.mylibrary.net.VolleyManager;

/**
 * Desc : Mvp model
 */
public class MvpModel {

    public static void getUrl(String url, final MvpCallback callback) {

        new VolleyManager().startSocketThread(url).addCallBack(new VolleyManager.CallBack() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFails(String result) {
                // Failures and errors both reach onError; getUrl never calls onFailure or
                // onComplete.
                callback.onError();
            }

            @Override
            public void onError(String result) {
                callback.onError();
            }
        });
    }
}
