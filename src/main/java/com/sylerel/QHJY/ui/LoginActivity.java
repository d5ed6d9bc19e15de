/*
 * Login screen that checks a typed account and password against users stored through DBManager. On
 * each resume it reloads the user for the saved user name and prefills the account field, unless
 * that name is "test". Tapping login shows a progress dialog. It stops with a network-error toast
 * when no saved user was loaded or the device is offline. Otherwise it waits three seconds, closes
 * the dialog and runs doLogin, which stores the credentials and closes the screen only on a match.
 */
package com.sylerel.QHJY.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.sylerel.QHJY.ApplicationVar;
import com.sylerel.QHJY.Constant;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.UserBean;
import com.sylerel.QHJY.db.DBManager;
import com.sylerel.QHJY.ui.activity.RegisterActivity;
import com.sylerel.QHJY.ui.activity.TopBarBaseActivity;
import com.sylerel.QHJY.ui.fragment.OnProcessFragment;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.NetWorkUtils;
import com.sylerel.QHJY.utils.ToastUtil;

public class LoginActivity extends TopBarBaseActivity {
    private static String TAG = LoginActivity.class.getSimpleName();
    private TextView etAccount, etPass;

    private ProgressDialog pb;

    private OnProcessFragment loadingFragment;

    private UserBean user;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("登录");
        etAccount = findViewById(R.id.et_account);
        etPass = findViewById(R.id.et_pass);
        pb = new ProgressDialog(this);
        pb.setMessage("登录中...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume; while this is null, login() refuses to go further.
        user = DBManager.getInstance().getUser(CommonUtils.getUserName());
        if (user!=null&&!"test".equals(user.getUserName())){
            etAccount.setText(user.getUserName());
        }
    }

    public void toRegister(View view) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    public void login(View view) {
        pb.show();
        // The null test is on the user loaded in onResume, not on the typed account, which is
        // looked up only later in doLogin.
        if (user==null||!NetWorkUtils.isNetworkConnected(this)){
            pb.dismiss();
            ToastUtil.showToast("网络连接错误");
            return;
        }

        // Runs on the UI thread's looper, so doLogin starts three seconds later and the dialog
        // stays up until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pb.dismiss();
                doLogin();
            }
        }, 3000);

    }

    public void close(View view) {
        finish();
    }

    private void doLogin() {
        String account = etAccount.getText().toString();
        String pass = etPass.getText().toString();
        UserBean accountUser = DBManager.getInstance().getUser(account);
        String dbName = accountUser.getUserName();
        // The account matches case-insensitively and the password exactly: "Alice" matches a
        // stored "alice", but a password "Abc" never matches "abc".
        if (account.equalsIgnoreCase(dbName) && pass.equals(accountUser.getPassWord())) {
            // Saves the account as typed, so "Alice" is stored even when the database spells it
            // "alice".
            ApplicationVar.getApplication().saveValue(Constant.USERNAME, account);
            ApplicationVar.getApplication().saveValue(Constant.PASSWORD, pass);
            ToastUtil.showToast("登录成功");
            finish();
        } else {
            ToastUtil.showToast("用户名或密码错误");
        }
    }
}
