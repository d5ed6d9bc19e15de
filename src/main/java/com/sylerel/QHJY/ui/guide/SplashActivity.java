/*
 * Shows a splash screen with a six-second countdown while it decides where to go next. When online
 * it downloads a JSON config from a first endpoint: a non-empty "360" value opens WebActivity with
 * that url and the whole reply, and an empty one opens MainActivity. Any parse error or request
 * failure retries a second endpoint, which reads "cs" instead and falls back to MainActivity on
 * every failure. When offline it shows a network panel with settings and retry buttons and
 * registers a connectivity receiver that reruns checkNet once mobile or wifi connects; webIntent
 * blocks a second WebActivity launch.
 */
package com.sylerel.QHJY.ui.guide;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cuimarker.mylibrary.net.VolleyManager;
import com.sylerel.QHJY.ApplicationVar;
import com.sylerel.QHJY.MainActivity;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.ui.activity.WebActivity;
import com.sylerel.QHJY.utils.NetWorkUtils;
import com.sylerel.QHJY.view.SCN_CircleDotsLoadingProgress;

import org.json.JSONObject;

/**
 * 闪屏
 */
public class SplashActivity extends Activity implements View.OnClickListener{
    private ImageView imgSplash;
    private String bmobId = "YOUR_BMOB_APP_ID";
    /**
     * Null until WebActivity is launched; once set, later successful replies start nothing, so
     * repeated checks cannot open the web page twice.
     */
    private Intent webIntent;

