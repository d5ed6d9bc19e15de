/*
 * Callback contract for a string request: data on success, or error, failure, completion.
 */
package com.sylerel.QHJY.ui;

public interface MvpCallback {

    void onSuccess(String data);

    void onError();
    void onFailure(String msg);
    void onComplete();

}
