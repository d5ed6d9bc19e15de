/*
 * Screen contract for the config loader: show fetched text or go home.
 */
package com.sylerel.QHJY.ui;

public interface MvpView {

    void showData(String data);

    void jumpToHome();

}
