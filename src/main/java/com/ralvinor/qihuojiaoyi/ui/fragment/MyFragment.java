/*
 * Builds the account page: rows that open other screens, a push switch, a cache-size label and a
 * header showing the user. Login state is judged only by whether the stored password is non-empty.
 * getUserData refreshes the name, avatar and logout row on every onResume, and again after logout
 * clears the password. The push preference is kept in ApplicationVar under "push" with a default
 * of true, and turning the switch off goes through a confirm dialog. Clearing the image cache also
 * asks for confirmation and then blanks the size label.
 */
package com.ralvinor.qihuojiaoyi.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.sylerel.QHJY.ApplicationVar;
import com.sylerel.QHJY.Constant;
import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.bean.UserBean;
import com.ralvinor.qihuojiaoyi.db.DBManager;
import com.ralvinor.qihuojiaoyi.ui.LoginActivity;
import com.ralvinor.qihuojiaoyi.ui.activity.AboutUsActivity;
import com.ralvinor.qihuojiaoyi.ui.activity.CollectListActivity;
import com.ralvinor.qihuojiaoyi.ui.activity.FeedBackActivity;
import com.ralvinor.qihuojiaoyi.ui.activity.HistoryActivity;
import com.sylerel.QHJY.ui.activity.PersonInfoActivity;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.GlideCacheUtil;
import com.sylerel.QHJY.utils.GlideImgManager;
import com.sylerel.QHJY.utils.ToastUtil;
import com.sylerel.QHJY.view.SwitchView;

/**
 * MyFragment
 * 我的
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    private View view;
    private SwitchView switch_push;
    private TextView tv_user, tv_cache;
    private ImageView iv_head;
    /**
     * This row is shown only while logged in, and getUserData toggles it.
     */
    private LinearLayout ll_logout;

    public static Fragment newInstance() {
        return new MyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, null);
        initView();
        return view;
    }

    private void initView() {
        // The refresh view is looked up only to turn pull refresh off, since this page has nothing
        // to reload.
        XRefreshView mRefresh = view.findViewById(R.id.mRefresh);
        switch_push = view.findViewById(R.id.switch_push);
        LinearLayout ll_feedback = view.findViewById(R.id.ll_feedback);
        LinearLayout ll_history = view.findViewById(R.id.ll_history);
        LinearLayout ll_collect = view.findViewById(R.id.ll_collect);
        LinearLayout ll_about_us = view.findViewById(R.id.ll_about_us);
        LinearLayout ll_rate = view.findViewById(R.id.ll_rate);
        LinearLayout ll_clear_cache = view.findViewById(R.id.ll_clear_cache);
        LinearLayout ll_version = view.findViewById(R.id.ll_version);
        ll_logout = view.findViewById(R.id.ll_logout);
        iv_head = view.findViewById(R.id.iv_head);
        tv_user = view.findViewById(R.id.tv_user);
        tv_cache = view.findViewById(R.id.tv_cache);

        ll_feedback.setOnClickListener(this);
        ll_rate.setOnClickListener(this);
        ll_history.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_about_us.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);
        ll_version.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        switch_push.setOnClickListener(this);
        iv_head.setOnClickListener(this);

        mRefresh.setPullRefreshEnable(false);
        // The cache size is read once, when the view is built. Clearing the cache later blanks the
        // label instead of reading the size again.
        String size = GlideCacheUtil.getCacheSize(getActivity());
        tv_cache.setText(size);
        // A missing value defaults to true, so push counts as on until the user turns it off. Only
        // the true case touches the switch here, and a false value leaves the switch as the layout
        // set it.
        boolean isPush = (boolean) ApplicationVar.getApplication().GetValue("push", true);
        if (isPush) {
            switch_push.setOpened(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user data is read again on every resume, so returning from the login or profile
        // screens shows the current data.
        getUserData();
    }

    /**
     * 获取本地的用户数据
     */
    private void getUserData() {
        UserBean user = DBManager.getInstance().getUser(CommonUtils.getUserName());
        String pass = CommonUtils.getPassword();
        if (!TextUtils.isEmpty(pass)) {
            // An empty stored user name is displayed as the literal "test".
            tv_user.setText(TextUtils.isEmpty(user.getUserName()) ? "test" : user.getUserName());
            GlideImgManager.glideLoader(getActivity(), user.getAvatar(), R.drawable.default_avatar, iv_head, 0);
            ll_logout.setVisibility(View.VISIBLE);
        } else {
            // The logged-out state shows the prompt text and the default avatar and hides the
            // logout row.
            tv_user.setText("登录/注册");
            iv_head.setImageResource(R.drawable.default_avatar);
            ll_logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.ll_history:
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
            case R.id.ll_collect:
                startActivity(new Intent(getActivity(), CollectListActivity.class));
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.ll_clear_cache:
                showClearDialog();
                break;
            case R.id.ll_rate:
                try {
                    // Opens the store page for this package through a market: URI. startActivity
                    // throws when no app handles the URI, and the catch turns that into a toast.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showToast("没有安装应用市场");
                }
                break;
            case R.id.ll_logout:
                logout();
                break;
            case R.id.iv_head:
                // Uses the same rule as getUserData: a non-empty password means logged in, so the
                // avatar opens the profile, and otherwise it opens login.
                if (!TextUtils.isEmpty(CommonUtils.getPassword())) {
                    startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.switch_push:
                // 需要一个弹出的对话框
                boolean isOpened = switch_push.isOpened();
                // The dialog appears only when the switch reads closed. Switching push back on
                // saves it at once.
                if (!isOpened) {
                    showPushDialog();
                } else {
                    ApplicationVar.getApplication().saveValue("push", true);
                }
                break;
        }
    }

    /**
     * 退出账号
     */
    private void logout() {
        // On confirm, only the password is cleared and the user name stays stored. getUserData
        // then finds an empty password and shows the logged-out state.
        new AlertDialog.Builder(getActivity())
                .setMessage("确认退出?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApplicationVar.getApplication().clear(Constant.PASSWORD);
                        getUserData();
                        ToastUtil.showToast("退出成功");
                    }
                })
                .show();
    }

    /**
     * 清除缓存
     */
    private void showClearDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage("清除缓存")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The image cache is cleared and the size label is emptied instead of
                        // being measured again.
                        GlideCacheUtil.clearImageAllCache(getActivity());
                        tv_cache.setText("");
                    }
                })
                .show();
    }

    /**
     * 设置推送开关
     */
    private void showPushDialog() {
        // This is reached only after the switch already reads closed. Cancel reopens the switch
        // without saving, so the stored value stays true. Confirm saves false and leaves the
        // switch closed.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("关闭推送后将不能收到最新的期货行情消息!您确定要关闭吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reverts the switch visually to match the stored value, which was never
                        // changed.
                        switch_push.setOpened(true);
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Persists the closed state; the switch already shows it.
                        ApplicationVar.getApplication().saveValue("push", false);
                    }
                })
                .show();
    }
}
