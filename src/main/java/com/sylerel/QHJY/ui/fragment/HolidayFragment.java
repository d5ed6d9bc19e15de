/*
 * Shows a day calendar as fourteen pager pages, one per day from seven days before today through
 * six days after, each a CalendarDetailFragment that gets ApiConfig.holidy followed by the date
 * string. setTime builds tabs, pages, titles and dates in one loop, then setViewPager binds them
 * and opens on page 7, which is today. Each tab then gets a custom view with weekday, day and
 * month recomputed from the same day offset.
 */
package com.sylerel.QHJY.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylerel.QHJY.ApiConfig;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.adapter.FragmentViewPagerAdapter;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;

public class HolidayFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private View view;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * These three lists run in parallel: index i holds the page, title and date for day offset i −
     * 7.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();
    private FragmentViewPagerAdapter pagerAdapter;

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
        // Offsets −7 through 6 give fourteen days; i = −7 is seven days before today and i = 0 is
        // today.
        for (int i = -7; i < 7; i++) {
            String time = CommonUtils.getStrTime(CommonUtils.getCurrentDate(), i);
            String week = null;
            try {
                // If parsing fails the stack trace is printed and week stays null.
                week = DateUtils.getWeekOfDate(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int day = DateUtils.getDay(time);
            int month = DateUtils.getMonth(time);

            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setTag(time);
            mTabLayout.addTab(tab);

            CalendarDetailFragment fragment = CalendarDetailFragment.newInstance(ApiConfig.holidy +time);
            fragments.add(fragment);

            // The title spans three lines: weekday, day of month, then month number followed by 月.
            titles.add(week + "\n" + day + "\n" + month + "月");
            dateList.add(time);
        }
        setViewPager();
    }

    private void setViewPager() {
        pagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Page 7 holds offset 0, so the pager opens on today.
        mViewPager.setCurrentItem(7);
        // setupWithViewPager replaces the tabs added in setTime with tabs built from the adapter,
        // which is why custom views are set afterwards.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);

            // i − 7 maps the tab index back to the day offset used in setTime, so tab 0 gets the
            // date seven days before today.
            String time = CommonUtils.getStrTime(CommonUtils.getCurrentDate(), i -7);
            String week = null;
            try {
                week = DateUtils.getWeekOfDate(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int day = DateUtils.getDay(time);
            int month = DateUtils.getMonth(time);
            // getTabAt returns null for an index out of range, so the custom view is only set on a
            // tab that exists.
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
