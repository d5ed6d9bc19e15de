/*
 * Shows market quotes as a fixed name column beside a horizontally scrollable data table, with one
 * scrollable tab per market. Each tab position maps to an ApiConfig endpoint. getData posts to
 * that endpoint, puts name-only copies into leftList and the full rows into rightList, then sizes
 * both list views to their content so that they scroll together. The title and content horizontal
 * scroll views are linked to each other. Scrolling the outer view to the bottom hides the tabs and
 * column headers, and scrolling back to the top shows them again. Tapping a data row opens a chart
 * page in WebViewActivity.
 */
package com.ralvinor.qihuojiaoyi.ui.fragment;

import com.sylerel.QHJY.ui.fragment.BaseFragment;
import com.sylerel.QHJY.ui.fragment.OnProcessFragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylerel.QHJY.ApiConfig;
import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.adapter.MyLeftAdapter;
import com.ralvinor.qihuojiaoyi.adapter.MyRightAdapter;
import com.sylerel.QHJY.bean.MarketData;
import com.sylerel.QHJY.callback.JsonCallback;
import com.ralvinor.qihuojiaoyi.ui.activity.WebViewActivity;
import com.sylerel.QHJY.utils.UtilTools;
import com.sylerel.QHJY.view.MyListView;
import com.sylerel.QHJY.view.ObservableScrollView;
import com.sylerel.QHJY.view.SyncHorizontalScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;

/**
 * Desc: 期货首页交易所行情
 */
public class MarketFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener {

    private View view;
    private TabLayout mTabLayout;
    private RecyclerView mRecycler;
    private ViewPager mViewPager;
    /**
     * These are the tab labels in display order. Index i here must match case i in onTabSelected,
     * which picks the endpoint for that tab.
     */
    private String[] titles = {"外汇", "国际金", "WTI原油", "布伦特原油", "全球指数", "上海期货", "纽约期货", "伦敦金属"};

