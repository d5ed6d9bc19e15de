/*
 * Hosts a calendar page and a holiday page in one frame and switches between them with two
 * buttons; the left icon closes the screen. At start the calendar page is shown and its button
 * disabled, so the disabled button always marks the visible page. Each click hides every page
 * created so far and then shows the chosen one, creating and tagging it on first use, all in one
 * transaction. After recreation the pages are found again by tag, so restored fragments are reused
 * instead of being added a second time.
 */
package com.sylerel.QHJY.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sylerel.QHJY.R;
import com.sylerel.QHJY.ui.fragment.CalendarFragment;
import com.sylerel.QHJY.ui.fragment.HolidayFragment;

public class CalendarActivity extends AppCompatActivity implements View.OnClickListener {

     private FragmentManager fragmentManager;
     private TabLayout mTabLayout;
     private ImageView iv_left;
     private CalendarFragment calendarFragment;
     private HolidayFragment holidayFragment;
     private Button btn_sj,btn_jq;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        initView();
    }

    private void initView() {
        iv_left=findViewById(R.id.iv_left);
        btn_sj=findViewById(R.id.btn_sj);
        btn_jq=findViewById(R.id.btn_jq);
        btn_sj.setOnClickListener(this);
        btn_jq.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        // Matches the calendar page that is shown first.
        btn_sj.setEnabled(false);
        btn_jq.setEnabled(true);
        fragmentManager=getSupportFragmentManager();
        //重建时取回已恢复的页面，不再重复添加
        calendarFragment=(CalendarFragment)fragmentManager.findFragmentByTag("calendar");
        holidayFragment=(HolidayFragment)fragmentManager.findFragmentByTag("holiday");
        // Only the calendar page is added up front; the holiday page is created on the first tap
        // of its button.
        if (calendarFragment==null){
            calendarFragment=new CalendarFragment();
            FragmentTransaction transaction=fragmentManager.beginTransaction();
            transaction.add(R.id.mFrameLayout,calendarFragment,"calendar");
            transaction.commit();
        }
    }

     @Override
     public void onClick(View v) {
         // Hides and the show or add go into one transaction, so the switch happens in a single
         // commit.
         FragmentTransaction transaction=fragmentManager.beginTransaction();
         hideFragment(transaction);
         switch (v.getId()){
             case R.id.btn_sj:
                 btn_sj.setEnabled(false);
                 btn_jq.setEnabled(true);
                 if (calendarFragment==null){
                     calendarFragment=new CalendarFragment();
                     // Uses the same "calendar" tag that initView searches for, so this page can
                     // be found after recreation.
                     transaction.add(R.id.mFrameLayout,calendarFragment,"calendar");
                 }else {
                     transaction.show(calendarFragment);
                 }
                 transaction.commit();
                 break;
             case R.id.btn_jq:
                  btn_sj.setEnabled(true);
                  btn_jq.setEnabled(false);
                 if (holidayFragment==null){
                     holidayFragment=new HolidayFragment();
                     // The "holiday" tag lets initView find this page again after the activity is
                     // recreated.
                     transaction.add(R.id.mFrameLayout,holidayFragment,"holiday");
                 }else {
                     transaction.show(holidayFragment);
                 }
                 transaction.commit();
                 break;
             case R.id.iv_left:
                    finish();
                 break;

         }
     }


    /**
     * Skips pages not created yet; for example, before the first holiday tap only the calendar
     * page is hidden.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (calendarFragment != null) {
            transaction.hide(calendarFragment);
        }
        if (holidayFragment != null) {
            transaction.hide(holidayFragment);
        }
    }
}
