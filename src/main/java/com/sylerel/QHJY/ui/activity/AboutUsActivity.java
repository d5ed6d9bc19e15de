/*
 * About screen with a back button in the top bar. Its body is the app name followed directly by
 * the about-us string, with no separator between them.
 */
package com.sylerel.QHJY.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sylerel.QHJY.R;

public class AboutUsActivity extends TopBarBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("关于我们");
        setTopLeftButton();
        TextView tvContent=findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.app_name)+getString(R.string.about_us));
    }
}
