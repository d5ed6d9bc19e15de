/*
 * Fetches a URL through VolleyManager's socket thread and maps its three outcomes onto
 * MvpCallback. On success the result text is passed through unchanged; fails and error both become
 * onError, and their message is dropped.
 */
package com.sylerel.QHJY.ui;

import com.cuimarker.mylibrary.net.VolleyManager;

public class MvpModel {

    public static void getUrl(String url,final MvpCallback callback){

        VolleyManager manager=new VolleyManager();
        manager.startSocketThread(url)
                .addCallBack(new VolleyManager.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFails(String result) {
                        // Fails and error end up the same way; onFailure and onComplete of the
                        // callback are never called from here.
                        callback.onError();
                    }
                    @Override
                    public void onError(String result) {
                        callback.onError();
                    }
                });
    }



}
