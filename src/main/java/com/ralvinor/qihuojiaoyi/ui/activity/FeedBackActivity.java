/*
 * Shows a feedback screen whose submit action displays a loading fragment for two seconds, then
 * dismisses it and shows a success toast.
 */
package com.ralvinor.qihuojiaoyi.ui.activity;

import com.sylerel.QHJY.ui.activity.TopBarBaseActivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.ui.fragment.OnProcessFragment;
import com.sylerel.QHJY.utils.ToastUtil;

public class FeedBackActivity extends TopBarBaseActivity {

    private OnProcessFragment loadingFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("意见反馈");
        setTopLeftButton();
    }


    public void feedBack(View view) {
        // The Handler posts to the UI thread's looper, so the dismissal and toast happen there
        // after 2000 ms.
        loadingFragment  = showLoadingFragment();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadingFragment.dismiss();
                ToastUtil.showToast("提交成功");
            }
        }, 2000);
    }
}
