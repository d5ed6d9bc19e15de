/*
 * Shows one video: onCreate reads the "id" and "url" extras, wires the views, and posts the id to
 * the live-detail API. The response fills the player, title, play count, a row of recommended
 * videos and the comment list. Tapping a recommended card reloads only the player with that card's
 * video. The comment field opens a bottom popup; its send button, like the text-dialog callback,
 * checks for a stored password and then shows a two-second progress dialog followed by a
 * "submitted, awaiting review" toast. Playback is released in onPause and the tagged request is
 * cancelled in onDestroy.
 */
package com.sylerel.QHJY.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sylerel.QHJY.ApiConfig;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.adapter.LiveCommentAdapter;
import com.sylerel.QHJY.bean.LiveDetailData;
import com.sylerel.QHJY.callback.JsonCallback;
import com.sylerel.QHJY.ui.fragment.OnProcessFragment;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.NetWorkUtils;
import com.sylerel.QHJY.utils.ToastUtil;
import com.sylerel.QHJY.view.CustomPopupWindow;
import com.sylerel.QHJY.view.MyListView;
import com.sylerel.QHJY.view.TCInputTextMsgDialog;

import java.util.List;

public class LiveDetailActivity extends AppCompatActivity implements View.OnClickListener, TCInputTextMsgDialog.OnTextSendListener {

    private String TAG = LiveDetailActivity.class.getSimpleName();
    private JZVideoPlayerStandard jzVideoPlayerStandard;
    private TextView tvTitle, tvPlayCount,tvName;
    private LinearLayout llRecommend;
    /**
     * Video id from the launching intent's "id" extra; it is sent as the "vid" request parameter.
     */
    private String id;
    /**
     * Link from the "url" extra; it is used only as the text shared by the share button.
     */
    private String url;
    private MyListView commentListView;
    /**
     * Created once in onCreate and shown while the detail request runs; onSuccess and onError
     * dismiss it.
     */
    private OnProcessFragment loadingFragment;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private TextView mIvBack, mIvShare,etComment;
    private ImageView full;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        
        loadingFragment = new OnProcessFragment();
        
        jzVideoPlayerStandard = findViewById(R.id.videoplayer);
        jzVideoPlayerStandard.setSystemTimeAndBattery();
        commentListView = findViewById(R.id.commentListView);
        mIvShare = findViewById(R.id.iv_share);
        etComment = findViewById(R.id.et_comment);
        
        tvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_back);
        tvName = findViewById(R.id.tv_name);
        tvPlayCount = findViewById(R.id.tv_play_count);
        llRecommend = findViewById(R.id.ll_recommend);
        
        mIvShare.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        etComment.setOnClickListener(this);
        // Created with the InputDialog style and with this activity as its send listener, so text
        // sent from it arrives in onTextSend.
        mInputTextMsgDialog = new TCInputTextMsgDialog(LiveDetailActivity.this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        //get data
        getVideoDetail();
        
        // An empty stored password counts as logged out, so the name view keeps its layout text;
        // otherwise it shows the saved user name.
        if (!TextUtils.isEmpty(CommonUtils.getPassword())){
            tvName.setText(CommonUtils.getUserName());
        }
    }
    
    
    private void getVideoDetail() {
        // Tagging the request with this activity lets onDestroy cancel it. The request also
        // reports the client platform as android.
        OkGo.<LiveDetailData>post(ApiConfig.liveDetail).tag(this).params("vid", id).params("system", "android")
            .execute(new JsonCallback<LiveDetailData>() {
                @Override
                public void onStart(Request<LiveDetailData, ? extends Request> request) {
                    super.onStart(request);
                    // Showing a dialog fragment can throw, for example after the activity's state
                    // has been saved; the error is printed and the request goes on.
                    try {
                        loadingFragment.show(getSupportFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        
                @Override
                public void onSuccess(Response<LiveDetailData> response) {
                    super.onSuccess(response);
                    loadingFragment.dismiss();
                    LiveDetailData data = response.body();
                    resolveData(data);
                }
        
                @Override
                public void onCacheSuccess(Response<LiveDetailData> response) {
                    super.onCacheSuccess(response);
                    // A cached response is handled exactly like a network one: the loader is
                    // dismissed and the screen is filled.
                    onSuccess(response);
                }
        
                @Override
                public void onError(Response<LiveDetailData> response) {
                    super.onError(response);
                    loadingFragment.dismiss();
                    // Shows a network connection error toast; the views keep their layout
                    // defaults.
                    ToastUtil.showToast("网络连接错误");
                }
            });
        
    }
    
    
    /**
     * Expects data, its data bean and its info bean to be present; the comment list feeds the
     * comment view and the list feeds the recommendations.
     */
    private void resolveData(LiveDetailData data) {
        LiveDetailData.DataBean dataBean = data.getData();
        LiveDetailData.DataBean.InfoBean liveInfo = dataBean.getInfo();
        List<LiveDetailData.DataBean.CommentBean> comment = dataBean.getComment();
        List<LiveDetailData.DataBean.ListBean> recommndList = dataBean.getList();
    
        String playUrl = liveInfo.getUrl();
        jzVideoPlayerStandard.setUp(playUrl
            , 0, liveInfo.getTitle());
        // The player's own back button is made visible and closes the screen, the same as the top
        // bar's back view.
        jzVideoPlayerStandard.backButton.setVisibility(View.VISIBLE);
        jzVideoPlayerStandard.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(liveInfo.getTitle());
        tvPlayCount.setText(liveInfo.getPlay_count());
        Drawable drawable = getResources().getDrawable(R.drawable.sp_timslong);
        Drawable drawable2 = getResources().getDrawable(R.drawable.sp_times);
        // setCompoundDrawables draws nothing unless bounds are set, so both icons get a box sized
        // from the first drawable's minimum width and height.
        drawable.setBounds(0,0, drawable.getMinimumWidth() ,drawable.getMinimumHeight());
        drawable2.setBounds(0,0, drawable.getMinimumWidth() ,drawable.getMinimumHeight());
    
        Glide.with(this).load(liveInfo.getPicture()).into(jzVideoPlayerStandard.thumbImageView);
        
        // Each recommendation gets its own inflated row, appended to llRecommend in list order;
        // every row shares the same two icon drawables.
        for (final LiveDetailData.DataBean.ListBean bean : recommndList) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_recommend, null);
            final LinearLayout linearLayout = view.findViewById(R.id.ll_recommend_content);
            ImageView ivImage = view.findViewById(R.id.iv_pic);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvTime = view.findViewById(R.id.tv_time);
            TextView tvPlayCount = view.findViewById(R.id.tv_play_count);
            tvTitle.setText(bean.getTitle());
            // The publish time is formatted by CommonUtils.stampToDate2 before display.
            tvTime.setText(CommonUtils.stampToDate2(bean.getPublish_time()));
            tvPlayCount.setText(bean.getPlay_count());
            tvTime.setCompoundDrawables(drawable,null,null,null);
            tvPlayCount.setCompoundDrawables(drawable2,null,null,null);
            Glide.with(this).load(bean.getPicture()).into(ivImage);
            llRecommend.addView(view);
            
            // Only the player is switched: its url, title and thumbnail change, while the page
            // title, play count and comments stay those of the first video.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jzVideoPlayerStandard.setUp(bean.getUrl()
                        , 0, bean.getTitle());
                    Glide.with(LiveDetailActivity.this).load(bean.getPicture()).into(jzVideoPlayerStandard.thumbImageView );
                    
                }
            });
            
        }
    
        // The adapter is built from the comment list as returned, with one item_comment row per
        // entry.
        LiveCommentAdapter adapter = new LiveCommentAdapter(this, R.layout.item_comment, comment);
        commentListView.setAdapter(adapter);
    }
    
    
    /**
     * 输入评论
     */
    private void showInputMsgDialog(View v) {
    
        // A new popup is built on each tap of the comment field and shown at the bottom centre,
        // anchored to the tapped view.
        CustomPopupWindow cusPop = new CustomPopupWindow(this);
        cusPop.setPopView(this, R.layout.pop_comment);
        cusPop.setFocusable(true);
        EditText text = cusPop.getView().findViewById(R.id.et_content);
        final TextView tv = cusPop.getView().findViewById(R.id.tv_send);
        cusPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Asks the input method to show the keyboard for the tapped view so that typing can start
        // at once.
        inputMethodManager.showSoftInput(v, 2);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }
    
    /**
     * Requires a stored password and then a network connection, checked in that order. The delayed
     * runnable closes the progress dialog after 2000 ms and shows a centred long toast. The
     * popup's text is not read here.
     */
    private void send() {
        if (TextUtils.isEmpty(CommonUtils.getPassword())){
            ToastUtil.showToast("请先登录");
        }else if (NetWorkUtils.isNetworkConnected(LiveDetailActivity.this)){
            final Toast toast = Toast.makeText(LiveDetailActivity.this,"提交成功,等待审核",Toast.LENGTH_LONG);
            final ProgressDialog pb = new ProgressDialog(LiveDetailActivity.this);
            pb.setMessage("正在提交中...");
            pb.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pb.dismiss();
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }, 2000);
        }else {
            ToastUtil.showToast("网络连接失败");
        }
    }
    
    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example to leave full screen, the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        //release player
        JZVideoPlayer.releaseAllVideos();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the request tagged with this activity; other screens keep theirs.
        OkGo.getInstance().cancelTag(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Shares the url extra as plain text through a system chooser; if the extra is
                // missing, the shared text is null.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, url);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
                break;
            case R.id.et_comment:
                showInputMsgDialog(v);

                break;
            default:
                break;
        }
    }
    
    /**
     * Uses the same login gate and delayed confirmation as send but skips the network check; msg
     * itself is not used.
     */
    @Override
    public void onTextSend(String msg) {
        if (TextUtils.isEmpty(CommonUtils.getPassword())){
            ToastUtil.showToast("请先登录");
        }else {
            final Toast toast = Toast.makeText(LiveDetailActivity.this,"提交成功,等待审核",Toast.LENGTH_LONG);
            final ProgressDialog pb = new ProgressDialog(LiveDetailActivity.this);
            pb.setMessage("正在提交中...");
            pb.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pb.dismiss();
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }, 2000);
        }
    }
}
