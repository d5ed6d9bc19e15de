/*
 * Loads a remote config text for an MvpView and has one fallback. requestUrl fetches the primary
 * address, and on error or failure it requests the backup address. Text from either address goes
 * to showData, and any outcome from the backup other than success sends the view to jumpToHome.
 * The view reference is shared state: it is checked before each request and again inside each
 * callback, so after detachView late results never reach the view.
 */
package com.sylerel.QHJY.ui;

import android.util.Log;

public class MvpPresenter {

    private MvpView mView;

    public MvpPresenter(MvpView view){
        mView=view;
    }

    public void attachView(MvpView mvpView) {
        mView = mvpView;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public void requestUrl(){
        // With no view attached, nothing is requested and no callback runs.
        if (isViewAttached()){
            Log.e("web-------->","requestUrl --->");
            MvpModel.getUrl("https://primary.example/app/config.txt", new MvpCallback() {
                @Override
                public void onSuccess(String data) {
                    // Checked again because the view may have been detached while the request was
                    // in flight.
                    if (isViewAttached()){
                        mView.showData(data);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    requestAgainUrl();
                }
                @Override
                public void onError() {
                    // Through MvpModel only this path fires, since MvpModel maps both fails and
                    // error to onError.
                    requestAgainUrl();
                }
                @Override
                public void onComplete() {

                }
            });
        }
    }

    // Fallback address used when the first request fails
    private void requestAgainUrl(){
        if (isViewAttached()){
            MvpModel.getUrl("https://backup.example/app/config.txt", new MvpCallback() {
                @Override
                public void onSuccess(String data) {
                    if (isViewAttached()){
                        mView.showData(data);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (isViewAttached()){
                        mView.jumpToHome();
                    }
                }
                @Override
                public void onError() {
                    if (isViewAttached()){
                        mView.jumpToHome();
                    }
                }
                @Override
                public void onComplete() {
                    // MvpModel as shown never calls onComplete, so when requests go through it,
                    // home is reached only via onError.
                    if (isViewAttached()){
                        mView.jumpToHome();
                    }
                }
            });
        }
    }

}
