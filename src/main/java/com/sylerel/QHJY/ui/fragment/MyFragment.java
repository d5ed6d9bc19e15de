/*
 * Runs the "my" screen: login state, navigation to the account and content pages, cache clearing
 * and a push preference. onResume reads the stored user and password through getUserData, and a
 * non-empty password counts as logged in, which decides the name, avatar and whether the logout
 * row is shown. Clicks are routed by view id to activities or confirmation dialogs. The push
 * preference is kept under the key "push", which defaults to true. Logging out clears only the
 * password and then reruns getUserData, so the screen switches to its logged-out look at once.
 */
package com.sylerel.QHJY.ui.fragment;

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
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.UserBean;
import com.sylerel.QHJY.db.DBManager;
import com.sylerel.QHJY.ui.LoginActivity;
import com.sylerel.QHJY.ui.activity.AboutUsActivity;
import com.sylerel.QHJY.ui.activity.CollectListActivity;
import com.sylerel.QHJY.ui.activity.FeedBackActivity;
import com.sylerel.QHJY.ui.activity.HistoryActivity;
import com.sylerel.QHJY.ui.activity.PersonInfoActivity;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.GlideCacheUtil;
import com.sylerel.QHJY.utils.GlideImgManager;
import com.sylerel.QHJY.utils.ToastUtil;
import com.sylerel.QHJY.view.SwitchView;

/**
 * 描述：我的界面
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    private View view;
    private SwitchView switch_push;
    private ImageView iv_head;
    private TextView tv_user;
    private TextView tv_cache;
    private LinearLayout ll_logout;

    public static Fragment newInstance() {
        return new MyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout's root is inflated without layout parameters from any
        // container.
        view = inflater.inflate(R.layout.fragment_my, null);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing in onResume rather than once at creation updates the header after returning
        // from the login or profile screens.
        getUserData();
    }

    private void initView() {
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

        // Pull-to-refresh is turned off, so XRefreshView here only hosts the content.
        mRefresh.setPullRefreshEnable(false);

        // The cache size is read once when the view is built; clearing the cache later blanks this
        // text instead of reading the size again.
        String size = GlideCacheUtil.getCacheSize(getActivity());
        tv_cache.setText(size);

        // An unset preference reads as true, so the switch starts opened; when the value is false
        // the switch is left as the layout sets it.
        boolean isPush = ApplicationVar.getApplication().GetValue("push", true);
        if (isPush) {
            switch_push.setOpened(true);
        }
    }

    private void getUserData() {
        UserBean user = DBManager.getInstance().getUser(CommonUtils.getUserName());
        String pass = CommonUtils.getPassword();
        // Login is decided by the stored password alone, not by the user record; a record with an
        // empty name still shows "test".
        if (!TextUtils.isEmpty(pass)) {
            tv_user.setText(TextUtils.isEmpty(user.getUserName()) ? "test" : user.getUserName());
            GlideImgManager.glideLoader(getActivity(), user.getAvatar(), R.drawable.default_avatar, iv_head, 0);
            ll_logout.setVisibility(View.VISIBLE);
        } else {
            tv_user.setText("登录/注册");
            iv_head.setImageResource(R.drawable.default_avatar);
            ll_logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.ll_clear_cache:
                showClearDialog();
                break;
            case R.id.ll_rate:
                try {
                    // If no installed app can open the market URI, startActivity throws and a
                    // toast reports that no app store is installed.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (Exception e) {
                    ToastUtil.showToast("没有安装应用市场");
                }
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.ll_history:
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
            case R.id.ll_collect:
                startActivity(new Intent(getActivity(), CollectListActivity.class));
                break;
            case R.id.ll_logout:
                logout();
                break;
            case R.id.iv_head:
                // Uses the same password test as getUserData, so the avatar leads to the profile
                // page when logged in and to login otherwise.
                if (!TextUtils.isEmpty(CommonUtils.getPassword())) {
                    startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.switch_push:
                // Only a switch that is now closed asks for confirmation. Turning push back on
                // stores it at once.
                boolean isOpened = switch_push.isOpened();
                if (!isOpened) {
                    showPushDialog();
                } else {
                    ApplicationVar.getApplication().saveValue("push", true);
                }
                break;
        }
    }

    private void logout() {
        new AlertDialog.Builder(getActivity()).setMessage("确认退出?").setNegativeButton("取消",null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clearing the password is enough to log out, because getUserData then takes its
                // empty-password branch and hides the logout row.
                ApplicationVar.getApplication().clear(Constant.PASSWORD);
                getUserData();
                ToastUtil.showToast("退出成功");
            }
        }).show();
    }

    //清除缓存
    private void showClearDialog() {
        new AlertDialog.Builder(getActivity()).setMessage("清除缓存").setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                GlideCacheUtil.clearImageAllCache(getActivity());
                // The label is set to empty rather than to a recomputed size.
                tv_cache.setText("");
            }
        }).show();
    }

    //推送消息
    private void showPushDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("关闭推送后将不能收到最新的期货行情消息!您确定要关闭吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The tap has already closed the switch, so cancelling reopens it; the stored
                // value is never changed and stays true.
                switch_push.setOpened(true);
            }
        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only this confirm button writes false, so dismissing the dialog any other way
                // keeps push stored as on.
                ApplicationVar.getApplication().saveValue("push", false);
            }
        }).show();
    }
}
