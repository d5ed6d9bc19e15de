/*
 * Shows a full-screen WebView for the url extra and reads the JSON in the result extra to decide
 * whether to open an update prompt. The prompt opens when the version field, read as a number, is
 * greater than the installed versionCode; subclasses choose which activity shows it.
 */
package com.sylerel.QHJY.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.sylerel.QHJY.bean.UrlData;

/**
 * 全屏显示配置中的网址；配置的版本高于当前版本时提示更新
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled so script-driven pages render, and a plain
        // WebViewClient keeps link navigation inside this WebView instead of handing it to a
        // browser.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        checkUpdate(new Gson().fromJson(getIntent().getStringExtra("result"), UrlData.class));
    }

    private void checkUpdate(UrlData urlData) {
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // The version goes through String.valueOf so that whatever type UrlData holds is
            // compared as a double; for example, 12 against versionCode 11 opens the prompt, 11
            // does not, and a non-numeric value is caught below.
            if (Double.parseDouble(String.valueOf(urlData.getVersion())) > versionCode) {
                Intent intent = new Intent(this, updateActivity());
                intent.putExtra("updateUrl", urlData.getLoading());
                intent.putExtra("updateContent", "发现新版本 " + urlData.getVersion() + "，是否下载更新？");
                startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //本包的更新提示界面
    protected Class<? extends Activity> updateActivity() {
        return UpdateNoticeActivity.class;
    }
}
