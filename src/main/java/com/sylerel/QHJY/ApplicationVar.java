/*
 * Keeps a static reference to the running Application so other classes can reach a Context and a
 * private preferences file named config without being handed one. Writes use apply, which returns
 * before the value reaches disk.
 */
package com.sylerel.QHJY;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局Application，保存上下文和偏好设置
 */
public class ApplicationVar extends Application {

    /**
     * Null until onCreate runs, so both static getters return null if called earlier.
     */
    private static ApplicationVar application;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Must be set before any saveValue, GetValue or clear call, or those calls throw
        // NullPointerException.
        preferences = getSharedPreferences("config", MODE_PRIVATE);
    }

    public static ApplicationVar getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public void saveValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean GetValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String GetValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Removes the key whatever its type, after which GetValue returns the default it is passed.
     */
    public void clear(String key) {
        preferences.edit().remove(key).apply();
    }
}
