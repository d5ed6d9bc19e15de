/*
 * Shows foreign-exchange quotes per bank. On start it fetches a bank list into a spinner, and each
 * spinner selection fetches that bank's price list and rebuilds a table of rows. Both requests go
 * through OkGo with JsonCallback and may be answered from cache as well as from the network. The
 * isInit flag keeps a cached bank list from replacing one already built. A single loadingFragment
 * field is shown when a request starts and dismissed when it succeeds or fails.
 */
package com.sylerel.QHJY.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.sylerel.QHJY.ApiConfig;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.BankData;
import com.sylerel.QHJY.bean.BankPriceData;
import com.sylerel.QHJY.callback.JsonCallback;
import com.sylerel.QHJY.ui.fragment.OnProcessFragment;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WHPJActivity extends TopBarBaseActivity implements AdapterView.OnItemSelectedListener {
    private Spinner sp_bank;
    private TextView tv_time;
    private LinearLayout ll_price;
    private OnProcessFragment loadingFragment;
    private List<BankData.BankBean> mlist = new ArrayList<>();
    /**
     * Becomes true the first time a bank list is applied and never goes back to false.
     */
    private boolean isInit;
    private ArrayAdapter<BankData.BankBean> arrAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_whpj;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("外汇牌价");
        setTopLeftButton();

        sp_bank = findViewById(R.id.sp_bank);
        tv_time = findViewById(R.id.tv_time);
        ll_price = findViewById(R.id.ll_price);

        // The timestamp is whatever CommonUtils.getTime returns when the screen opens, not a value
        // taken from the price response.
        tv_time.setText("发布于:" + CommonUtils.getTime());
        // The listener is set before any adapter exists, so no price request can start until
        // getBankList installs an adapter.
        sp_bank.setOnItemSelectedListener(this);
        getBankList();
    }

    private void getBankList() {
        //获取银行数据
        ((PostRequest) OkGo.<BankData>post(ApiConfig.bankList).tag(this)).execute(new JsonCallback<BankData>() {

            @Override
            public void onStart(Request<BankData, ? extends Request> request) {
                super.onStart(request);
                // The field holds only the newest loading fragment, and every callback dismisses
                // whatever it holds at that moment.
                loadingFragment = showLoadingFragment();
            }

            @Override
            public void onSuccess(Response<BankData> response) {
                super.onSuccess(response);
                // Set before the adapter is built, so a cache callback arriving afterwards is
                // ignored.
                isInit = true;
                loadingFragment.dismiss();
                BankData bankData = response.body();
                List<BankData.BankBean> bankList = bankData.getList();

                // ArrayAdapter shows each BankBean through its toString, so the spinner text
                // depends on that method.
                arrAdapter = new ArrayAdapter<BankData.BankBean>(WHPJActivity.this,
                        android.R.layout.simple_dropdown_item_1line, bankList);
                // Installing an adapter makes the spinner select its first item, which fires
                // onItemSelected and the first price request.
                sp_bank.setAdapter(arrAdapter);


            }

            @Override
            public void onCacheSuccess(Response<BankData> response) {
                super.onCacheSuccess(response);
                // Cached banks are used only while no list has been applied; calling onSuccess
                // sets isInit, so the same guard then holds for any later cache callback.
                if (!isInit) {
                    onSuccess(response);
                }
            }

            @Override
            public void onError(Response<BankData> response) {
                super.onError(response);
                loadingFragment.dismiss();
            }
        });
    }

    /**
     * The bank code is appended straight onto ApiConfig.bankData with no separator added.
     */
    private void getBanKData(String code) {
        ((PostRequest) OkGo.<BankPriceData>post(ApiConfig.bankData + code).tag(this)).execute(new JsonCallback<BankPriceData>() {


            @Override
            public void onStart(Request<BankPriceData, ? extends Request> request) {
                super.onStart(request);
                loadingFragment = showLoadingFragment();
            }

            @Override
            public void onSuccess(Response<BankPriceData> response) {
                super.onSuccess(response);
                loadingFragment.dismiss();
                BankPriceData bankData = response.body();
                List<BankPriceData.ListBean> bankList = bankData.getList();

                // Clearing first keeps rows from stacking when a new bank is chosen or when the
                // cache and the network both deliver.
                ll_price.removeAllViews();
                for (BankPriceData.ListBean listBean : bankList) {
                    // Inflating with a null parent means the row's root layout_ attributes from
                    // XML are not applied.
                    View view = LayoutInflater.from(WHPJActivity.this).inflate(R.layout.layout_pj, null);

                    TextView tv_huobi = view.findViewById(R.id.tv_huobi);
                    TextView tv_xh_mrj = view.findViewById(R.id.tv_xh_mrj);
                    TextView tv_xh_mcj = view.findViewById(R.id.tv_xh_mcj);
                    TextView tv_xc_mrj = view.findViewById(R.id.tv_xc_mrj);
                    TextView tv_xc_mcj = view.findViewById(R.id.tv_xc_mcj);
                    // Each row fills five cells: the currency name, then the BUY and SALE values
                    // of the XH and XC fields.
                    tv_huobi.setText(listBean.getCurrencyname());
                    tv_xh_mrj.setText(listBean.getBUY_XH());
                    tv_xh_mcj.setText(listBean.getSALE_XH());
                    tv_xc_mcj.setText(listBean.getSALE_XC());
                    tv_xc_mrj.setText(listBean.getBUY_XC());

                    ll_price.addView(view);
                }


            }

            @Override
            public void onCacheSuccess(Response<BankPriceData> response) {
                super.onCacheSuccess(response);
                // Cached prices always render, and the network result then rebuilds the table
                // through the same onSuccess.
                onSuccess(response);
            }

            @Override
            public void onError(Response<BankPriceData> response) {
                super.onError(response);
                loadingFragment.dismiss();
                // Only price failures show a toast; a failed bank list just closes the loading
                // view.
                ToastUtil.showToast("网络连接错误");
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected item is the BankBean from the adapter, and its bank code picks the price
        // list.
        BankData.BankBean bankBean = (BankData.BankBean) parent.getItemAtPosition(position);
        String code = bankBean.getBankcode();
        getBanKData(code);
    }

    /**
     * With nothing selected, the last table stays on screen.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
