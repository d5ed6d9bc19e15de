/*
 * Builds a scrollable tab strip and a pager of fourteen days around today, one
 * CalendarDetailFragment per day. setTime computes each day's date string and fills the page,
 * title and date lists in step, then setViewPager attaches the adapter, selects today's page and
 * replaces each tab's view with a custom view. The tab listener methods and most page listener
 * methods are empty; only onPageSelected has a body.
 */
package com.ralvinor.qihuojiaoyi.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylerel.QHJY.ApiConfig;
import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.adapter.FragmentViewPagerAdapter;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;

public class CalendarFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    private View view;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentViewPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_calendar, null);
        initView();
        return view;
    }

    private void initView() {
        initViewPager();
    }

    private void initViewPager() {
        mViewPager = view.findViewById(R.id.mViewPager);
        mTabLayout = view.findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // No adapter is attached yet at this point; the selection that takes effect is the one
        // made in setViewPager after the adapter is set.
        mViewPager.setCurrentItem(7);
        setTime();
    }

    // One tab per day, from seven days before today to six days after
    private void setTime() {
        // A recreated view builds the pages again, so the lists start empty.
        fragments.clear();
        titles.clear();
        dateList.clear();
        // List index is i + 7, so i = -7 goes to index 0, today (i = 0) to index 7 and i = 6 to
        // index 13.
        for (int i = -7; i < 7; i++) {
            String time = CommonUtils.getStrTime(CommonUtils.getCurrentDate(), i);
            String week = null;
            try {
                // If parsing fails, week stays null and the title below starts with the text
                // "null".
                week = DateUtils.getWeekOfDate(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int day = DateUtils.getDay(time);
            int month = DateUtils.getMonth(time);
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setTag(time);
            mTabLayout.addTab(tab);
            // The page's request URL is the calendar API base followed by the date string.
            CalendarDetailFragment fragment = CalendarDetailFragment.newInstance(ApiConfig.calendar + time);
            fragments.add(fragment);
            // The title has three lines: weekday, day of month, then the month number followed by
            // 月.
            titles.add(week + "\n" + day + "\n" + month + "月");
            dateList.add(time);
        }
        setViewPager();
    }

    private void setViewPager() {
        // The child fragment manager is used because the day pages live inside this fragment.
        pagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        mTabLayout.addOnTabSelectedListener(this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Index 7 is today's page.
        mViewPager.setCurrentItem(7);
        // setupWithViewPager rebuilds the tabs from the adapter, replacing those added in setTime,
        // so the custom views are set only after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Tab i gets day offset i - 7, the same date setTime used at that index; for example
            // tab 0 is seven days before today.
            String time = CommonUtils.getStrTime(CommonUtils.getCurrentDate(), i - 7);
            String week = null;
            try {
                week = DateUtils.getWeekOfDate(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int day = DateUtils.getDay(time);
            int month = DateUtils.getMonth(time);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(getActivity(), week, day, month));
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Re-selects the page the pager has just reported as selected.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
