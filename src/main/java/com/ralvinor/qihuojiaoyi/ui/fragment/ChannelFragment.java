/*
 * Shows a pull-to-refresh news list for the URL given at creation. getData registers this fragment
 * as HomeManager's callback and requests the news, both on first visibility and on each pull
 * refresh or load-more. onRequest handles only TYPE_GLOABLA results: after a pull refresh it
 * replaces the list, otherwise it appends to it. Errors dismiss the loading dialog, stop the
 * refresh and show the message as a toast. Clicking an item saves it as an InFormationBean and
 * opens it in WebViewActivity.
 */
package com.ralvinor.qihuojiaoyi.ui.fragment;

import com.sylerel.QHJY.ui.fragment.BaseFragment;
import com.sylerel.QHJY.ui.fragment.OnProcessFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.ralvinor.qihuojiaoyi.R;
import com.ralvinor.qihuojiaoyi.adapter.NewsAdapter;
import com.sylerel.QHJY.bean.GlobalBean;
import com.sylerel.QHJY.bean.InFormationBean;
import com.sylerel.QHJY.callback.onRequestCallback;
import com.ralvinor.qihuojiaoyi.db.InForDbManager;
import com.ralvinor.qihuojiaoyi.manager.HomeManager;
import com.ralvinor.qihuojiaoyi.ui.activity.WebViewActivity;
import com.sylerel.QHJY.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment extends BaseFragment implements
        XRefreshView.XRefreshViewListener, onRequestCallback {
    private RecyclerView mRecyclerView;
    private NewsAdapter adapter;
    private List<GlobalBean.DataBean> arrayList = new ArrayList<>();
    private View view;
    /**
     * Set to true by onRefresh and to false by onLoadMore. It starts false, so the first load
     * appends to the empty list.
     */
    private boolean isReferesh;
    private XRefreshView xRefreshView;
    private OnProcessFragment loadingFragment;

    public ChannelFragment() {

    }

    public static ChannelFragment newInstance(String url) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
            // A new view is inflated on each call, and initListView puts a new adapter over the
            // same arrayList, so items loaded earlier are shown again.
            view = inflater.inflate(R.layout.fragment_channel, null);
        initListView();
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        getData();
    }

    private void getData() {
        String url = getArguments().getString("url");
        // The callback is set before the request starts, so onLoading reaches this fragment.
        HomeManager.getInstance().setRequestCallback(this);
        HomeManager.getInstance().getGloabalNews(url);
    }

    @Override
    public void onLoading() {
            // The dialog stored here is the one that onRequest and onError dismiss, so they rely
            // on this call having come first.
            loadingFragment = showLoadingFragment();
    }

    @Override
    public void onRequest(Object list, int type) {
        if (type == HomeManager.TYPE_GLOABLA) {
            // The dialog is dismissed only while it is still attached.
            if (loadingFragment.isAdded()) {
                loadingFragment.dismiss();
            }
            // A refresh clears the list before new items are added; load-more appends them.
            if (isReferesh) {
                arrayList.clear();
                xRefreshView.stopRefresh();
            }
            List<GlobalBean.DataBean> dataList = (List<GlobalBean.DataBean>) list;

            arrayList.addAll(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg) {
        if (loadingFragment.isAdded()) {
            loadingFragment.dismiss();
        }
        // Refresh is stopped whichever action started the request.
        xRefreshView.stopRefresh();
        ToastUtil.showToast(msg);
    }

    private void initListView() {
        xRefreshView = view.findViewById(R.id.xRefreshView);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(this);
        mRecyclerView = view.findViewById(R.id.mRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter wraps arrayList itself, so onRequest only needs notifyDataSetChanged after
        // changing it.
        adapter = new NewsAdapter(getActivity(), arrayList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                GlobalBean.DataBean data = arrayList.get(position);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", data.getUrl());
                intent.putExtra("title", data.getTitle());
                intent.putExtra("type", "news");
                InFormationBean be = new InFormationBean();
                be.setImg(data.getThumb());
                be.setTitle(data.getTitle());
                be.setTime(data.getAddtime());
                be.setId(data.getId());
                be.setUrl(data.getUrl());
                // Only the first tag is kept, and only when the tag list is not empty.
                if (!data.getTags().isEmpty()) {
                    be.setTag(data.getTags().get(0));
                }
                // The item is saved through InForDbManager before WebViewActivity opens, and the
                // same bean goes along as the "Info" extra.
                InForDbManager.getInstance().saveInfo(be);
                intent.putExtra("Info", be);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        isReferesh = true;
        getData();
    }

    /**
     * Only the no-argument onRefresh starts a reload; this overload does nothing.
     */
    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        isReferesh = false;
        getData();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

}
