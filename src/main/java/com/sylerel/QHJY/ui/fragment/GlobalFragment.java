/*
 * Builds the news screen: a titled header over a scrollable tab row and a view pager, with one
 * page per entry of the global_information string array. Page 0 is an AllNewsFragment and each
 * later page a ChannelFragment, each given the URL template at the same index in urls. The pager
 * adapter gets the page list and titles, and the tab row is then linked to the pager so tabs and
 * pages move together.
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

import com.sylerel.QHJY.R;
import com.sylerel.QHJY.adapter.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GlobalFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private View view;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> newsChannelList = new ArrayList<>();
    /**
     * Each template holds a %d placeholder for markid and differs from the others only in its
     * tagid value.
     */
    private String url = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=00000000-0000-0000-0000-000000000000&markid=%d&num=10&tagid=0";
    private String url2 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=00000000-0000-0000-0000-000000000000&markid=%d&num=10&tagid=5";
    private String url3 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=00000000-0000-0000-0000-000000000000&markid=%d&num=10&tagid=2";
    private String url4 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=00000000-0000-0000-0000-000000000000&markid=%d&num=10&tagid=4";
    private String url5 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=00000000-0000-0000-0000-000000000000&markid=%d&num=10&tagid=7";
    private String url6 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=00000000-0000-0000-0000-000000000000&markid=%d&num=10&tagid=19";
    private String url7 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=00000000-0000-0000-0000-000000000000&markid=%d&num=10&tagid=21";
    private String url8 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=00000000-0000-0000-0000-000000000000&markid=%d&num=10&tagid=11";
    private String url9 = "http://appapi.kxt.com/data/jianwen2?system=android&version=5.3.2&idfv=00000000-0000-0000-0000-000000000000&markid=%d&num=10&tagid=16";
    /**
     * Indexed by tab position; with nine entries, a global_information array longer than nine
     * makes urls[i] throw ArrayIndexOutOfBoundsException.
     */
    private String[] urls = {url, url2, url3, url4, url5, url6, url7, url8, url9};
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike FinanceObserveFragment, the view is inflated and set up again on every call.
        view = inflater.inflate(R.layout.fragment_global, null);
        initView();
        return view;
    }

    private void initView() {
        ((TextView) view.findViewById(R.id.base_title)).setText("要闻");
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
        // Each pass adds a tab, its title and its page in the same order, so index i matches
        // across all three.
        for (int i = 0; i < strs.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(strs[i]));
            titles.add(strs[i]);

            if (i > 0) {
                Fragment fragment = ChannelFragment.newInstance(urls[i]);
                newsChannelList.add(fragment);
            } else {
                AllNewsFragment newsFragment = AllNewsFragment.newInstance(urls[i]);
                newsChannelList.add(newsFragment);
            }
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), newsChannelList,
                titles);
        mViewPager.setAdapter(adapter);
        mTabLayout.addOnTabSelectedListener(this);
        // setupWithViewPager removes the tabs added in the loop and rebuilds them from the
        // adapter's page titles, so titles must follow the page order.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the page at the selected tab's position.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    public static Fragment newInstance(){
        return new GlobalFragment();
    }
}
