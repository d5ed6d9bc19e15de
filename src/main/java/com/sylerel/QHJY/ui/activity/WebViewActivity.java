/*
 * Shows the web page named by the intent's url extra in a WebView, with toolbar actions to close,
 * bookmark, share the URL, change text size in a popup, and write a comment. The WebViewClient
 * shows a loading fragment when a page starts. When the page finishes, it dismisses that fragment
 * and injects JavaScript that hides parts of the page. Bookmarking updates the InFormationBean
 * passed in the intent and saves it through InForDbManager. Bookmarking and commenting both count
 * an empty password from CommonUtils as logged out. The bottom bar is shown only when the "type"
 * extra equals "news".
 */
package com.sylerel.QHJY.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.InFormationBean;
import com.sylerel.QHJY.db.InForDbManager;
import com.sylerel.QHJY.ui.fragment.OnProcessFragment;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.ToastUtil;
import com.sylerel.QHJY.view.CustomPopupWindow;
import com.sylerel.QHJY.view.TCInputTextMsgDialog;

public class WebViewActivity extends TopBarBaseActivity implements View.OnClickListener, TCInputTextMsgDialog.OnTextSendListener, RadioButton.OnCheckedChangeListener {
    private ImageView dlMode;
    private ImageView collect;
    private OnProcessFragment loadingFragment;
    private InFormationBean inFo;
    private String url;
    private CustomPopupWindow customPop;
    private WebSettings webSettings;
    private WebView mWebView;
    private RadioButton rbSmall;
    private RadioButton rbMiddle;
    private RadioButton rbLarge;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private LinearLayout llBottom;
    /**
     * Starts false on every open and is flipped by showCollect on each logged-in tap; it is not
     * read from inFo.
     */
    boolean isCollect;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        setTopLeftButton();
        dlMode = findViewById(R.id.iv_light_mode);
        collect = findViewById(R.id.iv_collect);

        View ivShare = findViewById(R.id.iv_share);
        View ivMore = findViewById(R.id.iv_more);
        View ivDisCuss = findViewById(R.id.iv_discuss);

        llBottom = findViewById(R.id.ll_bottom);

        // The dialog is created once and reused; sent text comes back through onTextSend on this
        // activity.
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        dlMode.setOnClickListener(this);
        collect.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivDisCuss.setOnClickListener(this);


