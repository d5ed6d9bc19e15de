/*
 * Supplies a ViewPager with a fixed list of fragments, where each page is the fragment at that
 * index. It also offers optional tab titles and a helper that builds a custom tab view showing a
 * weekday and a day/month date.
 */
package com.sylerel.QHJY.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylerel.QHJY.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter{

    /**
     * Either constructor replaces this list, so the paging methods never use the empty initial
     * one.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Only the three-argument constructor sets this. With the two-argument one it stays null, and
     * getPageTitle then throws.
     */
    private ArrayList<String> titles;


    public FragmentViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragmentList = fragments;
    }

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, ArrayList<String> strs) {
        super(fm);
        this.fragmentList=fragmentList;
        this.titles =strs;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles must line up with the fragments index by index and be at least as long, or
        // this throws for the later pages.
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * Inflates a fresh view on each call and joins day and month as day/month followed by "月", so
     * day 5 and month 3 give "5/3月".
     */
    public View getTabView(Context context,String week,int day,int month){
        View v = LayoutInflater.from(context).inflate(R.layout.item_time_top, null);
                TextView tvWeek = v.findViewById(R.id.tv_week);
                TextView tvDay = v.findViewById(R.id.tv_day);
                tvWeek.setText(week);
                tvDay.setText(day+"/"+month+"月");
                return v;
                }
}
