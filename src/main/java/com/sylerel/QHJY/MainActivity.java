/*
 * Hosts four tab pages in one container and switches between them from a RadioGroup. Each page is
 * created lazily by newFragment the first time its button is checked and added to the container;
 * after that, switching only hides and shows existing fragments, so their views and state survive.
 * Subclasses override newFragment to supply other pages for the same tabs.
 */
package com.sylerel.QHJY;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.sylerel.QHJY.ui.fragment.GlobalFragment;
import com.sylerel.QHJY.ui.fragment.HomeFragment;
import com.sylerel.QHJY.ui.fragment.MarketFragment;
import com.sylerel.QHJY.ui.fragment.MyFragment;

/**
 * 主界面：首页、要闻、行情、我的四个tab。页面第一次选中时添加，之后隐藏和显示
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The order sets the index passed to newFragment, so it must match the cases there.
     */
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_global, R.id.rb_market, R.id.rb_my};
    /**
     * Slot i stays null until tab i is first selected.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup rgMain = findViewById(R.id.rg_main);
        // The listener is set before check, so the initial selection goes through onCheckedChanged
        // and adds the home page.
        rgMain.setOnCheckedChangeListener(this);
        rgMain.check(R.id.rb_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // In one transaction, the checked page is added or shown and every other created page is
        // hidden; for example, first moving from tab 0 to tab 2 adds page 2 and hides page 0.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                if (fragments[i] == null) {
                    fragments[i] = newFragment(i);
                    transaction.add(R.id.mFrameLayout, fragments[i]);
                } else {
                    transaction.show(fragments[i]);
                }
            } else if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    //第 index 个tab的页面
    protected Fragment newFragment(int index) {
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