        // initWebView also starts the page load and sets the bottom bar visibility, so it must
        // come after llBottom is found.
        initWebView();


    }

    private void initWebView() {
        url = getIntent().getStringExtra("url");
        // This is the bean that showCollect marks and saves.
        inFo = (InFormationBean) getIntent().getSerializableExtra("Info");

        mWebView = findViewById(R.id.mWebView);
        webSettings = mWebView.getSettings();

        customPop = new CustomPopupWindow(this);
        customPop.setPopView(this, R.layout.webview_option);

        // The radio buttons live in the popup's view; their listeners are attached in onClick each
        // time the popup is shown.
        rbSmall = customPop.getView().findViewById(R.id.rb_small);
        rbMiddle = customPop.getView().findViewById(R.id.rb_middle);
        rbLarge = customPop.getView().findViewById(R.id.rb_large);

        // A cached copy is used whenever one exists, even a stale one, and the network is used
        // only when there is none.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setGeolocationEnabled(true);

        webSettings.setSupportZoom(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start, including every link followed through shouldOverrideUrlLoading,
                // creates a new fragment, and the field keeps only the latest.
                loadingFragment = showLoadingFragment();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The isAdded check avoids dismissing a fragment that is no longer attached.
                if (loadingFragment.isAdded()) {
                    loadingFragment.dismiss();
                }
                //js方法体
                String fun = "javascript:function getClass(parent,sClass) { var aEle=parent.getElementsByTagName('div'); " +
                        "var aResult=[]; " +
                        "var i=0; " +
                        "for(i<0;i<aEle.length;i++) { " +
                        "if(aEle[i].className==sClass) { " +
                        "aResult.push(aEle[i]); " +
                        "} " +
                        "}; " +
                        "return aResult; " +
                        "} ";
                // Loading a javascript: URL runs the script in the current page. This first call
                // defines getClass, which returns the divs whose className equals the given string
                // exactly, so a div with extra classes is not matched.
                view.loadUrl(fun);

                String js = "javascript:function hideOther() {" +
                        "getClass(document,'ctn cle')[0].style.display='none'; " +//底部布局
                        "document.getElementById('dianzan').style.display='none'; " +//赞同
                        "getClass(document,'wrap')[0].style.minWidth=0;" +//宽度
                        "getClass(document,'game')[0].style.paddingTop=0;" +//顶部内边距
                        "}";
                // hideOther calls getClass, so it has to be defined after it. If one of the
                // targeted elements is missing, the function throws at that statement and the
                // later style changes are skipped.
                view.loadUrl(js);
                //加载方法
                view.loadUrl("javascript:hideOther();");

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView, and returning true tells the WebView
                // that the navigation has been handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        mWebView.loadUrl(url);

        bottomShow();

    }

    private void bottomShow() {

        String type = getIntent().getStringExtra("type");
        // A missing extra or any value other than "news" hides the bar.
        if (type != null){
            if (type.equals("news")) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);

            }

        }else{
            llBottom.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_light_mode:
                // This button closes the screen.
                finish();
                break;
            case R.id.iv_collect:

                showCollect();
                break;
            case R.id.iv_share:
                Intent intent = new Intent();
                // 执行动作，动作名称为Intent.ACTION_SEND，发送数据到另外的应用程序
                intent.setAction(Intent.ACTION_SEND);
                // 设置要分享的内容
                intent.putExtra(Intent.EXTRA_TEXT, url);
                // 设置分享内容的类型
                intent.setType("text/plain");
                // 通过选择器启动分享内容的Activity
                startActivity(Intent.createChooser(intent, "分享到"));
                break;
            case R.id.iv_more:
                customPop.getView().findViewById(R.id.switchView);
                // The window is dimmed to alpha 0.7 while the popup is shown at the bottom centre.
                CommonUtils.backgroundAlpha(this, 0.7f);
                customPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Listeners are set again on every show, which replaces the earlier listener on
                // each button.
                rbSmall.setOnCheckedChangeListener(this);
                rbMiddle.setOnCheckedChangeListener(this);
                rbLarge.setOnCheckedChangeListener(this);

                break;

            case R.id.iv_discuss:
                showInputMsgDialog();
                break;

        }
    }

    private void showCollect() {

        // TextUtils.isEmpty treats null as empty, so a missing password also counts as logged out.
        if (TextUtils.isEmpty(CommonUtils.getPassword())) {
            ToastUtil.showToast("请先登录");
        } else {
            // Removing the bookmark saves at once, while adding it shows the loading view for 2000
            // ms before saving.
            if (isCollect) {
                collect.setImageResource(R.drawable.star_tag);
                //取消收藏，数据库中改为未收藏
                inFo.setCollect(0);
                InForDbManager.getInstance().saveInfo(inFo);
            } else {
                collect.setImageResource(R.drawable.start_sel_tag);
                //收藏的新闻保存到数据库中
                inFo.setCollect(1);

                loadingFragment = showLoadingFragment();
                // The Handler posts to the main thread. The isAdded check covers the case where
                // the fragment was already dismissed during the 2000 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingFragment.isAdded()) {
                            loadingFragment.dismiss();
                        }
                        InForDbManager.getInstance().saveInfo(inFo);
                        ToastUtil.showToast("收藏成功！");
                    }
                }, 2000);

            }
            // The flag flips immediately, so the icon and flag change before the delayed save
            // runs, and a second tap within 2000 ms takes the removal branch.
            isCollect = !isCollect;
        }
    }

    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        // The dialog is widened to the full display width in pixels.
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        // The soft keyboard opens together with the dialog.
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed before super.onDestroy; the null check covers the case
            // where init never found it.
            mWebView.destroy();
        }
        super.onDestroy();

    }

    /**
     * For a logged-in user this shows a progress dialog, dismisses it after 2000 ms, then shows a
     * toast; msg is not read here.
     */
    @Override
    public void onTextSend(String msg) {
        if (TextUtils.isEmpty(CommonUtils.getPassword())) {
            ToastUtil.showToast("请先登录");
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在提交中...");
            progressDialog.show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    ToastUtil.showToast("提交成功！等待审核");
                }
            }, 2000);

        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The callback also fires when a button is unchecked, so only the newly checked button
        // changes the size.
        if (isChecked){
            switch (buttonView.getId()) {
                case R.id.rb_small:
                    // Each button maps to one of the fixed WebSettings.TextSize levels: SMALLEST,
                    // NORMAL or LARGEST.
                    webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
                    break;
                case R.id.rb_middle:
                    webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                    break;
                case R.id.rb_large:
                    webSettings.setTextSize(WebSettings.TextSize.LARGEST);
                    break;
            }
        }
    }
}
