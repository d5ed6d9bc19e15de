/*
 * Shows live quotes for eight market feeds as a two-column table: a left column of names and a
 * right column of full rows. Choosing a tab calls getData with that tab's feed URL, and a
 * successful reply refills both lists from the same rows, refreshes both adapters and resizes both
 * list views. The first load runs in onFirstUserVisible rather than on tab setup. Clicking a
 * right-hand row opens WebViewActivity on a chart page whose code has first passed through
 * switchCode, which needs codeList filled by loadCode beforehand.
 */
package com.sylerel.QHJY.ui.fragment;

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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.sylerel.QHJY.ApiConfig;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.adapter.MyLeftAdapter;
import com.sylerel.QHJY.adapter.MyRightAdapter;
import com.sylerel.QHJY.bean.MarketData;
import com.sylerel.QHJY.callback.JsonCallback;
import com.sylerel.QHJY.ui.activity.WebViewActivity;
import com.sylerel.QHJY.utils.UtilTools;
import com.sylerel.QHJY.view.MyListView;
import com.sylerel.QHJY.view.ObservableScrollView;
import com.sylerel.QHJY.view.SyncHorizontalScrollView;

import java.util.ArrayList;

public class MarketFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener {

    private View view;
    private TabLayout mTabLayout;
    /**
     * Tab positions follow this array, so its order must match the cases in onTabSelected:
     * position 0 is the first title, up to position 7 for the eighth.
     */
    private String[] titles = {"外汇", "国际金", "WTI原油", "布伦特原油", "全球指数", "上海期货", "纽约期货", "伦敦金属"};
    private RecyclerView mRecycler;
    private ViewPager mViewPager;
    private OnProcessFragment loadingFragment;
    private MyLeftAdapter leftAdapter;
    private MyRightAdapter rightAdapter;
    /**
     * Both lists keep the same length and order, so row i in the left column names row i in the
     * right column; leftList holds name-only copies and rightList the full rows.
     */
    private ArrayList<MarketData> leftList = new ArrayList<>();
    private ArrayList<MarketData> rightList = new ArrayList<>();
    private LinearLayout leftContainerView;
    private MyListView leftListView;
    private LinearLayout rightContainerView;
    private MyListView rightListView;
    private SyncHorizontalScrollView titleHorsv;
    private SyncHorizontalScrollView contentHorsv;
    private ObservableScrollView mScrollView;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view field must be set before initTab and initContainerView, since both look their
        // widgets up through it.
        view = inflater.inflate(R.layout.fragment_market, container, false);
        initTab();
        initContainerView();
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Tab 0 is the one selected when the tabs are built, so the first load fetches that tab's
        // feed.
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

        // The title and content horizontal scrollers are each given the other, linking them in
        // both directions.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);

        leftContainerView.setBackgroundColor(Color.WHITE);
        leftAdapter = new MyLeftAdapter(getActivity(), leftList);
        // codeList is built here, before any row can be clicked, because switchCode walks it on
        // every click and would fail while it is still null.
        loadCode();
        leftListView.setAdapter(leftAdapter);

        rightContainerView.setBackgroundColor(Color.GRAY);
        rightAdapter = new MyRightAdapter(getActivity(), rightList);
        rightListView.setAdapter(rightAdapter);
        // Only the right list takes clicks; its adapter holds the full rows, including the code
        // that onItemClick reads.
        rightListView.setOnItemClickListener(this);

        TextView textTitle = view.findViewById(R.id.text_title);
        textTitle.setText("行情");
        // Reaching the bottom hides the tab bar and both header rows; scrolling back to the top
        // shows all three again.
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

    /**
     * Each call posts to the given feed URL and, on success, replaces both lists. The request is
     * tagged with this fragment, and the previous tab's request is cancelled first, so its late
     * answer cannot replace the rows of the tab now chosen.
     */
    private void getData(String url) {
        OkGo.getInstance().cancelTag(this);
        OkGo.<ArrayList<MarketData>>post(url).tag(this).execute(new JsonCallback<ArrayList<MarketData>>() {
            @Override
            public void onStart(Request<ArrayList<MarketData>, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog is stored so onSuccess and onError can dismiss the same
                // instance.
                loadingFragment = showLoadingFragment();
            }

            @Override
            public void onSuccess(Response<ArrayList<MarketData>> response) {
                super.onSuccess(response);
                if (loadingFragment.isAdded()) {
                    loadingFragment.dismiss();
                }
                // Both lists are cleared before refilling, so no rows from the previously chosen
                // feed stay behind.
                leftList.clear();
                rightList.clear();
                ArrayList<MarketData> list = response.body();

                // Each left row is a new MarketData carrying only the name; a reply of 5 rows
                // gives 5 name-only left rows and the same 5 full rows on the right.
                for (MarketData md : list) {
                    MarketData data = new MarketData();
                    data.setName(md.getName());
                    leftList.add(data);
                }
                rightList.addAll(list);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                // Heights are recomputed after the adapters change, so each list's height follows
                // its new row count.
                UtilTools.setListViewHeightBasedOnChildren(rightListView);
                UtilTools.setListViewHeightBasedOnChildren(leftListView);
            }

            @Override
            public void onError(Response<ArrayList<MarketData>> response) {
                super.onError(response);
                // On error only the loading dialog is dismissed, so the rows from the last
                // successful load stay on screen.
                if (loadingFragment.isAdded()) {
                    loadingFragment.dismiss();
                }
            }
        });
    }


    public static Fragment newInstance() {
        return new MarketFragment();
    }

    private void initTab() {
        mTabLayout = view.findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        // The listener is added after the tabs, so selecting the first tab while adding them
        // starts no request. The first load comes from onFirstUserVisible.
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each position maps to one feed URL; a position outside 0 to 7 starts no request.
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
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the right adapter, and the cast expects that adapter to return
        // MarketData items.
        MarketData marketData = (MarketData) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", marketData.getName());
        // The raw code is passed through switchCode before it is placed in the chart URL.
        String code = switchCode(marketData.getCode());
        intent.putExtra("url", "http://appapi.kxt.com/Quotes/newchart2?code=" + code + "&system=android&version=5.3.2");
        startActivity(intent);
    }

    /**
     * Stays null until loadCode runs from initContainerView.
     */
    private ArrayList<String> codeList;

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

    //匹配代码
    private String switchCode(String code) {
        // A linear scan: a code found in the list, such as "XAP", is replaced by the one fixed
        // code, while a code not in the list, such as "ABC", is returned unchanged.
        for (int i = 0; i < codeList.size(); i++) {
            String result = codeList.get(i);
            if (result.equals(code)) {
                return "NZDUSD";
            }
        }
        return code;
    }
}
