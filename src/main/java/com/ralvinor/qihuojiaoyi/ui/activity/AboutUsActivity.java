/*
 * Shows a static about page with a title and back button, whose text is the app name string
 * followed directly by the about-us string.
 */
package com.ralvinor.qihuojiaoyi.ui.activity;

import com.sylerel.QHJY.ui.activity.TopBarBaseActivity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralvinor.qihuojiaoyi.R;

public class AboutUsActivity extends TopBarBaseActivity {


    @Override
    protected int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("关于我们");
        setTopLeftButton();
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.app_name) + getString(R.string.about_us));
    }
}
