/*
 * Lists the entries for a single day. The whole request URL is passed in as the "date" argument.
 * The first time the page becomes visible it issues one OkGo GET to that URL. The JSON callback
 * shows a loading dialog when the request starts, and on success replaces the list contents with
 * the returned data.
 */
package com.sylerel.QHJY.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.adapter.DataAdapter;
import com.sylerel.QHJY.bean.CalendarData;
import com.sylerel.QHJY.callback.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class CalendarDetailFragment extends BaseFragment{

    private DataAdapter dataAdapter;
    private List<CalendarData.DataBean> dataList = new ArrayList<>();
    private OnProcessFragment loadingFragment;
    private View view;

    /**
     * The value stored under "date" is used directly as the request URL in getData.
     * CalendarFragment passes the API base joined with the date string.
     */
    public static CalendarDetailFragment newInstance(String time){
        CalendarDetailFragment fragment = new CalendarDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date",time);
        fragment.setArguments(bundle);
        return fragment;


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh view is inflated on every call. The new adapter still wraps the same dataList
        // field, so items already loaded reappear.
        view = inflater.inflate(R.layout.fragment_recyclerview,null);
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
        // Pull-to-refresh is turned off, so the list is filled only by the first-visible load.
        xRefreshView.setPullRefreshEnable(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        dataAdapter = new DataAdapter(getActivity(),dataList);
        mRecyclerView.setAdapter(dataAdapter);
    }

    private void getData() {
        String date = getArguments().getString("date");
        // Tagging the request with this fragment lets OkGo cancel it by that tag.
        OkGo.<CalendarData>get(date)
                .tag(this)
                .execute(new JsonCallback<CalendarData>() {
                    @Override
                    public void onStart(Request<CalendarData, ? extends Request> request) {
                        super.onStart(request);
                        loadingFragment = showLoadingFragment();
                    }

                    @Override
                    public void onSuccess(Response<CalendarData> response) {
                        super.onSuccess(response);
                        loadingFragment.dismiss();
                        // Clearing first makes each answer replace the list rather than append to
                        // it.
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
                });
    }
}