    private MyLeftAdapter leftAdapter;
    private MyRightAdapter rightAdapter;
    /**
     * Holds one name-only entry per row of rightList, so the two columns line up row for row.
     */
    private ArrayList<MarketData> leftList = new ArrayList<>();
    private ArrayList<MarketData> rightList = new ArrayList<>();
    private OnProcessFragment loadingFragment;
    private MyListView leftListView, rightListView;
    private SyncHorizontalScrollView titleHorsv, contentHorsv;
    private LinearLayout leftContainer, rightContainer, leftContainerView, rightContainerView;
    private ObservableScrollView mScrollView;
    /**
     * Filled by loadCode and searched by switchCode when a row is tapped.
     */
    private ArrayList<String> codeList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_market, container, false);
        initTab();
        initContainerView();
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        getData(ApiConfig.waihui);
    }

    private void initContainerView() {
        leftContainerView = view.findViewById(R.id.left_container);
        leftListView = view.findViewById(R.id.left_container_listview);

        rightContainerView = view.findViewById(R.id.right_container);
        rightListView = view.findViewById(R.id.right_container_listview);

        titleHorsv = view.findViewById(R.id.title_horsv);
        contentHorsv = view.findViewById(R.id.content_horsv);
        mScrollView = view.findViewById(R.id.mScrollView);

        leftContainer = view.findViewById(R.id.left_title_container);
        rightContainer = view.findViewById(R.id.right_title_container);

        //设置两个水平控件的联动
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);

        leftContainerView.setBackgroundColor(Color.WHITE);
        leftAdapter = new MyLeftAdapter(getActivity(), leftList);
        // codeList must be filled before any tap reaches switchCode, and filling it here during
        // view creation ensures that.
        loadCode();
        leftListView.setAdapter(leftAdapter);

        rightContainerView.setBackgroundColor(Color.GRAY);
        rightAdapter = new MyRightAdapter(getActivity(), rightList);
        rightListView.setAdapter(rightAdapter);
        // Only the data column takes clicks, because its items are the full MarketData rows, codes
        // included.
        rightListView.setOnItemClickListener(this);

        //---------------------------------------------title相关初始化---------------------------------------------------------

        TextView textTitle = view.findViewById(R.id.text_title);

        textTitle.setText("行情");

        // The headers are hidden at the bottom and restored at the top only through these two
        // ObservableScrollView callbacks.
        mScrollView.setScanScrollChangedListener(new ObservableScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                mTabLayout.setVisibility(View.GONE);
                leftContainer.setVisibility(View.GONE);
                rightContainer.setVisibility(View.GONE);
            }

            @Override
            public void onScrolledToTop() {
                mTabLayout.setVisibility(View.VISIBLE);
                leftContainer.setVisibility(View.VISIBLE);
                rightContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getData(String url) {
        // Requests are tagged with this fragment, so the previous tab's request is cancelled here
        // and its late answer cannot replace the rows of the tab now chosen.
        OkGo.getInstance().cancelTag(this);
        PostRequest<ArrayList<MarketData>> request = OkGo.<ArrayList<MarketData>>post(url)
                .tag(this);

        request.execute(new JsonCallback<ArrayList<MarketData>>() {
            @Override
            public void onStart(Request<ArrayList<MarketData>, ? extends Request> request) {
                super.onStart(request);
                // The loading fragment is created in onStart, so it exists before onSuccess or
                // onError check whether it is added.
                loadingFragment = showLoadingFragment();
            }

            @Override
            public void onSuccess(Response<ArrayList<MarketData>> response) {
                super.onSuccess(response);
                if (loadingFragment.isAdded()) {
                    loadingFragment.dismiss();
                }
                // Both lists are cleared before they are refilled, so a tab switch replaces the
                // rows instead of appending to them.
                leftList.clear();
                rightList.clear();
                ArrayList<MarketData> list = response.body();
                for (MarketData md : list) {
                    // Each left entry is a new MarketData that carries only the name. For example,
                    // three response rows give three name-only entries on the left and the same
                    // three full rows on the right.
                    MarketData data = new MarketData();
                    data.setName(md.getName());
                    leftList.add(data);
                }
                // rightList receives the response objects themselves, so its rows keep every
                // field, including the code used by onItemClick.
                rightList.addAll(list);

                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                // This runs after notifyDataSetChanged, so the heights are computed from the new
                // rows.
                UtilTools.setListViewHeightBasedOnChildren(rightListView);
                UtilTools.setListViewHeightBasedOnChildren(leftListView);
            }

            @Override
            public void onError(Response<ArrayList<MarketData>> response) {
                // On error the previous tab's rows stay on screen, and only the loading fragment
                // is closed.
                super.onError(response);
                if (loadingFragment.isAdded()) {
                    loadingFragment.dismiss();
                }
            }

        });
    }

    private void initTab() {
        mTabLayout = view.findViewById(R.id.tabs);
        //设置tab模式为可滚动
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        //添加tab选项卡
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // added tab fires no event. The first load therefore comes from onFirstUserVisible, using
        // the endpoint of case 0.
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each of the eight tab positions has a case, and any other position sends no request.
        switch (tab.getPosition()) {
            case 0:
                getData(ApiConfig.waihui);
                break;
            case 1:
                getData(ApiConfig.guojijin);
                break;
            case 2:
                getData(ApiConfig.wtiyy);
                break;
            case 3:
                getData(ApiConfig.bltyy);
                break;
            case 4:
                getData(ApiConfig.qqzs);
                break;
            case 5:
                getData(ApiConfig.shqh);
                break;
            case 6:
                getData(ApiConfig.nyqh);
                break;
            case 7:
                getData(ApiConfig.ldjs);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Tapping the tab that is already selected does not reload it.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is cast to MarketData, and it comes from rightListView's adapter.
        MarketData marketData = (MarketData) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", marketData.getName());
        // The row's code passes through switchCode before it goes into the chart URL. The system
        // and version query values are fixed.
        String code = switchCode(marketData.getCode());
        intent.putExtra("url", "http://appapi.kxt.com/Quotes/newchart2?code=" + code + "&system=android&version=5.3.2");
        startActivity(intent);
    }

    public static Fragment newInstance() {
        return new MarketFragment();
    }

    /**
     * Builds a fixed list of codes that switchCode checks for membership only, so the order and
     * any repeated entry do not change its result.
     */
    private void loadCode() {
        codeList = new ArrayList<>();
        codeList.add("USD");
        codeList.add("USDRUB");
        codeList.add("USDRUB");
        codeList.add("CNYHKD");
        codeList.add("EURCNY");
        codeList.add("GBPCNY");
        codeList.add("CNYJPY");
        codeList.add("AUDCNY");
        codeList.add("CADCNY");
        codeList.add("XAP");
        codeList.add("GT");
        codeList.add("TWGD");
        codeList.add("AUXX02");
        codeList.add("AUXX04");
        codeList.add("AUXX06");
        codeList.add("AUXX08");
        codeList.add("AUXX10");
        codeList.add("AUXX12");
        codeList.add("AGXX01");
        codeList.add("AGXX02");
        codeList.add("AGXX03");
        codeList.add("AGXX04");
        codeList.add("AGXX05");
        codeList.add("AGXX06");
        codeList.add("AGXX07");
        codeList.add("AGXX08");
        codeList.add("AGXX09");
        codeList.add("AGXX10");
        codeList.add("AGXX11");
        codeList.add("AGXX12");
        codeList.add("CUXX01");
        codeList.add("CUXX02");
        codeList.add("CUXX03");
        codeList.add("CUXX04");
        codeList.add("CUXX05");
        codeList.add("CUXX06");
        codeList.add("CUXX07");
        codeList.add("CUXX08");
        codeList.add("CUXX09");
        codeList.add("CUXX10");
        codeList.add("CUXX11");
        codeList.add("CUXX12");
        codeList.add("CFNC");
        codeList.add("CFNZ");
        codeList.add("CCNC");
        codeList.add("CCNU");
        codeList.add("CCNZ");
        codeList.add("CTNC");
        codeList.add("CTNH");
        codeList.add("CTNZ");
        codeList.add("OJNC");
        codeList.add("OJNF");
        codeList.add("OJNH");
        codeList.add("OJNK");
        codeList.add("OJNN");
        codeList.add("OJNU");
        codeList.add("SBNC");
        codeList.add("SBNK");
        codeList.add("SBNH");
        codeList.add("SBNN");
        codeList.add("SBNV");
        codeList.add("GLNH");
        codeList.add("GLNQ");
        codeList.add("GLNU");
        codeList.add("GLNV");
        codeList.add("GLNX");
        codeList.add("SLNG");
        codeList.add("SLNJ");
        codeList.add("SLNM");
        codeList.add("SLNQ");
        codeList.add("SLNV");
        codeList.add("SLNX");
        codeList.add("LMAC");
    }

    /**
     * Returns "NZDUSD" when msg equals any entry in codeList, and returns msg unchanged otherwise;
     * the loop stops at the first match. For example, "GT" is listed, so it becomes "NZDUSD",
     * while a code that is not listed passes through as is. A null msg comes back as null, because
     * String.equals(null) is false.
     */
    private String switchCode(String msg) {
        for (int i = 0; i < codeList.size(); i++) {
            String result = codeList.get(i);
            if (result.equals(msg)) {
                msg = "NZDUSD";
                break;
            }
        }
        return msg;
    }
}
