/*
 * Plays one video and lists its comments and related recommendations, all fetched by one POST
 * request keyed by the id in the starting intent. onCreate binds the views and starts the request.
 * A fresh or cached response reaches resolveData, which sets up the player and fills the header.
 * It also adds one tappable row per recommendation that switches the player's source in place, and
 * attaches the comment adapter. The comment popup's send button and the onTextSend callback both
 * check for a stored password and show a timed confirmation. Every player is released on pause,
 * and this activity's requests are cancelled on destroy.
 */
package com.ralvinor.qihuojiaoyi.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.sylerel.QHJY.ApiConfig;
import com.ralvinor.qihuojiaoyi.R;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.List;

public class LiveDetailActivity extends AppCompatActivity implements View.OnClickListener, TCInputTextMsgDialog.OnTextSendListener {
    private MyListView commentListView;
    /**
     * id is sent to the server as the vid parameter; url is used only as the text shared from the
     * share button.
     */
    private String id, url;
    /**
     * Shown when the detail request starts and dismissed on success, cached success or error.
     */
    private OnProcessFragment loadingFragment;
    private ImageView full;
    private TextView etComment, tvTitle, tvName, tvPlayCount;
    private LinearLayout llRecommend;
    private TextView mIvShare, mIvBack;
    private JZVideoPlayerStandard jzVideoPlayerStandard;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private String TAG = LiveDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        // Both extras are read once here; nothing later in the class changes them.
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
        mInputTextMsgDialog = new TCInputTextMsgDialog(LiveDetailActivity.this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        // The request runs asynchronously, so the name check below finishes before any result is
        // drawn.
        getVideoDetail();
        // A non-empty stored password is the login test used throughout this class; the user name
        // is shown only then.
        if (!TextUtils.isEmpty(CommonUtils.getPassword()))
            tvName.setText(CommonUtils.getUserName());
    }

