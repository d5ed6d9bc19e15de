/*
 * Processes the primary config response for SplashActivity and chooses between the web page, the
 * home screen and the backup lookup. It writes the shared webIntent field on the activity, so only
 * the first success launches WebActivity. Both the web and home branches finish the splash
 * activity.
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
 * Handles the URL lookup response. A non-empty "360" value opens WebActivity with it and the raw
 * response; any other answer goes home, and a failed request or an unreadable answer asks the
 * backup address.
 */
class RequestUrlCallback implements VolleyManager.CallBack {
    final SplashActivity splashActivity;

    RequestUrlCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onSuccess(String result) {
        Log.e("web-------->", "requestUrl result=" + result);
        try {
            JSONObject object = new JSONObject(result);
            // Bad JSON, a missing package entry or absent manifest meta-data all throw inside this
            // try and fall through to requestAgainUrl.
            ApplicationInfo appInfo = splashActivity.getPackageManager()
                    .getApplicationInfo(splashActivity.getPackageName(), PackageManager.GET_META_DATA);
            String value = appInfo.metaData.getString("UMENG_CHANNEL");
            Log.e("web-------->", "umeng value==" + value);
            if ("_360".equals(value)) {
            }
            // A missing "360" key gives an empty string, which after trim leads home rather than
            // to the backup address.
            String url=object.optString("360").trim();
            if (!TextUtils.isEmpty(url)) {
                Log.e("web-------->", "start WebActivity");
                if (splashActivity.webIntent==null) {
                    splashActivity.webIntent=new Intent(splashActivity, WebActivity.class);
                    splashActivity.webIntent.putExtra("url", url);
                    // The full raw response travels with the intent alongside the chosen url.
                    splashActivity.webIntent.putExtra("result",result);
                    Log.e("web-------->", "start WebActivity result="+result);
                    splashActivity.startActivity(splashActivity.webIntent);
                    // Finishing removes the splash screen from the back stack behind WebActivity.
                    splashActivity.finish();
                }
            } else {
                Log.e("web-------->", "start home");
                splashActivity.jumpToHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
            splashActivity.requestAgainUrl();
        }
    }

    @Override
    public void onFails(String result) {
        Log.e("web-------->", "requestUrl onFails=" + result);
        // A failure or error asks the backup address.
        splashActivity.requestAgainUrl();
    }

    @Override
    public void onError(String result) {
        Log.e("web-------->", "requestUrl onError=" + result);
        splashActivity.requestAgainUrl();
    }
}
