/*
 * Shows the recommend tab: a headline list on top and, below it, one titled block per category,
 * each with its own single-column list of live items. The root view is inflated and wired once,
 * the first data request goes out when the fragment first becomes visible, and pull-to-refresh
 * repeats that request. Replies arrive through onRequest or onError, which stop the refresh
 * header, and handleRecommend then rebuilds every list from the reply. Tapping a headline or
 * category item opens LiveDetailActivity with that item's id and url.
 */
package com.sylerel.QHJY.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.sylerel.QHJY.ApiConfig;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.adapter.RecommendAdapter;
import com.sylerel.QHJY.adapter.RecommendTouTiaoAdapter;
import com.sylerel.QHJY.bean.RecommendData;
import com.sylerel.QHJY.callback.onRequestCallback;
import com.sylerel.QHJY.manager.HomeManager;
import com.sylerel.QHJY.ui.activity.LiveDetailActivity;
import com.sylerel.QHJY.utils.ToastUtil;
import com.sylerel.QHJY.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment implements XRefreshView.XRefreshViewListener,RecommendTouTiaoAdapter.OnLiveTouTiaoItemClickListener,onRequestCallback {
    private View view;
    private RecyclerView toutiao;
    private XRefreshView xRefreshView;
    private boolean isInit;
    private LinearLayout llRoot;
    private HomeManager homeMgr;
    /**
     * Backing list for headline taps; OnLiveTouTiaoItemClick indexes it by adapter position, so it
     * must hold the same items, in the same order, as the headline adapter.
     */
    private List<RecommendData.DataBean.ToutiaoBean> toutiaoList = new ArrayList<>();
    private LayoutInflater mInflate;
    private boolean isRefresh;
    /**
     * Handed unchanged to the headline adapter along with the headline and category lists.
     */
    private String[] touTiaoArr = new String[]{"http://media.kxt.com/video/cjgc/20171027.mp4","http://media.kxt.com/video/hsjm/20171019.mp4","http://media.kxt.com/video/jxdsp/260.mp4"};//头条视频地址

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in a field and returned again on later calls, so initView and
        // its listener wiring run only once per fragment instance.
        if(!isInit){
            view = inflater.inflate(R.layout.fragment_recommend,null);
            initView();
            isInit = true;
        }
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // homeMgr is first assigned here and onRefresh reuses it.
        homeMgr = HomeManager.getInstance();
        homeMgr.setRequestCallback(this);
        homeMgr.getVideoRecommendNews(ApiConfig.recommend);
    }

    @Override
    public void onLoading() {
    }

    /**
     * The type argument is ignored; the payload is cast to RecommendData, so any other payload
     * type fails at the cast.
     */
    @Override
    public void onRequest(Object list, int type) {
        // Ends the refresh header whether the reply came from the first load or from a pull.
        xRefreshView.stopRefresh();
        RecommendData recommendData = (RecommendData) list;
        handleRecommend(recommendData);
    }

    @Override
    public void onError(String msg) {
        xRefreshView.stopRefresh();
        ToastUtil.showToast(msg);
    }

    private void handleRecommend(RecommendData recommendData) {
        toutiaoList.clear();
        // 刷新时先移除上一次添加的分类视图，避免重复
        llRoot.removeAllViews();
        RecommendData.DataBean data = recommendData.getData();
        //头条
        List<RecommendData.DataBean.ToutiaoBean> toutiaoBeanList = data.getToutiao();
//大分类
        List<RecommendData.DataBean.CategoryBean> cateList = data.getCategory();
        // The headline items are copied here, but further down the field is pointed at the reply's
        // own list, so taps index the very list the headline adapter receives.
        toutiaoList.addAll(toutiaoBeanList);

        //解析分类以及分类下的直播列表
        for(int i = 0;i<cateList.size();i++){
            // This local view is one category block and shadows the fragment's root view field.
            View view = mInflate.inflate(R.layout.layout_item_recommend, null);
            LinearLayout layout = view.findViewById(R.id.ll_category);
            TextView tvName = view.findViewById(R.id.tv_cate_name);
            RecyclerView mRecycler = view.findViewById(R.id.liveRecycler);
            mRecycler.setNestedScrollingEnabled(false);
            // A grid with a span count of 1 lays items out as a single vertical column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            mRecycler.setLayoutManager(gridLayoutManager);
            mRecycler.addItemDecoration(new SpacesItemDecoration(getActivity(),R.dimen.item_offset));
            tvName.setText(cateList.get(i).getCat_name());
            RecommendAdapter adapter = new RecommendAdapter(getActivity(), cateList.get(i).getList());
            mRecycler.setAdapter(adapter);
            List<RecommendData.DataBean.CategoryBean.ListBean> categoryList = cateList.get(i).getList();
            // Each listener captures its own category's list, so a position from that block's
            // adapter indexes the right items.
            adapter.setOnLiveItemClickListener(new CateItemClick(categoryList));
            llRoot.addView(view);

        }
//头条
        toutiaoList = toutiaoBeanList;


        // A new headline adapter replaces the old one on every reply instead of updating it.
        RecommendTouTiaoAdapter toutiaoAdapter = new RecommendTouTiaoAdapter(getActivity(), toutiaoBeanList,cateList,touTiaoArr);
        toutiao.setAdapter(toutiaoAdapter);

        toutiaoAdapter.setOnLiveTouTiaoItemClickListener(this);
    }

    class CateItemClick implements RecommendAdapter.OnLiveItemClickListener {
        private List<RecommendData.DataBean.CategoryBean.ListBean> categoryList;

        public CateItemClick(List<RecommendData.DataBean.CategoryBean.ListBean> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public void OnLiveItemClick(int position) {
            RecommendData.DataBean.CategoryBean.ListBean item = categoryList.get(position);
            startActivity(new Intent(getActivity(), LiveDetailActivity.class).putExtra("id",item.getId()).putExtra("url",item.getUrl()));


        }
    }



    /**
     * Needs the root view field to be set already, which onCreateView does just before calling
     * this.
     */
    private void initView() {
        initRefresh();
        initToutiao();

    }

    private void initRefresh() {
        xRefreshView = view.findViewById(R.id.xRefreshView);
        xRefreshView.setPullRefreshEnable(true);
        // Only pull-down refresh is on; load-more is off.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(this);
    }

    private void initToutiao() {
        llRoot = view.findViewById(R.id.ll_root);
        toutiao = view.findViewById(R.id.recycler_toutiao);
        // Kept for handleRecommend, which inflates the category blocks with it.
        mInflate = LayoutInflater.from(getActivity());
        toutiao.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        toutiao.setLayoutManager(gridLayoutManager);
        toutiao.addItemDecoration(new SpacesItemDecoration(getActivity(),R.dimen.item_offset));

    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Registers this fragment as the callback again before each request, so the reply is
        // routed here.
        homeMgr.setRequestCallback(this);
        homeMgr.getVideoRecommendNews(ApiConfig.recommend);
    }

    /**
     * The remaining listener methods are required by XRefreshViewListener and do nothing here.
     */
    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void OnLiveTouTiaoItemClick(int position) {
        // The position comes from the headline adapter and indexes toutiaoList, which
        // handleRecommend set to that adapter's list.
        RecommendData.DataBean.ToutiaoBean item = toutiaoList.get(position);
        startActivity(new Intent(getActivity(), LiveDetailActivity.class).putExtra("id",item.getId()).putExtra("url",item.getUrl()));
    }
}
