/*
 * Shows a one-column list of live items from the URL in the "url" argument, loaded through the
 * HomeManager singleton. On first visibility it registers itself as the manager's callback and
 * sends the request; the manager answers through onLoading, onRequest or onError. Pull-to-refresh
 * registers again before requesting the same URL. Taps open LiveDetailActivity with the item's id
 * and url.
 */
package com.sylerel.QHJY.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.adapter.CurrencyDecodingAdapter;
import com.sylerel.QHJY.bean.LiveData;
import com.sylerel.QHJY.callback.onRequestCallback;
import com.sylerel.QHJY.manager.HomeManager;
import com.sylerel.QHJY.ui.activity.LiveDetailActivity;
import com.sylerel.QHJY.utils.ToastUtil;
import com.sylerel.QHJY.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseFragment implements XRefreshView.XRefreshViewListener,
        CurrencyDecodingAdapter.OnLiveItemClickListener, onRequestCallback {
    private View view;
    private XRefreshView xRefreshView;
    private RecyclerView mRecyclerView;
    private ArrayList<LiveData.DataBean> liveList = new ArrayList<>();
    private CurrencyDecodingAdapter adapter;
    private HomeManager homeMgr;
    private OnProcessFragment loadingFragment;
    /**
     * Read from the arguments in getVideoNews and reused by onRefresh.
     */
    private String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recyclerview, null);
        initView();
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // homeMgr is assigned only here, so onRefresh depends on onFirstUserVisible having run
        // first.
        homeMgr = HomeManager.getInstance();
        homeMgr.setRequestCallback(this);
        getVideoNews();
    }

    private void getVideoNews() {
        url = getArguments().getString("url");
        homeMgr.getVideoNews(url);
    }

    @Override
    public void onLoading() {
        // The manager reports loading here; onRequest and onError dismiss this loading fragment.
        loadingFragment = showLoadingFragment();
    }

    @Override
    public void onRequest(Object list, int type) {
        // Dismisses only while the loading fragment is still added to a fragment manager.
        if (loadingFragment.isAdded()) {
            loadingFragment.dismiss();
        }
        xRefreshView.stopRefresh();
        // Unchecked cast: the manager must pass a List of LiveData.DataBean, or reading the items
        // fails with ClassCastException.
        List<LiveData.DataBean> dataList = (List<LiveData.DataBean>) list;
        // Each answer replaces the items of liveList, which is the adapter's backing list.
        liveList.clear();
        // After the clear, an empty result leaves the list empty, and the notify below shows it
        // that way.
        if (!((List<LiveData.DataBean>) list).isEmpty()) {
            liveList.addAll(dataList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        if (loadingFragment.isAdded()) {
            loadingFragment.dismiss();
        }
        xRefreshView.stopRefresh();
        // The message is shown as a toast and the list keeps its previous items.
        ToastUtil.showToast(msg);
    }

    private void initView() {
        xRefreshView = view.findViewById(R.id.xRefreshView);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(this);
        // A span count of 1 gives a single column that scrolls vertically.
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 1);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(lm);
        adapter = new CurrencyDecodingAdapter(getActivity(), liveList);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLiveItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // The callback is set again before each refresh so the answer comes back to this fragment.
        homeMgr.setRequestCallback(this);
        homeMgr.getVideoNews(url);
    }

    /**
     * Of the XRefreshView callbacks, only the no-argument onRefresh acts; these overloads are left
     * empty.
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
        // The position indexes liveList, which the adapter shows; id and url go out as the extras
        // "id" and "url".
        LiveData.DataBean data = liveList.get(position);
        startActivity(new Intent(getActivity(), LiveDetailActivity.class).putExtra("id", data.getId())
                .putExtra("url", data.getUrl()));
    }
}
