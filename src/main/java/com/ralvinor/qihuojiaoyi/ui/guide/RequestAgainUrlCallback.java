/*
 * Handles the response from the backup config address, the last step of the lookup that
 * SplashActivity starts. A non-empty "cs" value opens WebActivity; every other outcome, including
 * request failures, parse errors and an empty value, calls jumpToHome.
 */
package com.ralvinor.qihuojiaoyi.ui.guide;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.cuimarker.mylibrary.net.VolleyManager;
import com.ralvinor.qihuojiaoyi.ui.activity.WebActivity;

import org.json.JSONObject;

/**
 * Same flow as RequestUrlCallback but reads the "cs" key; an unreadable answer goes home.
 */
class RequestAgainUrlCallback implements VolleyManager.CallBack {
    final SplashActivity splashActivity;

    RequestAgainUrlCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onSuccess(String result) {
        Log.e("web-------->", "requestAgainUrl result=" + result);
        try {
            JSONObject object = new JSONObject(result);
            // Reads the app's own manifest meta-data; if none is defined, metaData is null and the
            // resulting exception is caught below, which sends the user home.
            ApplicationInfo appInfo = splashActivity.getPackageManager()
                    .getApplicationInfo(splashActivity.getPackageName(), PackageManager.GET_META_DATA);
            String value = appInfo.metaData.getString("UMENG_CHANNEL");
            Log.e("web-------->", "umeng value==" + value);
            if ("_360".equals(value)) {
            }
            // optString yields an empty string when the key is absent, so a response without "cs"
            // takes the home branch.
            String url=object.optString("cs").trim();
            if (!TextUtils.isEmpty(url)) {
                Log.e("web-------->", "start WebActivity");
                // The intent is stored on the activity, so a later success does not start
                // WebActivity twice.
                if (splashActivity.webIntent==null) {
                    splashActivity.webIntent = new Intent(splashActivity, WebActivity.class);
                    splashActivity.webIntent.putExtra("url", url);
                    splashActivity.webIntent.putExtra("result", result);
                    splashActivity.startActivity(splashActivity.webIntent);
                    splashActivity.finish();
                }
            } else {
                Log.e("web-------->", "start home");
                splashActivity.jumpToHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // No further address is tried, so any failure of the backup lookup ends at the home
            // screen.
            splashActivity.jumpToHome();
        }
    }

    @Override
    public void onFails(String result) {
        Log.e("web-------->", "requestAgainUrl onFails=" + result);
        // A failed request also ends at home rather than retrying.
        splashActivity.jumpToHome();
    }

    @Override
    public void onError(String result) {
        Log.e("web-------->", "requestAgainUrl onError=" + result);
        splashActivity.jumpToHome();
    }
}
