/*
 * Shows an update prompt filled from the "updateUrl" and "updateContent" intent extras and, on
 * confirm, downloads the file at that URL and opens it with the system viewer. The confirm click
 * checks write-external-storage permission first. If it is granted, the click disables the button
 * and calls downloadFile directly. Otherwise it requests the permission, and
 * onRequestPermissionsResult starts the same download once the permission is granted. The progress
 * dialog built in initEvent is shared by the download callbacks, which update it, dismiss it and
 * finish the activity on success or error.
 */
package com.ralvinor.qihuojiaoyi.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

public class UpdateNoticeActivity extends Activity {
    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    /**
     * 标题
     */
    private TextView mTitle;
    /**
     * 更新信息
     */
    private TextView mInfo;
    private String updateContent;
    private String updateUrl;
    /**
     * Request code that ties the permission request in the confirm click to the REQUEST_WRITE case
     * in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE = 1;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;
    private String media_url;
    private int position;
    private String column_id;
    private String article_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog);
        // A touch outside the window closes the prompt, the same as the cancel button.
        setFinishOnTouchOutside(true);
        // Order matters: initEvent writes text into mInfo and sets listeners on both buttons, so
        // initView must have found them first or those calls would hit null fields.
        initView();
        initEvent();

    }

    /**
     * 加载数据，设置点击或者触摸事件
     */
    private void initEvent() {
        Intent intent = getIntent();
        // Kept in a field so both the click path and the permission callback can pass the same URL
        // to downloadFile.
        updateUrl = intent.getStringExtra("updateUrl");
        updateContent = intent.getStringExtra("updateContent");
        mInfo.setText(updateContent);
        Log.e("web-------->","updateUrl="+updateUrl);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //检查权限
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("web-------->","111111111");
                // Without the permission, both branches of the rationale check issue the same
                // request, and the answer arrives in onRequestPermissionsResult under
                // REQUEST_WRITE.
                if (ContextCompat.checkSelfPermission(UpdateNoticeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Log.e("web-------->","2222222");
                        if (ActivityCompat.shouldShowRequestPermissionRationale(UpdateNoticeActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(UpdateNoticeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);

                        } else {
                            ActivityCompat.requestPermissions(UpdateNoticeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                        }
                }else{
                    // The button is greyed and made unclickable before the download starts, so a
                    // second tap cannot launch another download of the same URL.
                    mTitle.setText("即将进行下载，请稍后...");
                    mInfo.setText("");
                    mConfirmBtn.setTextColor(getResources().getColor(R.color.gray_text));
                    mConfirmBtn.setClickable(false);
                    downloadFile(updateUrl);
                }
            }
        });

        // The dialog is only shown once progress arrives. Back cannot cancel it, so it closes only
        // in onSuccess or onError. Max 100 matches the percentage computed in downloadProgress.
        progressDialog = new ProgressDialog(this, 3);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);  //设置该进度条是否可以按退回键取消
        progressDialog.setMessage("正在下载中...");
        progressDialog.setView(progressBar);
        progressDialog.setMax(100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE:
                // An empty grantResults array is treated as a denial. On denial the toast appears
                // only when shouldShowRequestPermissionRationale returns false, which covers the
                // case where further prompts have been blocked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast("权限申请成功");
                    mTitle.setText("即将进行下载，请稍后...");
                    mInfo.setText("");
                    mConfirmBtn.setTextColor(getResources().getColor(R.color.gray_text));
                    mConfirmBtn.setClickable(false);
                    downloadFile(updateUrl);
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(this, "存取数据权限已被禁止", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    /**
     * The request is tagged with this activity so that cancelTag in onDestroy can stop it.
     * FileCallback writes the response body to a file and passes that File to onSuccess.
     */
    private void downloadFile(String updateUrl) {

        OkGo.<File>get(updateUrl).tag(this).execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                progressDialog.dismiss();

                File file = response.body();
                Intent intent = new Intent();
                // NEW_TASK lets the viewer start in its own task. The file URI comes from
                // Uri.fromFile and the MIME type from CommonUtils.getMIMEType. finish() closes the
                // prompt once the viewer has been launched.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //执行的动作
                intent.setAction(android.content.Intent.ACTION_VIEW);
                //执行的数据类型
                String type = CommonUtils.getMIMEType(file);
                intent.setDataAndType(Uri.fromFile(file), type);
                startActivity(intent);
                finish();
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // fraction runs from 0 to 1, so 0.437 becomes 43 after the int cast. Calling
                // show() on every update is what first makes the dialog appear.
                progressDialog.setProgress((int) (progress.fraction * 100));
                progressDialog.show();
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                progressDialog.dismiss();
                // The prompt finishes on failure, so the user has to reopen it to retry.
                ToastUtil.showToast("下载失败");
                finish();
            }
        });

        OkGo.get(updateUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The download stops with the screen, so no progress reaches a closed window.
        OkGo.getInstance().cancelTag(this);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        mCancelBtn = findViewById(R.id.beta_cancel_button);
        mConfirmBtn = findViewById(R.id.beta_confirm_button);
        mTitle = findViewById(R.id.title);
        mInfo = findViewById(R.id.info);
    }


}