    private void getVideoDetail() {
        // The request is tagged with this activity, so onDestroy cancels it and no other.
        PostRequest request = OkGo.<LiveDetailData>post(ApiConfig.liveDetail)
                .tag(this)
                .params("vid", id)
                .params("system", "android");
        request.execute(new JsonCallback<LiveDetailData>() {
            @Override
            public void onStart(Request<LiveDetailData, ? extends Request> request) {
                super.onStart(request);
                try {
                    // A failure to show the loading dialog is only logged, so the request still
                    // goes ahead.
                    loadingFragment.show(getSupportFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Response<LiveDetailData> response) {
                super.onSuccess(response);
                // The dialog is dismissed before rendering, so it also closes if resolveData
                // throws on a missing field.
                loadingFragment.dismiss();
                LiveDetailData data = response.body();
                resolveData(data);
            }

            @Override
            public void onCacheSuccess(Response<LiveDetailData> response) {
                super.onCacheSuccess(response);
                // A cached body goes through the same path as a network one, so the dialog closes
                // and the screen is filled either way.
                onSuccess(response);
            }

            @Override
            public void onError(Response<LiveDetailData> response) {
                super.onError(response);
                loadingFragment.dismiss();
                ToastUtil.showToast("网络连接错误");
            }


        });
    }


    /**
     * Expects the body, its data, info, recommendation list and comment list to be present; a
     * missing level fails at the first getter that needs it. Recommendation rows are appended to
     * llRecommend, so a second call adds a second set of rows.
     */
    private void resolveData(LiveDetailData data) {
        LiveDetailData.DataBean dataBean = data.getData();
        LiveDetailData.DataBean.InfoBean liveInfo = dataBean.getInfo();
        List<LiveDetailData.DataBean.CommentBean> commentList = dataBean.getComment();
        final List<LiveDetailData.DataBean.ListBean> recommndList = dataBean.getList();

        String playUrl = liveInfo.getUrl();
        jzVideoPlayerStandard.setUp(playUrl,
                0, liveInfo.getTitle());
        // The player's own back button finishes the whole activity.
        jzVideoPlayerStandard.backButton.setVisibility(View.VISIBLE);
        jzVideoPlayerStandard.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText(liveInfo.getTitle());
        tvPlayCount.setText(liveInfo.getPlay_count());
        // Both icons are sized once here and shared by every recommendation row. left2 is given
        // left's minimum width and height, so the two icons come out the same size.
        final Drawable left = getResources().getDrawable(R.drawable.sp_timslong);
        final Drawable left2 = getResources().getDrawable(R.drawable.sp_times);
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        left2.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());


        Glide.with(this).load(liveInfo.getPicture()).into(jzVideoPlayerStandard.thumbImageView);
        // One row is inflated per recommendation, in list order; with three items, three rows are
        // added.
        for (final LiveDetailData.DataBean.ListBean bean : recommndList) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_recommend, null);
            LinearLayout linearLayout = view.findViewById(R.id.ll_recommend_content);
            ImageView ivImage = view.findViewById(R.id.iv_pic);
            // These locals shadow the activity's tvTitle and tvPlayCount fields, so inside the
            // loop they refer to the row's own views.
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvTime = view.findViewById(R.id.tv_time);
            TextView tvPlayCount = view.findViewById(R.id.tv_play_count);
            tvTitle.setText(bean.getTitle());
            tvTime.setText(CommonUtils.stampToDate2(bean.getPublish_time()));
            tvPlayCount.setText(bean.getPlay_count());
            tvTime.setCompoundDrawables(left, null, null, null);
            tvPlayCount.setCompoundDrawables(left2, null, null, null);


            Glide.with(this).load(bean.getPicture()).into(ivImage);
            llRecommend.addView(view);
            // A tap reloads the same player with this item's url, title and thumbnail. The page
            // title, play count and comments stay those of the first video.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jzVideoPlayerStandard.setUp(bean.getUrl(), 0, bean.getTitle());
                    Glide.with(LiveDetailActivity.this).load(bean.getPicture()).into(jzVideoPlayerStandard.thumbImageView);
                }
            });
        }
        // The comment list is handed to the adapter as is, with no copy or filtering here.
        LiveCommentAdapter adapter = new LiveCommentAdapter(this, R.layout.item_comment, commentList);
        commentListView.setAdapter(adapter);
    }


    /**
     * A new popup is built on every tap. The keyboard request is made for the tapped view v, not
     * for the popup's EditText.
     */
    private void showInputMsgDialog(View v) {
        CustomPopupWindow cusPop = new CustomPopupWindow(this);
        cusPop.setPopView(this, R.layout.pop_comment);
        cusPop.setFocusable(true);
        EditText editText = cusPop.getView().findViewById(R.id.et_content);
        TextView textView = cusPop.getView().findViewById(R.id.tv_send);
        cusPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 2);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    // The comment is not sent anywhere; only a delayed confirmation is shown.
    private void send() {
        // Without a stored password, only the login prompt is shown.
        if (TextUtils.isEmpty(CommonUtils.getPassword())) {
            ToastUtil.showToast("请先登录");
        } else {
            // Only network reachability is checked before the confirmation.
            if (NetWorkUtils.isNetworkConnected(this)) {
                // The toast is created now and shown centred 2000 ms later, after the progress
                // dialog closes.
                final Toast toast = Toast.makeText(this, "提交成功,等待审核", Toast.LENGTH_LONG);
                final ProgressDialog pb = new ProgressDialog(this);
                pb.setMessage("正在提交中...");
                pb.show();
                // The Handler is created on the UI thread, so the delayed Runnable runs there and
                // may touch the dialog and toast.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pb.dismiss();
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }, 2000);
            } else {
                ToastUtil.showToast("网络连接失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself; the activity then stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players here stops playback whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this activity's request is cancelled; other screens keep theirs.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The url extra from the starting intent is shared as plain text through the
                // system chooser.
                shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "分享到"));
                break;
            case R.id.et_comment:
                showInputMsgDialog(view);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Uses the same login check and 2000 ms confirmation as send, but without the network check.
     */
    @Override
    public void onTextSend(String msg) {
        if (TextUtils.isEmpty(CommonUtils.getPassword())) {
            ToastUtil.showToast("请先登录");
        } else {
            final Toast toast = Toast.makeText(this, "提交成功,等待审核", Toast.LENGTH_LONG);
            final ProgressDialog pb = new ProgressDialog(this);
            pb.setMessage("正在提交中...");
            pb.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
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
