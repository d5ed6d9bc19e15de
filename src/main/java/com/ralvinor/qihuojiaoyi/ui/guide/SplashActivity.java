/*
 * Runs the launch screen: it shows a six-second countdown, checks connectivity and, when online,
 * asks a remote config file where to go next. RequestUrlCallback and RequestAgainUrlCallback
 * handle the answers and call back into requestAgainUrl, jumpToHome and the shared webIntent
 * field, which is why those members are package-private. When offline, it shows a panel with
 * settings and retry buttons and registers a connectivity receiver that reruns checkNet once
 * mobile or Wi-Fi is up. onDestroy removes that receiver.
 */
package com.ralvinor.qihuojiaoyi.ui.guide;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cuimarker.mylibrary.net.VolleyManager;
import com.sylerel.QHJY.ApplicationVar;
import com.ralvinor.qihuojiaoyi.MainActivity;
import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.utils.NetWorkUtils;
import com.sylerel.QHJY.view.SCN_CircleDotsLoadingProgress;

public class SplashActivity extends Activity implements View.OnClickListener {

    private ImageView imgSplash;
    private RelativeLayout rl_networld;
    private Button btn_set_networld, btn_reset_networld;
    /**
     * Set by whichever callback first opens WebActivity; a non-null value stops later successes
     * from opening it again.
     */
    Intent webIntent;
    private RelativeLayout rl_load;
    private TextView tv_load;
    private String bmobId = "YOUR_BMOB_OBJECT_ID";
    /**
     * Lets the offline branch hide the loading panel only the first time; the retry button shows
     * it again directly.
     */
    private boolean isShowLoad = true;
    private NetState state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Records on every launch that the app has been opened before.
        ApplicationVar.getApplication().saveValue("AppIsNotFirst", true);
        initView();
        DaoJiShi();
        // The countdown starts before the network check, so it runs whether or not a request goes
        // out.
        checkNet();
    }

    private void checkNet() {
        boolean connected = NetWorkUtils.isNetworkConnected(this);
        Log.i("web-------->", "connected=" + connected);
        if (connected) {
            imgSplash.setVisibility(View.VISIBLE);
            rl_load.setVisibility(View.VISIBLE);
            rl_networld.setVisibility(View.GONE);
            // Being connected only starts the lookup; navigation happens later in the request
            // callbacks.
            requestUrl();
        } else {
            imgSplash.setVisibility(View.GONE);
            if (isShowLoad) {
                rl_load.setVisibility(View.GONE);
                isShowLoad = false;
            }
            rl_networld.setVisibility(View.VISIBLE);
            btn_set_networld.setOnClickListener(this);
            btn_reset_networld.setOnClickListener(this);
            // Each offline pass calls getRecieveNet, which registers the receiver just once but
            // checks the network again every time.
            getRecieveNet();
        }
    }

    /**
     * Listens for connectivity changes and reruns checkNet once mobile or Wi-Fi is connected. The
     * receiver is registered once and unregistered in onDestroy.
     */
    private void getRecieveNet() {
        if (state == null) {
            state = new NetState();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(state, filter);
        }
        // Calling onReceive directly checks the current state at once. The intent is never read,
        // so passing null is harmless.
        state.onReceive(this, null);
    }

    private void initView() {
        imgSplash = findViewById(R.id.mSplashView);
        SCN_CircleDotsLoadingProgress loadingProgress = new SCN_CircleDotsLoadingProgress(this, 10);
        ImageView circle_progress = findViewById(R.id.circle_progress);
        circle_progress.setBackground(loadingProgress);
        rl_networld = findViewById(R.id.rl_networld);
        btn_set_networld = findViewById(R.id.btn_set_networld);
        btn_reset_networld = findViewById(R.id.btn_reset_networld);
        rl_load = findViewById(R.id.rl_load);
        tv_load = findViewById(R.id.tv_load);
    }

    private void DaoJiShi() {
        // Counts down 6000 ms in 1000 ms steps; integer division shows whole seconds, so 5999 ms
        // remaining displays 5.
        new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_load.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // When the count ends, the label switches to a loading text in red at size 8.
                tv_load.setText("加载中");
                tv_load.setTextColor(Color.parseColor("#DD3434"));
                tv_load.setTextSize(8);
            }
        }.start();
    }

    class NetState extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // 获取网络状态
            NetworkInfo wifiNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Either transport being connected is enough; checkNet then hides the offline panel
            // and calls requestUrl, so every such broadcast while connected sends a new lookup.
            if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
                checkNet();
            }
        }
    }

    /**
     * 请求配置地址，失败时改用备用地址
     */
    private void requestUrl() {
        // The callback keeps a reference to this activity so it can switch screens or start the
        // backup lookup.
        new VolleyManager().startSocketThread("http://config.example/18/AzSyleRelJiaoYi.txt")
                .addCallBack(new RequestUrlCallback(this));
    }

    void requestAgainUrl() {
        new VolleyManager().startSocketThread("http://config-backup.example/18/AzSyleRelJiaoYi.txt")
                .addCallBack(new RequestAgainUrlCallback(this));
    }

    /**
     * 跳转到Home界面
     */
    void jumpToHome() {
        // finish drops the splash screen so that back does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // state is non-null only after the offline path has registered it, so unregistering is
        // skipped when nothing was registered.
        if (state != null) {
            unregisterReceiver(state);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_set_networld:
                // Opens the system settings screen; returning does not recheck by itself, but a
                // connectivity broadcast or the retry button will.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case R.id.btn_reset_networld:
                // Retry shows the loading panel again before rechecking the network.
                rl_load.setVisibility(View.VISIBLE);
                checkNet();
                break;
            default:
                break;
        }
    }
}
