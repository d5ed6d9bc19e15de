/*
 * Switches between two pages, CalendarFragment and HolidayFragment, stacked in one frame, using
 * two buttons as tabs. Once added, a page stays added and is only hidden or shown, so each keeps
 * its state while the other is visible. The disabled button marks the visible page. The holiday
 * page is added only on its first selection.
 */
package com.ralvinor.qihuojiaoyi.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralvinor.qihuojiaoyi.R;
import com.ralvinor.qihuojiaoyi.ui.fragment.CalendarFragment;
import com.ralvinor.qihuojiaoyi.ui.fragment.HolidayFragment;

public class CalendarActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_left;
    private Button btn_sj;
    private Button btn_jq;
    private FragmentManager fragmentManager;
    private CalendarFragment calendarFragment;
    private HolidayFragment holidayFragment;
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        initView();
    }

    private void initView() {
        iv_left = findViewById(R.id.iv_left);
        btn_sj = findViewById(R.id.btn_sj);
        btn_jq = findViewById(R.id.btn_jq);
        btn_sj.setOnClickListener(this);
        btn_jq.setOnClickListener(this);
        iv_left.setOnClickListener(this);

        // The calendar page starts visible, so its button is disabled and the holiday button
        // enabled.
        btn_sj.setEnabled(false);
        btn_jq.setEnabled(true);
        fragmentManager = getSupportFragmentManager();
        // On recreation the restored pages are taken back instead of adding another one.
        calendarFragment = (CalendarFragment) fragmentManager.findFragmentByTag("calendar");
        holidayFragment = (HolidayFragment) fragmentManager.findFragmentByTag("holiday");
        // Only the calendar page is added up front; the holiday page may still be null here and is
        // created lazily in onClick.
        if (calendarFragment == null) {
            calendarFragment = new CalendarFragment();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            // The tag must match the findFragmentByTag lookup above, so a restored page is found
            // instead of being added twice.
            beginTransaction.add(R.id.mFrameLayout, calendarFragment, "calendar");
            beginTransaction.commit();
        }
    }


    public void onClick(View v) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Both existing pages are hidden first, so each tab case leaves one page shown. For
        // example, a first tap on btn_jq hides the calendar page, adds the holiday page with tag
        // holiday, commits, and swaps which button is enabled.
        hideFragment(beginTransaction);
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_sj:
                btn_sj.setEnabled(false);
                btn_jq.setEnabled(true);
                if (calendarFragment == null) {
                    calendarFragment = new CalendarFragment();
                    beginTransaction.add(R.id.mFrameLayout, calendarFragment, "calendar");
                } else {
                    // The page is already added, so showing it reuses the existing instance
                    // instead of adding a second one over it.
                    beginTransaction.show(calendarFragment);
                }
                beginTransaction.commit();
                break;
            case R.id.btn_jq:
                btn_sj.setEnabled(true);
                btn_jq.setEnabled(false);
                if (holidayFragment == null) {
                    holidayFragment = new HolidayFragment();
                    beginTransaction.add(R.id.mFrameLayout, holidayFragment, "holiday");
                } else {
                    beginTransaction.show(holidayFragment);
                }
                beginTransaction.commit();
                break;
        }
    }

    /**
     * The null checks cover a page not yet created, such as the holiday page before its first tap.
     */
    private void hideFragment(FragmentTransaction beginTransaction) {
        if (calendarFragment != null) {
            beginTransaction.hide(calendarFragment);
        }
        if (holidayFragment != null) {
            beginTransaction.hide(holidayFragment);
        }
    }
}