    private Button btn_set_networld;
    private Button btn_reset_networld;
    private RelativeLayout rl_networld;
private RelativeLayout rl_load;
    private TextView tv_load;
    /**
     * Only the first offline check hides the countdown panel; later offline checks, for example
     * after the retry button has shown it again, leave it visible.
     */
    private boolean isShowLoad = true;
    /**
     * Null until the first offline check; both getRecieveNet and onDestroy test whether it is set.
     */
    private NetState receive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the countdown and the network check, since both use the views
        // it looks up.
        setContentView(R.layout.activity_splash);
        //存储一下不是第一次启动了
        ApplicationVar.getApplication().saveValue("AppIsNotFirst",true);
        //初始化
        initView();
        //倒计时
        DaoJiShi();
        //检查网络功能
        checkNet();
    }

    /**
     * 检查网络
     */
    private void checkNet() {
        //获取网络连接状态
        boolean connected = NetWorkUtils.isNetworkConnected(this);
        Log.i("web-------->", "connected=" + connected);
        if(connected){//连上了网
            imgSplash.setVisibility(View.VISIBLE);
            rl_load.setVisibility(View.VISIBLE);
            rl_networld.setVisibility(View.GONE);
            //连上了就去请求地址
            requestUrl();
        }else{
            imgSplash.setVisibility(View.GONE);
            if(isShowLoad){
                rl_load.setVisibility(View.GONE);
                isShowLoad = false;
            }
            rl_networld.setVisibility(View.VISIBLE);
            // The button listeners are set only here, since their panel is shown only when
            // offline.
            btn_set_networld.setOnClickListener(this);
            btn_reset_networld.setOnClickListener(this);
            //如果没有连接网络的话就注册广播 ，然后每有一次网络变化就执行一次 onReceive
            getRecieveNet();
        }
    }

    /**
     * 注册广播
     */

    private void getRecieveNet() {
        //只注册一次，在onDestroy中注销
        if (receive == null) {
            // Created and registered once, then reused by later offline checks; the filter action
            // is the value of ConnectivityManager.CONNECTIVITY_ACTION.
            receive = new NetState();
            //监听网络连接，包括wifi、移动数据的打开和关闭，以及连接上可用的连接都会接到监听
            IntentFilter intentfilter = new IntentFilter();
            //注册广播（registerReceiver）
            intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // After registering, onReceive is called directly with a null intent, which it never
            // reads, so a connection that came up between the two checks is acted on at once.
            registerReceiver(receive,intentfilter);
        }
        //手动触发 onReceive
        receive.onReceive(this,null);
    }
    /**
     * 从新加载 （连接网络的时候）
     */
    class NetState extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取网络连接管理器 CONNECTIVITY_SERVICE = 网络连接
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            //获得G网络连接
            NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            //获取wifi网络连接
            NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A connection on either transport reruns checkNet, which then takes its online
            // branch, so each such broadcast can start a new config request.
            if((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())){//任意一个网络连上了就去检查网络连接
                checkNet();
            }
        }
    }
    private void initView() {
        imgSplash = findViewById(R.id.mSplashView);
        SCN_CircleDotsLoadingProgress loadingProgress = new SCN_CircleDotsLoadingProgress(this,10);
        ImageView circle_progress = findViewById(R.id.circle_progress);
        circle_progress.setBackground(loadingProgress);

        //网络中间图标
        rl_networld = findViewById(R.id.rl_networld);
        //设置
        btn_set_networld = findViewById(R.id.btn_set_networld);
        //重新获取
        btn_reset_networld = findViewById(R.id.btn_reset_networld);
        //logo下的倒计时
        rl_load = findViewById(R.id.rl_load);
        tv_load = findViewById(R.id.tv_load);
    }
    /** 倒计时 */
    private void DaoJiShi() {
        // Counts down 6000 ms in 1000 ms steps, and onTick shows whole seconds left by integer
        // division, e.g. 4999 ms shows "4". The timer never navigates; leaving this screen depends
        // only on the config requests.
        CountDownTimer timer2 = new CountDownTimer(6000, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_load.setText(""+ (millisUntilFinished / 1000));
            }

            public void onFinish() {
                tv_load.setText("加载中");
                tv_load.setTextColor(Color.parseColor("#DD3434"));
                // setTextSize with a single float argument uses sp units.
                tv_load.setTextSize(8);
            }
        };
        timer2.start();
    }
    private void requestUrl() {
        Log.e("web-------->", "requestUrl --->");
        //开启子线程
        new VolleyManager().startSocketThread("http://config1.example/18/SyleRelJiaoYi.txt")
                .addCallBack(new VolleyManager.CallBack() {

                    @Override
                    public void onSuccess(String result) {
                        Log.e("web-------->", "requestUrl result=" + result);
                        try {
                            // A reply that is not a JSON object throws here and, like any
                            // exception in this block, moves the flow on to requestAgainUrl.
                            JSONObject object = new JSONObject(result);
                            //从AndroidManifest.xml的meta-data中读取UMENG_CHANNEL
                            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(SplashActivity.this.getPackageName(), PackageManager.GET_META_DATA);
                            // If the manifest carries no meta-data bundle, metaData is null and
                            // this line throws into the catch below, which also moves on to the
                            // second endpoint; the channel value is otherwise only logged.
                            String umeng = appInfo.metaData.getString("UMENG_CHANNEL");
                            Log.e("web-------->", "umeng value==" + umeng);
                            if("_360".equals(umeng)){
                            }

                            // optString returns an empty string for a missing key, and trim
                            // empties a blank value, so a reply of {"360":"  "} goes to
                            // jumpToHome.
                            String url = object.optString("360").trim();
                            if(!TextUtils.isEmpty(url)){//地址不是空的
                                Log.e("web-------->", "start WebActivity");
                                // When webIntent is already set, nothing is started and the
                                // activity stays open.
                                if(webIntent==null){
                                    webIntent = new Intent(SplashActivity.this, WebActivity.class);
                                    webIntent.putExtra("url",url);

                                    webIntent.putExtra("result",result);
                                    Log.e("web-------->", "start WebActivity result="+result);
                                    startActivity(webIntent);
                                    // finish removes the splash from the back stack, so Back does
                                    // not return to it.
                                    finish();
                                }
                            }else{
                                Log.e("web-------->", "start home");
                                jumpToHome();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            requestAgainUrl();
                        }
                    }

                    @Override
                    public void onFails(String result) {
                        Log.e("web-------->", "requestUrl onFails=" + result);
                        // Request failures and errors also move on to the second endpoint.
                        requestAgainUrl();
                    }

                    @Override
                    public void onError(String result) {
                        Log.e("web-------->", "requestUrl onError=" + result);
                        requestAgainUrl();
                    }
                });
    }
    /**
     * Second and last attempt: same handling as requestUrl except that it reads "cs" and every
     * failure ends in jumpToHome, so one check makes at most two requests.
     */
    private void requestAgainUrl() {
        //开启子线程
        new VolleyManager().startSocketThread("http://config2.example/18/SyleRelJiaoYi.txt")
                .addCallBack(new VolleyManager.CallBack() {

                    @Override
                    public void onSuccess(String result) {
                        Log.e("web-------->", "requestAgainUrl result=" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            //从AndroidManifest.xml的meta-data中读取UMENG_CHANNEL
                            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(SplashActivity.this.getPackageName(), PackageManager.GET_META_DATA);
                            String umeng = appInfo.metaData.getString("UMENG_CHANNEL");
                            Log.e("web-------->", "umeng value==" + umeng);
                            if ("_360".equals(umeng)) {
                            }
                            String url = object.optString("cs").trim();
                            if (!TextUtils.isEmpty(url)) {
                                Log.e("web-------->", "start WebActivity");
                                if (webIntent == null) {
                                    webIntent = new Intent(SplashActivity.this, WebActivity.class);
                                    webIntent.putExtra("url", url);
                                    webIntent.putExtra("result", result);
                                    startActivity(webIntent);
                                    finish();
                                }
                            } else {
                                Log.e("web-------->", "start home");
                                jumpToHome();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            jumpToHome();
                        }
                    }

                    @Override
                    public void onFails(String result) {
                        Log.e("web-------->", "requestAgainUrl onFails=" + result);
                        jumpToHome();
                    }

                    @Override
                    public void onError(String result) {
                        Log.e("web-------->", "requestAgainUrl onError=" + result);
                        jumpToHome();
                    }
                });
    }

    private void jumpToHome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing keeps the splash out of the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only a receiver that was registered avoids the IllegalArgumentException
        // unregisterReceiver throws for an unknown receiver.
        if (receive != null) {
            unregisterReceiver(receive);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_set_networld:
                //打开系统设置界面
                Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
            // Opens the general system settings screen, not a network-specific page.
            startActivity(mIntent);
                break;

            case R.id.btn_reset_networld:
                // Shows the load panel again before retrying; if the device is still offline,
                // checkNet leaves it visible because isShowLoad is already false.
                rl_load.setVisibility(View.VISIBLE);
                checkNet();
                break;
        }
    }
}
