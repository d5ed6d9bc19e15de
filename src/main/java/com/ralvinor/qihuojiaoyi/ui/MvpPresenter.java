/*
 * Loads a text payload from a primary address and hands it to the attached MvpView, trying a
 * backup address once if the first request fails. requestUrl starts the chain, and requestAgainUrl
 * either shows the backup data or sends the view home. The view is set by the constructor or by
 * attachView and cleared by detachView. Every callback tests it before use.
 */
package com.ralvinor.qihuojiaoyi.ui;

import android.util.Log;

/**
 * Desc : Mvp presenter
 */
public class MvpPresenter {

    private MvpView mView;

    public MvpPresenter(MvpView view) {
        mView = view;
    }

    /**
     * View接口类，
     * 具体的Ui操作在Activity实现
     */
    public void attachView(MvpView mvpView) {
        mView = mvpView;
    }

    /**
     * 释放
     */
    public void detachView() {
        mView = null;
    }

    /**
     * 判空
     */
    public boolean isViewAttached() {
        return mView != null;
    }


    /**
     * 请求数据
     */
    public void requestUrl() {
        if (isViewAttached()) {
            Log.e("web-------->", "requestUrl --->");
            MvpModel.getUrl("http://config.example/18/AzSyleRelJiaoYi.txt", new MvpCallback() {
                @Override
                public void onSuccess(String data) {
                    // The response arrives later, so the view is checked again; if detachView ran
                    // in the meantime, the data is dropped.
                    if (isViewAttached()) {
                        mView.showData(data);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Through MvpModel both failure kinds land in onError, which makes the same
                    // single retry.
                    requestAgainUrl();
                }

                @Override
                public void onError() {
                    requestAgainUrl();
                }

                @Override
                public void onComplete() {

                }
            });
        }
}

    private void requestAgainUrl(){
        if (isViewAttached()) {
            // This is the second and last attempt. Success shows the data, and any other outcome
            // routes the view to jumpToHome instead of retrying.
            MvpModel.getUrl("http://config-backup.example/18/AzSyleRelJiaoYi.txt", new MvpCallback() {
                @Override
                public void onSuccess(String data) {
                    if (isViewAttached()) {
                        mView.showData(data);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    //如果再次请求失败， 跳转到首页展示
                    if (isViewAttached()) {
                        mView.jumpToHome();
                    }
                }

                @Override
                public void onError() {
                    if (isViewAttached()) {
                        mView.jumpToHome();
                    }
                }

                @Override
                public void onComplete() {
                    if (isViewAttached()) {
                        mView.jumpToHome();
                    }
                }
            });
        }
    }
}
