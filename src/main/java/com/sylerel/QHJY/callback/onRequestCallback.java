/*
 * Reports a request's loading, its data with a position code, or an error.
 */
package com.sylerel.QHJY.callback;

public interface onRequestCallback<T> {

    void onRequest(T mData, int postion);

    void onError(String msg);

    void onLoading();
}
