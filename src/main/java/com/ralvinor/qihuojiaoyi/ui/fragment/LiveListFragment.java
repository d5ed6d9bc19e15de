/*
 * Loads a list of live items through the shared HomeManager and shows it as a single column with
 * pull-to-refresh. On first visibility the fragment registers itself as the manager's callback and
 * requests the "url" argument. onLoading shows a loading fragment, and onRequest or onError close
 * it and stop the refresh animation. Tapping a row opens LiveDetailActivity with that item's id
 * and url.
 */
package com.ralvinor.qihuojiaoyi.ui.fragment;

import com.sylerel.QHJY.ui.fragment.BaseFragment;
import com.sylerel.QHJY.ui.fragment.OnProcessFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.adapter.CurrencyDecodingAdapter;
import com.sylerel.QHJY.bean.LiveData;
import com.sylerel.QHJY.callback.onRequestCallback;
import com.ralvinor.qihuojiaoyi.manager.HomeManager;
import com.ralvinor.qihuojiaoyi.ui.activity.LiveDetailActivity;
import com.sylerel.QHJY.utils.ToastUtil;
import com.sylerel.QHJY.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 视频直播页面
 */
public class LiveListFragment extends BaseFragment implements XRefreshView.XRefreshViewListener, CurrencyDecodingAdapter.OnLiveItemClickListener, onRequestCallback {
    private View view;
    private XRefreshView xRefreshView;
    private RecyclerView mRecyclerView;
    /**
     * The adapter receives this same instance in initView, so results are written into it in place
     * and then announced with notifyDataSetChanged.
     */
    private ArrayList<LiveData.DataBean> liveList = new ArrayList<>();
    private CurrencyDecodingAdapter adapter;
    private HomeManager homeMgr;
    /**
     * Set from the arguments on the first visible load and reused by onRefresh; it is null until
     * then.
     */
    private String url;
    private OnProcessFragment loadingFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recyclerview, null);
        initView();
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // HomeManager is obtained as a shared instance, so the fragment sets itself as the
        // callback before asking for data.
        homeMgr = HomeManager.getInstance();
        homeMgr.setRequestCallback(this);
        getVideoNews();
    }

    private void getVideoNews() {
        // The fragment must be created with arguments that carry the "url" key.
        url = getArguments().getString("url");
        homeMgr.getVideoNews(url);
    }

    @Override
    public void onLoading() {
        loadingFragment = showLoadingFragment();
    }

    @Override
    public void onRequest(Object t, int type) {
        // The loading fragment is dismissed only while it is still added, so a late answer does
        // not dismiss it a second time.
        if (loadingFragment.isAdded()) {
            loadingFragment.dismiss();
        }
        xRefreshView.stopRefresh();
        // Each answer replaces the items, so a pull refresh shows no row twice.
        List<LiveData.DataBean> list = (List<LiveData.DataBean>) t;
        liveList.clear();
        if (!list.isEmpty())
            liveList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        if (loadingFragment.isAdded()) {
            loadingFragment.dismiss();
        }
        xRefreshView.stopRefresh();
        ToastUtil.showToast(error);
    }

    private void initView() {
        xRefreshView = view.findViewById(R.id.xRefreshView);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(this);

        // A grid with a span count of one lays the items out as a single vertical column.
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 1);
        lm.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(lm);

        adapter = new CurrencyDecodingAdapter(getActivity(), liveList);
        SpacesItemDecoration decoration = new SpacesItemDecoration(10);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLiveItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // The callback is set again before each refresh, because another user of the shared
        // HomeManager can set its own callback in between.
        homeMgr.setRequestCallback(this);
        homeMgr.getVideoNews(url);
    }

    /**
     * The other XRefreshView hooks are left empty; only the no-argument onRefresh reloads.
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
    public void OnLiveItemClick(int position) {
        // position indexes liveList directly, so it must come from the adapter built over this
        // same list.
        LiveData.DataBean data = liveList.get(position);
        startActivity(new Intent(getActivity(), LiveDetailActivity.class)
                .putExtra("id", data.getId())
                .putExtra("url", data.getUrl()));
    }
}
