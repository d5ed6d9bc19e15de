/*
 * Builds a recommendation screen from a single server response: a headline list on top, then one
 * titled list per category. The view is inflated and wired once. The first request goes out when
 * the fragment first becomes visible, and a pull-down refresh repeats the same request through the
 * shared HomeManager instance. onRequest and onError both end the refresh animation, and a
 * successful response rebuilds every category row and the headline adapter from scratch. Taps on
 * either list open LiveDetailActivity with the tapped item's id and url.
 */
package com.ralvinor.qihuojiaoyi.ui.fragment;

import com.sylerel.QHJY.ui.fragment.BaseFragment;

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
import com.ralvinor.qihuojiaoyi.R;
import com.ralvinor.qihuojiaoyi.adapter.RecommendAdapter;
import com.ralvinor.qihuojiaoyi.adapter.RecommendTouTiaoAdapter;
import com.sylerel.QHJY.bean.RecommendData;
import com.sylerel.QHJY.callback.onRequestCallback;
import com.ralvinor.qihuojiaoyi.manager.HomeManager;
import com.ralvinor.qihuojiaoyi.ui.activity.LiveDetailActivity;
import com.sylerel.QHJY.utils.ToastUtil;
import com.sylerel.QHJY.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment implements XRefreshView.XRefreshViewListener, RecommendTouTiaoAdapter.OnLiveTouTiaoItemClickListener, onRequestCallback {
    /**
     * isInit makes onCreateView inflate and set up the layout only once per fragment instance;
     * isRefresh is set when a pull-down refresh starts.
     */
    private boolean isInit, isRefresh;
    private View view;
    private LinearLayout llRoot;
    private RecyclerView toutiao;
    private HomeManager homeMgr;
    private LayoutInflater mInflate;
    /**
     * Headline items that OnLiveTouTiaoItemClick looks up by adapter position; each response
     * replaces this list with the server's list.
     */
    private List<RecommendData.DataBean.ToutiaoBean> toutiaoList = new ArrayList<>();
    private XRefreshView xRefreshView;
    /**
     * Three fixed video addresses passed to the headline adapter together with the server data.
     */
    private String[] touTiaoArr = new String[]{
            "http://media.kxt.com/video/cjgc/20171027.mp4",
            "http://media.kxt.com/video/hsjm/20171019.mp4",
            "http://media.kxt.com/video/jxdsp/260.mp4",
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the cached view, so initView and the headline item decoration run
        // only the first time.
        if (!isInit) {
            view = inflater.inflate(R.layout.fragment_recommend, null);
            initView();
            isInit = true;
        }
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // homeMgr is assigned only here, so onRefresh depends on this having run first; the
        // callback is set before the request so that the response reaches this fragment.
        homeMgr = HomeManager.getInstance();
        homeMgr.setRequestCallback(this);
        homeMgr.getVideoRecommendNews(ApiConfig.recommend);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onRequest(Object list, int type) {
        xRefreshView.stopRefresh();
        // The type argument is not checked; the result is assumed to be a RecommendData.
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
        List<RecommendData.DataBean.ToutiaoBean> toutiaoBeanList = data.getToutiao();
        List<RecommendData.DataBean.CategoryBean> cateList = data.getCategory();
        toutiaoList.addAll(toutiaoBeanList);

        // Each category gets its own inflated row with a title and a vertical one-column grid; for
        // example, a response with three categories adds three rows to llRoot in server order.
        for (int i = 0; i < cateList.size(); i++) {
            View view = mInflate.inflate(R.layout.layout_item_recommend, null);
            LinearLayout layout = view.findViewById(R.id.ll_category);
            TextView tvName = view.findViewById(R.id.tv_cate_name);
            RecyclerView mRecycler = view.findViewById(R.id.liveRecycler);
            // Nested scrolling is disabled so the inner list does not take part in nested
            // scrolling with its parent, as with the headline list.
            mRecycler.setNestedScrollingEnabled(false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            mRecycler.setLayoutManager(gridLayoutManager);
            // Every row is a fresh RecyclerView, so adding the decoration here does not stack
            // spacing across refreshes.
            mRecycler.addItemDecoration(new SpacesItemDecoration(getActivity(), R.dimen.item_offset));

            tvName.setText(cateList.get(i).getCat_name());
            RecommendAdapter adapter = new RecommendAdapter(getActivity(), cateList.get(i).getList());
            mRecycler.setAdapter(adapter);
            List<RecommendData.DataBean.CategoryBean.ListBean> categoryList = cateList.get(i).getList();
            // The listener keeps this category's own item list, so a position from this row's
            // adapter maps to the right item.
            adapter.setOnLiveItemClickListener(new CateItemClick(categoryList));
            llRoot.addView(view);
        }
        // From here on, toutiaoList is the server's list object itself, the same one the headline
        // adapter receives.
        toutiaoList = toutiaoBeanList;
        RecommendTouTiaoAdapter toutiaoAdapter = new RecommendTouTiaoAdapter(getActivity(), toutiaoBeanList, cateList, touTiaoArr);
        toutiao.setAdapter(toutiaoAdapter);
        toutiaoAdapter.setOnLiveTouTiaoItemClickListener(this);
    }


    private void initView() {
        initRefresh();
        initToutiao();
    }

    private void initRefresh() {
        xRefreshView = view.findViewById(R.id.xRefreshView);
        // Only pull-down refresh is enabled; pull-up loading stays off.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(this);
    }

    private void initToutiao() {
        llRoot = view.findViewById(R.id.ll_root);
        toutiao = view.findViewById(R.id.recycler_toutiao);
        // mInflate must be set here before any response arrives, because handleRecommend inflates
        // the category rows with it.
        mInflate = LayoutInflater.from(getActivity());
        toutiao.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        toutiao.setLayoutManager(gridLayoutManager);
        toutiao.addItemDecoration(new SpacesItemDecoration(getActivity(), R.dimen.item_offset));
    }

    @Override
    public void onRefresh() {
        // Re-registers this fragment as the callback before repeating the same recommend request;
        // stopRefresh in onRequest or onError ends the animation.
        isRefresh = true;
        homeMgr.setRequestCallback(this);
        homeMgr.getVideoRecommendNews(ApiConfig.recommend);
    }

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
        // position comes from the headline adapter and must fall within toutiaoList, which holds
        // the last response's headline items.
        RecommendData.DataBean.ToutiaoBean item = toutiaoList.get(position);
        startActivity(new Intent(getActivity(), LiveDetailActivity.class)
                .putExtra("id", item.getId())
                .putExtra("url", item.getUrl()));
    }

    /**
     * Click handler bound to one category row; each row gets its own instance.
     */
    class CateItemClick implements RecommendAdapter.OnLiveItemClickListener {
        private List<RecommendData.DataBean.CategoryBean.ListBean> categoryList;

        public CateItemClick(List<RecommendData.DataBean.CategoryBean.ListBean> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public void OnLiveItemClick(int position) {
            RecommendData.DataBean.CategoryBean.ListBean item = categoryList.get(position);
            startActivity(new Intent(getActivity(), LiveDetailActivity.class)
                    .putExtra("id", item.getId())
                    .putExtra("url", item.getUrl()));
        }
    }

}
