/*
 * Builds a scrollable strip of fourteen day tabs, from seven days before today to six days after.
 * Each tab is paired with a CalendarDetailFragment page for that date. setTime computes the dates,
 * page fragments and titles. setViewPager then attaches them to the ViewPager, links the TabLayout
 * and replaces each tab with a custom view. Index 7 is today and is the page selected at start.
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

public class CalendarFragment extends Fragment implements TabLayout.OnTabSelectedListener,ViewPager.OnPageChangeListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View view;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();
    private FragmentViewPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_calendar,null);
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
        // No adapter is attached yet at this point. setViewPager selects index 7 again once the
        // adapter is attached.
        mViewPager.setCurrentItem(7);
        setTime();
    }

    private void setTime() {
        // A recreated view builds the pages again, so the lists start empty.
        fragments.clear();
        titles.clear();
        dateList.clear();
        // The offset runs from -7 to 6, which gives 14 entries. For example, i=-7 gives index 0
        // (seven days ago), i=0 gives index 7 (today), and i=6 gives index 13.
        for (int i =-7;i<7;i++) {
            String time = CommonUtils.getStrTime(CommonUtils.getCurrentDate(),i);
            String week = null;
            // If parsing fails, the error is only printed and week stays null. The day, month and
            // page are still built.
            try {
                week = DateUtils.getWeekOfDate(time);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            int day = DateUtils.getDay(time);
            int month = DateUtils.getMonth(time);
            // The tags set here are lost when setupWithViewPager rebuilds the tabs from the
            // adapter, which clears every existing tab first.
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setTag(time);
            mTabLayout.addTab(tab);
            CalendarDetailFragment fragment = CalendarDetailFragment.newInstance(ApiConfig.calendar+time);
            fragments.add(fragment);
            // Each title has three lines: weekday, day of month, then month followed by 月.
            titles.add(week+"\n"+day+"\n"+month+"月");
            dateList.add(time);
        }
        setViewPager();
    }

    private void setViewPager() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        mTabLayout.addOnTabSelectedListener(this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(7);
        mTabLayout.setupWithViewPager(mViewPager);
        // After setupWithViewPager there is one tab per page. The date for tab i is recomputed
        // with offset i-7, matching setTime, so tab i labels the same day as page i.
        for (int i = 0 ; i < mTabLayout.getTabCount() ; i++){
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            String time = CommonUtils.getStrTime(CommonUtils.getCurrentDate(),i-7);
            String week = null;
            try {
                week = DateUtils.getWeekOfDate(time);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            int day = DateUtils.getDay(time);
            int month = DateUtils.getMonth(time);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(getActivity(),week,day,month));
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

    /**
     * The selected page is set again as current, which reapplies the position the pager has
     * already reached.
     */
    @Override
    public void onPageSelected(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
