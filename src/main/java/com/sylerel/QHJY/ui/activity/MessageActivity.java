/*
 * Shows the fast-news timeline in a vertical RecyclerView inside a pull-to-refresh view. init
 * wires the adapter to the shared list and starts a load. Each pull-down calls onRefresh, which
 * fetches the list again and swaps the list contents. Pull-up loading is turned off, and only the
 * no-argument onRefresh does any work.
 */
package com.sylerel.QHJY.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sylerel.QHJY.ApiConfig;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.adapter.TimeLineAdapter;
import com.sylerel.QHJY.bean.TimeLine;
import com.sylerel.QHJY.callback.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时快讯
 */
public class MessageActivity extends TopBarBaseActivity implements XRefreshView.XRefreshViewListener {
    
    private XRefreshView xRefreshView;
    private RecyclerView recycler;
    /**
     * Shared with TimeLineAdapter; it is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private List<TimeLine> list = new ArrayList<>();
    private boolean isRefresh;
    private int time = 1;
    private TimeLineAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_message;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("实时快讯");
        setTopLeftButton();
        xRefreshView = findViewById(R.id.xRefreshView);
        recycler = findViewById(R.id.recycler);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        

        xRefreshView.setAutoRefresh(true);
        recycler.setLayoutManager(lm);
        adapter = new TimeLineAdapter(this, list);
        recycler.setAdapter(adapter);

        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(this);
        // Starts the first load directly from init.
        getList();


    }

    private void getList() {
        OkGo.<ArrayList<TimeLine>>get(ApiConfig.fastNews).tag(this).execute(new JsonCallback<ArrayList<TimeLine>>() {
            @Override
            public void onSuccess(Response<ArrayList<TimeLine>> response) {
                super.onSuccess(response);
                // The refresh indicator is stopped on error as well as on success, so a failed
                // load does not leave it spinning.
                xRefreshView.stopRefresh();
                ArrayList<TimeLine> dataList = response.body();
                // Replaces rather than appends: each response becomes the whole list, including
                // any duplicates the server sends.
                list.clear();
                list.addAll(dataList);
                adapter.notifyDataSetChanged();
            }
    
            @Override
            public void onError(Response<ArrayList<TimeLine>> response) {
                super.onError(response);
                xRefreshView.stopRefresh();
            }
        });
    }
    
    @Override
    public void onRefresh() {
        // Called on pull-down; isRefresh is set before the reload.
        isRefresh = true;
        getList();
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
}
