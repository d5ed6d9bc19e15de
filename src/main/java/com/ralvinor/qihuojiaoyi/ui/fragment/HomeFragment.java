/*
 * Home screen with five tabs over a ViewPager. The first page is a RecommendFragment, and each of
 * the other four is a LiveListFragment whose "url" argument comes from urls. Any JZVideoPlayer
 * playback is released whenever a new page is selected and when the fragment pauses.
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
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.sylerel.QHJY.ApiConfig;
import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.adapter.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private View view;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> newsChannelList = new ArrayList<>();
    /**
     * Titles are kept parallel to newsChannelList and handed to the pager adapter together with
     * it.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private String[] tabStrs = {"推荐", "投资学堂", "财经观察", "汇市解码", "特别节目"};
    // One url per tab after the first, in the same order as tabStrs
    private String[] urls = {ApiConfig.tzxt, ApiConfig.cjgc, ApiConfig.hsjm, ApiConfig.tbjm};

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        initView();
        return view;
    }

    private void initView() {
        TextView tv = view.findViewById(R.id.base_title);
        tv.setText("首页");
        mViewPager = view.findViewById(R.id.mViewPager);
        mTabLayout = view.findViewById(R.id.tabs);
        // A limit of 3 keeps up to three pages on each side of the current one attached. With five
        // pages, the middle page therefore keeps all the others alive.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        for (int i = 0; i < tabStrs.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabStrs[i]));
            titles.add(tabStrs[i]);

            // Tab 0 has no url and shows the recommend page instead.
            if (i == 0) {
                RecommendFragment rft = new RecommendFragment();
                newsChannelList.add(rft);
            } else {
                LiveListFragment listFragment = new LiveListFragment();
                Bundle bundle = new Bundle();
                // The index is shifted by one because tab 0 has no url. Tab 1 gets tzxt and tab 4
                // gets tbjm.
                bundle.putString("url", urls[i - 1]);
                listFragment.setArguments(bundle);
                newsChannelList.add(listFragment);
            }
        }
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), newsChannelList, titles);
        mViewPager.setAdapter(adapter);

        // setupWithViewPager rebuilds the tabs from the adapter, so the tabs added in the loop are
        // replaced by ones with the same titles.
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Releasing all videos on every page change stops any playback started on the page being
        // left.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video whenever the fragment pauses, such as when another screen covers
        // it.
        JZVideoPlayer.releaseAllVideos();
    }
}
