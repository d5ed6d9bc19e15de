/*
 * Keeps the parent's full-screen page and update check, but sends the update prompt to this
 * package's UpdateNoticeActivity.
 */
package com.ralvinor.qihuojiaoyi.ui.activity;

import android.app.Activity;

/**
 * 全屏网页，更新提示打开本包的UpdateNoticeActivity
 */
public class WebActivity extends com.sylerel.QHJY.ui.activity.WebActivity {

    @Override
    protected Class<? extends Activity> updateActivity() {
        return UpdateNoticeActivity.class;
    }
}
