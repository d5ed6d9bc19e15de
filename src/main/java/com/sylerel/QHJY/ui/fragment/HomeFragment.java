/*
 * Home screen with a title and five tabs: a RecommendFragment first, then four LiveListFragment
 * pages, each given a URL in its "url" argument. Switching page or pausing this fragment releases
 * all JZVideoPlayer videos, so no video keeps playing after the user leaves a page or the screen.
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
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.sylerel.QHJY.ApiConfig;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.adapter.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener{
    private View view;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] tabStrs = {"推荐", "投资学堂", "财经观察", "汇市解码","特别节目"};
    private List<Fragment> newsChannelList = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Tab i (i ≥ 1) reads urls[i - 1], so this array holds one entry fewer than tabStrs. For
     * example, tab 1 (投资学堂) gets tzxt and tab 3 (汇市解码) gets hsjm.
     */
    private String[] urls = {ApiConfig.tzxt,ApiConfig.cjgc,ApiConfig.hsjm,ApiConfig.tbjm};
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        initView();
        return view;
    }

    private void initView() {
        ((TextView) view.findViewById(R.id.base_title)).setText("首页");
        mViewPager = view.findViewById(R.id.mViewPager);
        mTabLayout = view.findViewById(R.id.tabs);
        // Keeps up to three pages on each side of the current one; from page 0, pages 1 to 3 stay
        // created and page 4 is built when needed.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < tabStrs.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabStrs[i]));
            titles.add(tabStrs[i]);
            if (i == 0) {
                RecommendFragment rft = new RecommendFragment();
                newsChannelList.add(rft);
            } else {
                LiveListFragment listFragment = new LiveListFragment();
                Bundle bundle = new Bundle();
                // The "url" key is the one LiveListFragment.getVideoNews reads from its arguments.
                bundle.putString("url", urls[i-1]);
                listFragment.setArguments(bundle);
                newsChannelList.add(listFragment);
            }
        }
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), newsChannelList,
                titles);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's titles, replacing those added in
        // the loop.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any page change stops every video, whichever page it was playing on.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
