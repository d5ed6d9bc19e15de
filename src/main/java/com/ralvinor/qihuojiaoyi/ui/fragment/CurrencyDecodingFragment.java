/*
 * Shows a two-column grid of live items loaded from the ApiConfig.hsjm endpoint, with
 * pull-to-refresh. onCreateView builds the view once through initView, which hands the list field
 * to the adapter. getData then fills that same list and calls notifyDataSetChanged, so the adapter
 * always reads the data this fragment holds. The first request runs in onFirstUserVisible and
 * later ones run from onRefresh, which makes each result replace the items instead of adding to
 * them. Tapping an item opens LiveDetailActivity with that item's id and url.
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
 * 汇市解码
 */
public class CurrencyDecodingFragment extends BaseFragment
        implements XRefreshView.XRefreshViewListener, CurrencyDecodingAdapter.OnLiveItemClickListener {
    private RecyclerView mRecyclerView;
    private XRefreshView xRefreshView;
    private CurrencyDecodingAdapter adapter;
    private View view;
    private boolean isInit;
    /**
     * Set by onRefresh. While it is true, every successful response clears the list before adding,
     * so a refresh replaces the items instead of appending copies of them.
     */
    private boolean isRefresh;
    /**
     * Holds the loading dialog from the latest getData call, so that either callback can dismiss
     * it.
     */
    private OnProcessFragment loadingFragment;
    /**
     * The adapter's backing list. It is changed in place and never reassigned, because initView
     * gave the adapter this exact reference.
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
        // This is the first load. isRefresh is still false here, so the items are appended to the
        // empty list.
        getData();
    }

    private void getData() {
        // The dialog shown here is dismissed by both onSuccess and onError.
        loadingFragment = showLoadingFragment();
        // The tag ties the request to this fragment, so it can be cancelled later by that tag.
        OkGo.<LiveData>get(ApiConfig.hsjm)
                .tag(this)
                .execute(new JsonCallback<LiveData>() {
                    @Override
                    public void onSuccess(Response<LiveData> response) {
                        super.onSuccess(response);
                        // Both callbacks dismiss the dialog and stop the refresh header, so
                        // neither stays on screen however the request ends.
                        loadingFragment.dismiss();
                        xRefreshView.stopRefresh();
                        // Only HTTP 200 changes the list. Any other code leaves the current items
                        // as they are.
                        if (response.code() == 200) {
                            if (isRefresh) {
                                list.clear();
                            }
                            LiveData liveData = response.body();
                            List<LiveData.DataBean> dataList = liveData.getData();
                            // If a refresh returns an empty data list, the list was already
                            // cleared, so the grid ends up empty. On the first load an empty
                            // result changes nothing.
                            if (!dataList.isEmpty()) {
                                list.addAll(dataList);
                            }

                            // The whole set is redrawn because the list may have been cleared and
                            // refilled.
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
        mRecyclerView.setLayoutManager(lm);
        adapter = new CurrencyDecodingAdapter(getActivity(), list);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        mRecyclerView.setAdapter(adapter);
        // Taps come back to OnLiveItemClick with the adapter position.
        adapter.setOnLiveItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Makes the response that follows, and any later one, replace the list contents.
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
     * Left empty, so the list grows only through getData.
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
        // The position indexes the adapter's own backing list, so it points at the item that was
        // tapped.
        LiveData.DataBean data = list.get(position);
        startActivity(new Intent(getActivity(), LiveDetailActivity.class)
                .putExtra("id", data.getId())
                .putExtra("url", data.getUrl())
        );
    }
}
