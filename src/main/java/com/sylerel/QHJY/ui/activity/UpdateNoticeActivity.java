/*
 * Shows an update prompt whose text comes from the launching intent and, on confirm, downloads the
 * file at the given URL with OkGo and opens it in the system viewer. Write permission on external
 * storage is checked first. If it is already granted, the confirm handler starts the download.
 * Otherwise the download starts from onRequestPermissionsResult, which runs the same UI change and
 * download. Progress goes to a horizontal dialog on a 0–100 scale, and the request is tagged with
 * the activity so onDestroy can cancel it.
 */
package com.sylerel.QHJY.ui.activity;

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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.ToastUtil;

import java.io.File;

public class UpdateNoticeActivity extends Activity {
    private TextView mTitle;
    private TextView mInfo;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    private String column_id;
    private String article_id;
    private int position;
    private ProgressDialog progressDialog;
    private String media_url;
    private String updateUrl;
    private ProgressBar progressBar;
    private String updateContent;
    private static final int REQUEST_WRITE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog);
        // Tapping outside this dialog-styled window finishes the activity, the same as pressing
        // cancel.
        setFinishOnTouchOutside(true);
        // initView must run first, because initEvent writes text into the views it looks up.
        initView();
        initEvent();

    }

    private void initEvent() {
        Intent intent = getIntent();
        updateUrl = intent.getStringExtra("updateUrl");
        updateContent = intent.getStringExtra("updateContent");
        mInfo.setText(updateContent);


        Log.e("web-------->", "updateUrl=" + updateUrl);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("web-------->", "111111111");
                //申请权限，文件读写权限
                if (ContextCompat.checkSelfPermission(UpdateNoticeActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {   //权限还没有授予，需要在这里写申请权限的代码
                    Log.e("web-------->", "2222222");
                    // Both branches use request code REQUEST_WRITE, so the answer always reaches
                    // the REQUEST_WRITE case below.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(UpdateNoticeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(UpdateNoticeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                    } else {
                        ActivityCompat.requestPermissions(UpdateNoticeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                    }

                } else { //权限已经被授予，在这里直接写要执行的相应方法即可

                    mTitle.setText("即将进行下载，请稍后...");
                    mInfo.setText("");
                    mConfirmBtn.setTextColor(getResources().getColor(R.color.gray_text));
                    // Making the button unclickable keeps a second tap from starting a second
                    // download of the same URL.
                    mConfirmBtn.setClickable(false);
                    downloadFile(updateUrl);

                }

            }
        });
        // The dialog is built here but only shown from downloadProgress, so nothing appears until
        // the first progress report arrives.
        progressDialog = new ProgressDialog(this, 3);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在下载中...");
        progressDialog.setView(progressBar);

        // The maximum of 100 matches the percentage computed in downloadProgress.
        progressDialog.setMax(100);


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE:
                // An empty grantResults array, which happens when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast("权限申请成功");
                    mTitle.setText("即将进行下载，请稍后...");
                    mInfo.setText("");
                    mConfirmBtn.setTextColor(getResources().getColor(R.color.gray_text));
                    mConfirmBtn.setClickable(false);
                    downloadFile(updateUrl);
                } else {
                    // After a denial, a false rationale result means further requests are blocked,
                    // so only then does a toast explain; otherwise the denial is silent and
                    // confirm can be tapped again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(this, "存取数据权限已被禁止", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    private void downloadFile(String updateUrl) {
        // Tagging with this activity lets onDestroy cancel the request through cancelTag.
        GetRequest<File> request = (GetRequest<File>) OkGo.<File>get(updateUrl).tag(this);
        request.execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                progressDialog.dismiss();
                File file = response.body();
                Intent intent = new Intent();
                //执行动作
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                //执行的数据类型
                String mime = CommonUtils.getMIMEType(file);
                intent.setDataAndType(Uri.fromFile(file), mime);//设置类型
                startActivity(intent);
                // The prompt closes right after the viewer is launched, so it does not stay behind
                // it.
                finish();

            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // fraction runs from 0.0 to 1.0 and is truncated, e.g. 0.425 becomes (int) 42.5 =
                // 42; show() runs on every report, and after the first one the dialog is already
                // visible.
                progressDialog.setProgress((int) (progress.fraction * 100));
                progressDialog.show();
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // On failure the dialog closes and so does the prompt, so the download cannot be
                // retried from this screen.
                progressDialog.dismiss();
                ToastUtil.showToast("下载失败");
                finish();

            }
        });
        OkGo.<File>get(updateUrl);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面关闭时取消下载，进度不再弹出对话框
        OkGo.getInstance().cancelTag(this);
    }


    private void initView() {
        // These ids come from the upgrade_dialog layout set in onCreate.
        mCancelBtn = findViewById(R.id.beta_cancel_button);
        mConfirmBtn = findViewById(R.id.beta_confirm_button);
        mTitle = findViewById(R.id.title);
        mInfo = findViewById(R.id.info);
    }


}
