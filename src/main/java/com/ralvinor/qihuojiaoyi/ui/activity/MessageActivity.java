/*
 * Shows a vertical list of fast-news timeline entries that is loaded by one GET request and can be
 * reloaded by pulling down. init connects the refresh view and the RecyclerView to one shared list
 * and then requests it. Each successful response replaces that list's contents in place and
 * notifies the adapter, and both success and error stop the refresh indicator. Load-more is
 * switched off, and among the listener methods only the no-argument onRefresh reloads.
 */
package com.ralvinor.qihuojiaoyi.ui.activity;

import com.sylerel.QHJY.ui.activity.TopBarBaseActivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.sylerel.QHJY.ApiConfig;
import com.ralvinor.qihuojiaoyi.R;
import com.ralvinor.qihuojiaoyi.adapter.TimeLineAdapter;
import com.sylerel.QHJY.bean.TimeLine;
import com.sylerel.QHJY.callback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：新闻快讯
 */

public class MessageActivity extends TopBarBaseActivity implements XRefreshView.XRefreshViewListener {

    private RecyclerView recycler;
    /**
     * The adapter keeps this same list object, so updates clear and refill it rather than assign a
     * new one.
     */
    private List<TimeLine> list;
    private TimeLineAdapter adapter;
    private int time;
    private XRefreshView xRefreshView;
    private boolean isRefresh;

    /**
     * The list is created here, before init runs, so the adapter never receives null.
     */
    public MessageActivity() {
        list = new ArrayList<>();
        time = 1;
    }

    protected int getContentView() {
        return R.layout.activity_message;
    }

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
        // Only pull-down refresh is enabled; the load-more listener method does nothing.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(this);
        getList();
    }


    private void getList() {
        GetRequest request = OkGo.<ArrayList<TimeLine>>get(ApiConfig.fastNews)
                .tag(this);
        request.execute(new JsonCallback<ArrayList<TimeLine>>() {
            @Override
            public void onSuccess(Response<ArrayList<TimeLine>> response) {
                super.onSuccess(response);
                // The indicator is stopped on both paths, so a failed request does not leave it
                // spinning.
                xRefreshView.stopRefresh();
                ArrayList<TimeLine> dataList = response.body();
                // Old entries are cleared before the new ones are added; an empty response leaves
                // an empty list.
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
        // A pull-down refresh repeats the same full request; nothing is appended.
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
