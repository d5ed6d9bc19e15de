/*
 * Reuses the parent activity's tab switching and replaces only the page factory, so each tab index
 * opens a fragment from this package's ui.fragment classes.
 */
package com.ralvinor.qihuojiaoyi;

import android.support.v4.app.Fragment;

import com.ralvinor.qihuojiaoyi.ui.fragment.GlobalFragment;
import com.ralvinor.qihuojiaoyi.ui.fragment.HomeFragment;
import com.ralvinor.qihuojiaoyi.ui.fragment.MarketFragment;
import com.ralvinor.qihuojiaoyi.ui.fragment.MyFragment;

/**
 * 主界面，显示本包的四个tab页面
 */
public class MainActivity extends com.sylerel.QHJY.MainActivity {

    @Override
    protected Fragment newFragment(int index) {
        // Index 0 uses the constructor and the others use newInstance; any index above 2 falls
        // through to the last tab's page.
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return GlobalFragment.newInstance();
            case 2:
                return MarketFragment.newInstance();
            default:
                return MyFragment.newInstance();
        }
    }
}
