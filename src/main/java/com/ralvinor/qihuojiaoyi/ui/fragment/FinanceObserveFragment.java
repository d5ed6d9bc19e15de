/*
 * Shows a two-column grid of live items loaded from the ApiConfig.cjgc endpoint, with
 * pull-to-refresh. It reuses CurrencyDecodingAdapter and follows the same flow as the currency
 * fragment. onCreateView builds the view once through initView, which binds the adapter to the
 * list field, and getData refills that list and notifies the adapter. The first request runs in
 * onFirstUserVisible, and pull refresh runs it again through onRefresh. Tapping an item opens
 * LiveDetailActivity with the item's id and url.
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
import com.sylerel.QHJY.ApiConfig;
import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.adapter.CurrencyDecodingAdapter;
import com.sylerel.QHJY.bean.LiveData;
import com.sylerel.QHJY.callback.JsonCallback;
import com.ralvinor.qihuojiaoyi.ui.activity.LiveDetailActivity;
import com.sylerel.QHJY.view.SpacesItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 财经观察
 */
public class FinanceObserveFragment extends BaseFragment
        implements XRefreshView.XRefreshViewListener, CurrencyDecodingAdapter.OnLiveItemClickListener {
    private RecyclerView mRecyclerView;
    private XRefreshView xRefreshView;
    private CurrencyDecodingAdapter adapter;
    private View view;
    private boolean isInit;
    /**
     * Set by onRefresh. While it is true, every successful response clears the list first, so
     * refreshed data replaces the old items instead of being appended to them.
     */
    private boolean isRefresh;
    /**
     * The loading dialog from the most recent getData call, dismissed in either callback.
     */
    private OnProcessFragment loadingFragment;
    /**
     * Shared with the adapter, which was built with this reference in initView. It is only cleared
     * and added to, never replaced.
     */
    private ArrayList<LiveData.DataBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and set up only on the first onCreateView of this instance; later
        // calls return the same view, with its adapter and listeners.
        if (!isInit) {
            view = inflater.inflate(R.layout.fragment_recyclerview, null);
            initView();
            isInit = true;
        }
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The initial load runs with isRefresh false, so the result is appended to the empty list.
        getData();
    }

    private void getData() {
        // The dialog is dismissed in both onSuccess and onError.
        loadingFragment = showLoadingFragment();
        // The tag ties the request to this fragment so it can be cancelled by tag.
        OkGo.<LiveData>get(ApiConfig.cjgc)
                .tag(this)
                .execute(new JsonCallback<LiveData>() {
                    @Override
                    public void onSuccess(Response<LiveData> response) {
                        super.onSuccess(response);
                        // The dialog and the refresh header are cleared before the status check,
                        // so they close even on a non-200 reply.
                        loadingFragment.dismiss();
                        xRefreshView.stopRefresh();
                        // Only a 200 status changes the list. Other codes keep the items already
                        // shown.
                        if (response.code() == 200) {
                            if (isRefresh) {
                                list.clear();
                            }
                            LiveData liveData = response.body();
                            List<LiveData.DataBean> dataList = liveData.getData();
                            // After a refresh, an empty data list leaves the grid empty because
                            // the list was cleared above.
                            if (!dataList.isEmpty()) {
                                list.addAll(dataList);
                            }

                            // A full notify is used because the list may have been cleared and
                            // refilled in one step.
                            adapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onError(Response<LiveData> response) {
                        super.onError(response);
                        loadingFragment.dismiss();
                        xRefreshView.stopRefresh();
                    }
                });
    }


    private void initView() {
        xRefreshView = view.findViewById(R.id.xRefreshView);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(this);

        // Two columns that scroll vertically.
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 2);
        lm.setOrientation(GridLayoutManager.VERTICAL);

        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // The spacing comes from the item_offset dimension resource.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getActivity(), R.dimen.item_offset));
        mRecyclerView.setLayoutManager(lm);
        adapter = new CurrencyDecodingAdapter(getActivity(), list);
        mRecyclerView.setAdapter(adapter);

        // Taps are routed to OnLiveItemClick with the adapter position.
        adapter.setOnLiveItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Every response after the first refresh replaces the list contents.
        isRefresh = true;
        getData();
    }

    /**
     * Left empty. Loading runs only from the no-argument onRefresh.
     */
    @Override
    public void onRefresh(boolean isPullDown) {

    }

    /**
     * Left empty, so there is no paging and only getData adds items.
     */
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
        // The position indexes the adapter's backing list directly, so it matches the tapped cell.
        LiveData.DataBean data = list.get(position);
        startActivity(new Intent(getActivity(), LiveDetailActivity.class)
                .putExtra("id", data.getId())
                .putExtra("url", data.getUrl())
        );
    }


}
