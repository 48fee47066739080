/*
 * Shows a title-less upgrade dialog whose text comes from Bugly's Beta upgrade info. It lets the
 * user start or cancel the download. onCreate sizes the window, binds the views and wires both
 * buttons. It also registers a Beta download listener, which onDestroy unregisters so no callback
 * outlives the activity. Each download event, and the task returned by startDownload, is passed to
 * syncDownloadStatus. The "upgradeType" extra decides whether the dialog can be dismissed.
 */
package com.fenmevex.jzh.function.update;

import app.base.util.ScreenUtils;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmevex.jzh.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import com.luck.picture.lib.tools.ToastUtils;

import top.androidman.SuperButton;

public class UpgradeActivity extends Activity {

    public TextView updateInfoView;
    public ImageView closeButton;
    public SuperButton startButton;
    public int upgradeType;

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void syncDownloadStatus(DownloadTask task) {
        switch (task.getStatus()) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_upgrade);
        // Defaults to 0 when the caller sends no "upgradeType" extra, which leaves the close
        // button visible.
        upgradeType = getIntent().getIntExtra("upgradeType", 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Makes the window narrower than the screen by 60 dp converted to pixels, so the dialog
        // does not span the full width.
        lp.width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 60.0F);
        getWindow().setAttributes(lp);
        updateInfoView = findView(R.id.tv_update_info);
        closeButton = findView(R.id.iv_close);
        startButton = findView(R.id.sbStart);
        syncDownloadStatus(Beta.getStrategyTask());
        updateInfoView.setText(Beta.getUpgradeInfo().newFeature);
        // 点击开始下载
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadTask task = Beta.startDownload();
                syncDownloadStatus(task);
                // Only DOWNLOADING shows the message and closes the window; any other status keeps
                // it open.
                if (task.getStatus() == DownloadTask.DOWNLOADING) {
                    ToastUtils.s(UpgradeActivity.this, "安装包下载中，请稍后");
                    finish();
                }
            }
        });
        // 点击关闭窗口
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels any running download before closing, so leaving the dialog also stops
                // the transfer.
                Beta.cancelDownload();
                finish();
            }
        });
        // 注册下载监听
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                // 更新
                syncDownloadStatus(task);
            }

            @Override
            public void onCompleted(DownloadTask task) {
                syncDownloadStatus(task);
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                syncDownloadStatus(task);
            }
        });

        // Type 2 hides the close button, and Back is ignored below. The dialog can then finish
        // only from the start button, and only once the task reports DOWNLOADING.
        if (upgradeType == 2) {
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Beta.unregisterDownloadListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }
}

