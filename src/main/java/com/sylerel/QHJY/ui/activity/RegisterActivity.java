/*
 * Creates a local account from a name and a password typed twice. It checks in order that no field
 * is empty, that both passwords match and that the name is not taken, and the first failed check
 * shows a toast and stops. On success it stores a new user through DBManager, saves the name in
 * preferences and closes the screen.
 */
package com.sylerel.QHJY.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylerel.QHJY.ApplicationVar;
import com.sylerel.QHJY.Constant;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.UserBean;
import com.sylerel.QHJY.db.DBManager;
import com.sylerel.QHJY.utils.ToastUtil;

/**
 * 注册本地账号
 */
public class RegisterActivity extends TopBarBaseActivity {

    private EditText etAccount, etPass, etRepass;

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("注册");
        setTopLeftButton();
        etAccount = findViewById(R.id.et_account);
        etPass = findViewById(R.id.et_pass);
        etRepass = findViewById(R.id.et_repass);
    }

    public void register(View view) {
        // Only the account is trimmed, so an all-space name counts as empty, while passwords keep
        // their spaces and a password made only of spaces passes.
        String account = etAccount.getText().toString().trim();
        String pass = etPass.getText().toString();
        String repass = etRepass.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pass) || TextUtils.isEmpty(repass)) {
            ToastUtil.showToast("账号和密码不能为空");
        } else if (!pass.equals(repass)) {
            ToastUtil.showToast("两次输入的密码不一致");
        } else if (!TextUtils.isEmpty(DBManager.getInstance().getUser(account).getUserName())) {
            ToastUtil.showToast("用户名已存在");
        } else {
            UserBean user = new UserBean();
            // The current time in milliseconds, as a numeric string, becomes the id.
            user.setUserId(String.valueOf(System.currentTimeMillis()));
            user.setUserName(account);
            // The nickname starts equal to the account name and can later be changed in
            // PersonInfoActivity.
            user.setNickName(account);
            user.setPassWord(pass);
            DBManager.getInstance().saveUser(user);
            // Saving the name makes the new account the one CommonUtils.getUserName returns, so
            // the user is signed in after registering.
            ApplicationVar.getApplication().saveValue(Constant.USERNAME, account);
            ToastUtil.showToast("注册成功");
            finish();
        }
    }
}
