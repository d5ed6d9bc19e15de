/*
 * Shows one channel's news list with pull-to-refresh and load-more. Both gestures call getData,
 * which registers this fragment as the HomeManager callback and requests the same URL from the
 * arguments. The isReferesh flag then decides whether onRequest replaces the rows or appends to
 * them. Tapping a row records it through InForDbManager and opens it in WebViewActivity.
 */
package com.sylerel.QHJY.ui.fragment;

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
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.adapter.NewsAdapter;
import com.sylerel.QHJY.bean.GlobalBean;
import com.sylerel.QHJY.bean.InFormationBean;
import com.sylerel.QHJY.callback.onRequestCallback;
import com.sylerel.QHJY.db.InForDbManager;
import com.sylerel.QHJY.manager.HomeManager;
import com.sylerel.QHJY.ui.activity.WebViewActivity;
import com.sylerel.QHJY.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment extends BaseFragment implements XRefreshView.XRefreshViewListener,onRequestCallback{

    private View view;
    private List<GlobalBean.DataBean> arrayList = new ArrayList<>();
    private NewsAdapter adapter;
    private RecyclerView mRecyclerView;
    private boolean isReferesh;
    private XRefreshView xRefreshView;
    private OnProcessFragment loadingFragment;

    /**
     * The channel URL goes into the arguments under "url" and is read on every getData call.
     */
    public static ChannelFragment newInstance(String url){
        ChannelFragment channelFragment = new ChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        channelFragment.setArguments(bundle);
        return channelFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is rebuilt on each call, but the new adapter wraps the same arrayList field, so
        // earlier rows are kept.
        view = inflater.inflate(R.layout.fragment_channel,null);
        initListView();
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        getData();
    }



    /**
     * The callback is registered just before each request, so results from this request come back
     * to this fragment.
     */
    private void getData() {
        String url = getArguments().getString("url");
        HomeManager.getInstance().setRequestCallback(this);
        HomeManager.getInstance().getGloabalNews(url);
    }



    @Override
    public void onLoading() {
        // The dialog from showLoadingFragment is kept so that onRequest and onError can dismiss
        // it.
        loadingFragment = showLoadingFragment();
    }


    @Override
    public void onRequest(Object list, int type) {
        // Answers with any type other than TYPE_GLOABLA are ignored, and the dialog stays up for
        // them.
        if (type == HomeManager.TYPE_GLOABLA) {
            if (loadingFragment.isAdded()){
                loadingFragment.dismiss();
            }
            // A refresh clears the list before new items are added; load-more appends them.
            if (isReferesh){
                arrayList.clear();
                // stopRefresh is called only on the refresh path. After a load-more, isReferesh is
                // false and the header is left untouched.
                xRefreshView.stopRefresh();
            }
            List<GlobalBean.DataBean> dataList = (List<GlobalBean.DataBean>) list;
            arrayList.addAll(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Failures end both the dialog and any refresh in progress, and show the message text as a
     * toast.
     */
    @Override
    public void onError(String msg) {
        if (loadingFragment.isAdded()){
            loadingFragment.dismiss();
        }
        xRefreshView.stopRefresh();
        ToastUtil.showToast(msg);
    }

    private void initListView() {

        xRefreshView = view.findViewById(R.id.xRefreshView);
        // Enabling pull refresh makes the view call onRefresh, and the listener also receives
        // load-more through onLoadMore.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(this);
        mRecyclerView = view.findViewById(R.id.mRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        adapter = new NewsAdapter(getActivity(), arrayList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The position indexes arrayList, which backs the adapter. The saved record takes
                // only the first tag, and only when there is one.
                GlobalBean.DataBean data = arrayList.get(position);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url",data.getUrl());
                intent.putExtra("title",data.getTitle());
                intent.putExtra("type","news");
                InFormationBean be = new InFormationBean();
                be.setImg(data.getThumb());
                be.setTitle(data.getTitle());
                be.setTime(data.getAddtime());
                be.setId(data.getId());
                be.setUrl(data.getUrl());
                if (!data.getTags().isEmpty()){
                    be.setTag(data.getTags().get(0));
                }
                InForDbManager.getInstance().saveInfo(be);
                intent.putExtra("Info",be);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onRefresh() {
        // The flag is set before the request so the answer clears the old rows first. For example,
        // 20 rows followed by a refresh answer of 20 gives 20 rows, not 40.
        isReferesh = true;
        getData();
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    /**
     * Load-more runs the same request as refresh, and its results are appended.
     */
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
