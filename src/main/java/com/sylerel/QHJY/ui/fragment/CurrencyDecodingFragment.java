/*
 * Shows a two-column grid of live items fetched from ApiConfig.hsjm. Tapping an item opens
 * LiveDetailActivity with its id and url. Loading starts the first time the fragment becomes
 * visible, and pull-to-refresh runs the same request again. Load-more does nothing. The isRefresh
 * flag decides whether a successful answer clears the grid before new items are added.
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

public class CurrencyDecodingFragment extends BaseFragment implements XRefreshView.XRefreshViewListener,CurrencyDecodingAdapter.OnLiveItemClickListener {

    private View view;
    private boolean isInit;
    private RecyclerView mRecyclerView;
    private CurrencyDecodingAdapter adapter;
    private ArrayList<LiveData.DataBean> list = new ArrayList<>();
    private XRefreshView xRefreshView;
    private boolean isRefresh;
    private OnProcessFragment loadingFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and set up only on the first onCreateView of this instance; later
        // calls return the same view, with its adapter and listeners.
        if(!isInit){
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
     * The loading dialog is shown here before the request starts, so every getData call, first
     * load or refresh, opens one.
     */
    private void getData() {
        loadingFragment = showLoadingFragment();
        OkGo.<LiveData>get(ApiConfig.hsjm)
                .tag(this)
                .execute(new JsonCallback<LiveData>() {
                    @Override
                    public void onSuccess(Response<LiveData> response) {
                        super.onSuccess(response);
                        loadingFragment.dismiss();
                        // stopRefresh runs on every completion, including the first load when no
                        // refresh is active.
                        xRefreshView.stopRefresh();
                        if (response.code() == 200){
                            // Only a 200 answer clears the list on a refresh; any other code keeps
                            // the current items.
                            if (isRefresh){
                                list.clear();
                            }
                            LiveData hb = response.body();
                            List<LiveData.DataBean> dataList = hb.getData();
                            // An empty data list adds nothing, but the adapter is still notified.
                            if (!dataList.isEmpty()){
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
        // The grid has two columns and scrolls vertically.
        GridLayoutManager lm = new GridLayoutManager(getActivity(),2);
        lm.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(lm);
        adapter = new CurrencyDecodingAdapter(getActivity(),list);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        mRecyclerView.setAdapter(adapter);
        // Item taps come back to this fragment's OnLiveItemClick.
        adapter.setOnLiveItemClickListener(this);

    }



    @Override
    public void onRefresh() {
        // The flag is never reset to false. The first load runs with it false and appends into the
        // empty list, and every load after a pull clears the grid first.
        isRefresh = true;
        getData();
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
    public void OnLiveItemClick(int position) {
        // The position indexes the list field that the adapter displays. Only the id and url of
        // the item are passed on.
        LiveData.DataBean data = list.get(position);
        startActivity(new Intent(getActivity(), LiveDetailActivity.class)
                    .putExtra("id",data.getId())
                    .putExtra("url",data.getUrl()));
    }
}
