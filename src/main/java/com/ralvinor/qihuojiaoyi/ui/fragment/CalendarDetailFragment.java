/*
 * Shows one day's list of calendar entries. newInstance stores a complete request URL under the
 * key "date". When the fragment first becomes visible, getData fetches that URL with OkGo, parses
 * it as CalendarData and replaces the contents of the list the DataAdapter shows. A loading dialog
 * is shown when the request starts and dismissed on success or error.
 */
package com.ralvinor.qihuojiaoyi.ui.fragment;

import com.sylerel.QHJY.ui.fragment.BaseFragment;
import com.sylerel.QHJY.ui.fragment.OnProcessFragment;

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
import com.sylerel.QHJY.adapter.DataAdapter;
import com.sylerel.QHJY.bean.CalendarData;
import com.sylerel.QHJY.callback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class CalendarDetailFragment extends BaseFragment {
    private List<CalendarData.DataBean> dataList = new ArrayList<>();
    private View view;
    private DataAdapter dataAdapter;
    private OnProcessFragment loadingFragment;

    /**
     * Despite the key name, the argument holds the full request URL. CalendarFragment builds it as
     * the calendar API base followed by a date string.
     */
    public static CalendarDetailFragment newInstance(String time) {
        CalendarDetailFragment fragment = new CalendarDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", time);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A new view is inflated on each call, and initView puts a new adapter over the same
        // dataList, so entries loaded earlier are shown again.
        view = inflater.inflate(R.layout.fragment_recyclerview, null);
        initView();
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        getData();
    }

    private void initView() {
        XRefreshView xRefreshView = view.findViewById(R.id.xRefreshView);
        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lm);
        // Pull-to-refresh is off, so data is fetched only from onFirstUserVisible.
        xRefreshView.setPullRefreshEnable(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        dataAdapter = new DataAdapter(getActivity(), dataList);
        mRecyclerView.setAdapter(dataAdapter);
    }

    private void getData() {
        // The stored string is used as-is as the GET URL. The request is tagged with this fragment
        // so OkGo can look it up or cancel it by that tag.
        String date = getArguments().getString("date");
        ((GetRequest) OkGo.<CalendarData>get(date).tag(this)).execute(
                new JsonCallback<CalendarData>() {
                    @Override
                    public void onStart(Request<CalendarData, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog stored here is the one that onSuccess and onError dismiss.
                        loadingFragment = showLoadingFragment();
                    }

                    @Override
                    public void onSuccess(Response<CalendarData> response) {
                        super.onSuccess(response);
                        loadingFragment.dismiss();
                        // The list is cleared before new entries are added, so a repeated fetch
                        // replaces the entries instead of duplicating them.
                        dataList.clear();
                        List<CalendarData.DataBean> data = response.body().getData();
                        dataList.addAll(data);
                        dataAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Response<CalendarData> response) {
                        super.onError(response);
                        loadingFragment.dismiss();
                    }
                }
        );
    }

}
