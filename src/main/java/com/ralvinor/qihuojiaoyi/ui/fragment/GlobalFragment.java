/*
 * Sets the screen title and builds a scrollable tab strip over a ViewPager, with one page for each
 * entry of the global_information string array. Page 0 is an AllNewsFragment, and each later page
 * is a ChannelFragment given the url at the same index in urls. The pages and titles go to a
 * FragmentViewPagerAdapter on the child fragment manager, and the TabLayout is then tied to the
 * pager. Unlike the list fragments, this one inflates and rebuilds its view on every onCreateView.
 */
package com.ralvinor.qihuojiaoyi.ui.fragment;

import com.sylerel.QHJY.ui.fragment.BaseFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.adapter.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 要闻
 */
public class GlobalFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private View view;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Pages in tab order. Cleared on each rebuild so that pages are not added twice.
     */
    private List<Fragment> newsChannelList = new ArrayList<>();
    /**
     * Request url templates, one per tab index. Each keeps its %d placeholder and is passed
     * unformatted to the page fragment.
     */
    private String url = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=CB8DA917-210E-45C0-8CB1-D2049A6B11A2&markid=%d&num=10&tagid=0";
    private String url2 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=CB8DA917-210E-45C0-8CB1-D2049A6B11A2&markid=%d&num=10&tagid=5";
    private String url3 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=CB8DA917-210E-45C0-8CB1-D2049A6B11A2&markid=%d&num=10&tagid=2";
    private String url4 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=CB8DA917-210E-45C0-8CB1-D2049A6B11A2&markid=%d&num=10&tagid=4";
    private String url5 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=CB8DA917-210E-45C0-8CB1-D2049A6B11A2&markid=%d&num=10&tagid=7";
    private String url6 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=CB8DA917-210E-45C0-8CB1-D2049A6B11A2&markid=%d&num=10&tagid=19";
    private String url7 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=CB8DA917-210E-45C0-8CB1-D2049A6B11A2&markid=%d&num=10&tagid=21";
    private String url8 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=CB8DA917-210E-45C0-8CB1-D2049A6B11A2&markid=%d&num=10&tagid=11";
    private String url9 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=CB8DA917-210E-45C0-8CB1-D2049A6B11A2&markid=%d&num=10&tagid=16";
    /**
     * Entry i feeds tab i, so the string array must have no more than these nine entries, or
     * urls[i] throws. The trailing comma adds no element.
     */
    private String[] urls = {url, url2, url3, url4, url5, url6, url7, url8, url9,};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view is inflated on every call, and initView then builds its tabs and pages from
        // scratch.
        view = inflater.inflate(R.layout.fragment_global, null);
        initView();
        return view;
    }

    private void initView() {
        TextView tv = view.findViewById(R.id.base_title);
        tv.setText("要闻");
        initTabViewPager();
    }

    private void initTabViewPager() {
        // A recreated view builds the pages again, so the list starts empty.
        newsChannelList.clear();
        mViewPager = view.findViewById(R.id.mViewPager);
        mTabLayout = view.findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        String[] strs = getResources().getStringArray(R.array.global_information);
        ArrayList<String> titles = new ArrayList<>();

        for (int i = 0; i < strs.length; i++) {

            // setupWithViewPager below replaces these tabs with ones built from the pager adapter,
            // so the titles list is what the tabs finally show.
            mTabLayout.addTab(mTabLayout.newTab().setText(strs[i]));

            titles.add(strs[i]);

            // Index 0 gets the all-news page, and every other index gets a channel page for its
            // own url.
            if (i > 0) {

                Fragment fragment = ChannelFragment.newInstance(urls[i]);
                newsChannelList.add(fragment);
            } else {
                AllNewsFragment newsFragment = AllNewsFragment.newInstance(urls[i]);
                newsChannelList.add(newsFragment);
            }
        }

        // The child fragment manager keeps the pages nested inside this fragment.
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), newsChannelList, titles);
        mViewPager.setAdapter(adapter);
        // The listener is added before setupWithViewPager, so tab selections also reach
        // onTabSelected.
        mTabLayout.addOnTabSelectedListener(this);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Moves the pager to the page at the selected tab's index.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Factory that returns a new instance with no arguments.
     */
    public static Fragment newInstance() {

        return new GlobalFragment();
    }
}
