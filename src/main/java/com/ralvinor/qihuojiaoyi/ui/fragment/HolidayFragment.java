/*
 * Shows fourteen day tabs, running from seven days before the current date to six days after it.
 * Each page is a CalendarDetailFragment whose url is ApiConfig.holidy with that date string
 * appended. setTime builds each tab, page, title and date in one loop, then calls setViewPager.
 * setViewPager attaches the adapter, selects index 7 (the current date), ties the tabs to the
 * pager and gives every tab a custom view from the adapter.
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

/**
 * 节假日
 */
public class HolidayFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private View view;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentViewPagerAdapter pagerAdapter;
    /**
     * Pages, titles and dateList are parallel lists that setTime fills in the same order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_holidy, null);
        initView();

        return view;
    }


    private void initView() {

        mViewPager = view.findViewById(R.id.mViewPager);
        mTabLayout = view.findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager.setCurrentItem(7);

        setTime();
    }

    private void setTime() {

        // Offsets run from -7 to 6, giving 14 entries. List index equals offset + 7, so i = -7
        // lands at index 0 and i = 0 at index 7.
        for (int i = -7; i < 7; i++) {
            // This date string becomes the tab tag, the suffix of the page url and an entry in
            // dateList.
            String time = CommonUtils.getStrTime(CommonUtils.getCurrentDate(), i);
            String week = null;
            try {
                week = DateUtils.getWeekOfDate(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int day = DateUtils.getDay(time);
            int month = DateUtils.getMonth(time);
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setTag(time);
            mTabLayout.addTab(tab);


            CalendarDetailFragment fragment = CalendarDetailFragment.newInstance(ApiConfig.holidy + time);
            fragments.add(fragment);
            // The title has three lines: the weekday, the day of the month, and the month followed
            // by 月.
            titles.add(week + "\n" + day + "\n" + month + "月");
            dateList.add(time);
        }
        setViewPager();

    }

    private void setViewPager() {
        pagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Index 7 is offset 0 in setTime, so the current date is shown first.
        mViewPager.setCurrentItem(7);

        // setupWithViewPager recreates the tabs from the adapter, so the custom views are set only
        // after it.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Subtracting 7 maps the tab index back to the day offset used in setTime. For
            // example, tab 0 is 7 days back and tab 7 is offset 0.
            String time = CommonUtils.getStrTime(CommonUtils.getCurrentDate(), i - 7);
            String week = null;
            try {
                week = DateUtils.getWeekOfDate(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int day = DateUtils.getDay(time);
            int month = DateUtils.getMonth(time);
            // getTabAt returns null for an index it does not hold, so the check avoids a crash.
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(getActivity(), week, day, month));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
