/*
 * Shows the current user's profile from the local database and writes edits back. init looks the
 * user up by the user name saved in preferences, then fills a read-only name view and four edit
 * fields. save writes each field through DBManager.updateUser, one column per call, and then
 * confirms with a toast.
 */
package com.sylerel.QHJY.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylerel.QHJY.Constant;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.UserBean;
import com.sylerel.QHJY.db.DBManager;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.ToastUtil;

/**
 * 个人信息：显示当前用户的资料，保存修改
 */
public class PersonInfoActivity extends TopBarBaseActivity {

    private EditText etNickName, etPhone, etSex, etAddress;

    @Override
    protected int getContentView() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("个人信息");
        setTopLeftButton();
        etNickName = findViewById(R.id.et_nickname);
        etPhone = findViewById(R.id.et_phone);
        etSex = findViewById(R.id.et_sex);
        etAddress = findViewById(R.id.et_address);
        // The result is used directly, as RegisterActivity also does; with no saved name, the
        // lookup is made with an empty string.
        UserBean user = DBManager.getInstance().getUser(CommonUtils.getUserName());
        ((TextView) findViewById(R.id.tv_name)).setText(user.getUserName());
        etNickName.setText(user.getNickName());
        etPhone.setText(user.getPhone());
        etSex.setText(user.getSex());
        etAddress.setText(user.getAddress());
    }

    public void save(View view) {
        // updateUser receives only a column and a value, so which row changes is decided inside
        // DBManager; values are saved exactly as typed, untrimmed, and empty fields are saved as
        // empty strings.
        DBManager.getInstance().updateUser(Constant.NICKNAME, etNickName.getText().toString());
        DBManager.getInstance().updateUser(Constant.MOBILE, etPhone.getText().toString());
        DBManager.getInstance().updateUser(Constant.GENDER, etSex.getText().toString());
        DBManager.getInstance().updateUser(Constant.ADDRESS, etAddress.getText().toString());
        ToastUtil.showToast("保存成功");
    }
}
