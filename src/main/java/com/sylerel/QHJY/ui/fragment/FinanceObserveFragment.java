/*
 * Shows a two-column grid of live items fetched from one endpoint, with pull-to-refresh and a tap
 * that opens the detail screen. onCreateView builds the view once through initView, which binds
 * the adapter to the list field. onFirstUserVisible and onRefresh both call getData, whose
 * callback fills that list and notifies the adapter. The loading fragment shown before each
 * request is dismissed, and the refresh header stopped, on both success and error. Taps read the
 * same list by position, so the list and the adapter must stay in step.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sylerel.QHJY.ApiConfig;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.adapter.CurrencyDecodingAdapter;
import com.sylerel.QHJY.bean.LiveData;
import com.sylerel.QHJY.callback.JsonCallback;
import com.sylerel.QHJY.ui.activity.LiveDetailActivity;
import com.sylerel.QHJY.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FinanceObserveFragment extends BaseFragment implements XRefreshView.XRefreshViewListener,
        CurrencyDecodingAdapter.OnLiveItemClickListener {
    /**
     * Inflated once and kept, so the same view is returned each time the fragment asks for it
     * again.
     */
    private View view;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter by reference; getData appends to it or, after a refresh,
     * replaces its items, and OnLiveItemClick reads it.
     */
    private ArrayList<LiveData.DataBean> list = new ArrayList<>();
    private CurrencyDecodingAdapter adapter;
    private boolean isInit;
    /**
     * When true, the next successful answer clears the list before adding the new items instead of
     * appending to them.
     */
    private boolean isRefresh;
    private XRefreshView xRefreshView;
    private OnProcessFragment loadingFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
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
        getData();
    }

    /**
     * The request is tagged with this fragment, which lets OkGo cancel it by tag; the loading
     * fragment stored here is the one both callbacks dismiss.
     */
    private void getData() {
        loadingFragment = showLoadingFragment();
        OkGo.<LiveData>get(ApiConfig.cjgc)
                .tag(this)
                .execute(new JsonCallback<LiveData>() {
                    @Override
                    public void onSuccess(Response<LiveData> response) {
                        super.onSuccess(response);
                        loadingFragment.dismiss();
                        xRefreshView.stopRefresh();
                        // Only an HTTP 200 answer changes the list; any other code still dismisses
                        // the loader and stops the header but keeps the old items.
                        if (response.code() == 200) {
                            if (isRefresh) {
                                list.clear();
                            }
                            LiveData hb = response.body();
                            List<LiveData.DataBean> dataList = hb.getData();
                            // An empty page adds nothing, but the adapter is still notified, so a
                            // list that a refresh has just cleared shows as empty.
                            if (!dataList.isEmpty()) {
                                list.addAll(dataList);
                            }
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
        // A span count of 2 lays items out in two columns that scroll vertically.
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 2);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getActivity(), R.dimen.item_offset));
        mRecyclerView.setLayoutManager(lm);
        // The adapter holds the list field itself, so items added later appear after
        // notifyDataSetChanged without a new adapter.
        adapter = new CurrencyDecodingAdapter(getActivity(), list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLiveItemClickListener(this);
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
    public void onRefresh() {
        // Set before the request so its answer replaces the list rather than appending a duplicate
        // copy of the items.
        isRefresh = true;
        getData();
    }

    @Override
    public void OnLiveItemClick(int position) {
        // The position indexes the list the adapter shows; the item's id and url go to the detail
        // screen as the extras "id" and "url".
        LiveData.DataBean data = list.get(position);
        startActivity(new Intent(getActivity(), LiveDetailActivity.class).putExtra("id",data.getId())
                .putExtra("url",data.getUrl()));
    }
}
