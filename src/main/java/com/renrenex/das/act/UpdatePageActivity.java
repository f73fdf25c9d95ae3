/*
 * Downloads a newer app package described by the update result held on ProjectApplication.
 * initWidget shows the current and new version names and the update message, then handles storage
 * permission. On API 23 and above it asks for write-storage permission, and it starts the download
 * at once when that permission is already granted or the platform is older. While downloading, a
 * Timer posts message 1 every second, and the handler copies DownloadFile's percent into four
 * progress views. onDestroy stops the timer.
 */
package com.renrenex.das.act;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renrenex.application.ProjectApplication;
import com.renrenex.das.R;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.DownloadFile;
import com.renrenex.das.tool.Phone;
import com.renrenex.das.view.DownLoadProgressbar;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;

import java.util.Timer;
import java.util.TimerTask;

public class UpdatePageActivity extends BaseActivity {


    private ProjectApplication app;
    private TextView updateTex;
    private TextView versionName, updateMessage, updatePersent;
    private SeekBar seekBar;

    /**
     * Built while the activity is constructed on the main thread, so it is bound to that thread's
     * looper. The timer thread posts here so that the views are only touched on the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                L.e("percent -->>>" + downloadFile.getDownloadPercent());
                // One percent value drives all four views; 37, for example, shows as "37 %" and
                // sets each bar to 37 of 100.
                seekBar.setProgress(downloadFile.getDownloadPercent());
                updateTex.setText(getString(R.string.updating));
                updatePersent.setText(downloadFile.getDownloadPercent() + " %");
                downLoadProgressbar.setCurrentValue(downloadFile.getDownloadPercent());
                arcProgress.setProgress(downloadFile.getDownloadPercent());
            }
        }
    };

    private DownLoadProgressbar downLoadProgressbar;

    private ArcProgress arcProgress;

    @Override
    public int getContentView() {
        return R.layout.activity_update;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getString(R.string.update), getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.menu_right));
        app = (ProjectApplication) getApplication();
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        updateTex = (TextView) findViewById(R.id.updateText);
        versionName = (TextView) findViewById(R.id.versionName);
        updateMessage = (TextView) findViewById(R.id.updateMessage);
        updatePersent = (TextView) findViewById(R.id.updatePersent);
        downLoadProgressbar = (DownLoadProgressbar) findViewById(R.id.downloadProgress);
        // A maximum of 100 lets the download percent be passed straight through; the arc below
        // uses the same scale.
        downLoadProgressbar.setMaxValue(100);
        arcProgress = (ArcProgress) findViewById(R.id.arcProgress);
        arcProgress.setMax(100);

        // Requires updateResult and its result data to be set before this screen opens, because
        // both are read here without a null check.
        versionName.setText(Phone.getAppVersionName(this) + " V ----- " + app.updateResult.getResultData().getVersionName() + " V");
        updateMessage.setText(app.updateResult.getResultData().getMsg());

        getWriteRequest();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 编写storage权限的请求
     */
    private void getWriteRequest() {

        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = ContextCompat.checkSelfPermission(getBaseContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                String[] permissionArr = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // The user's answer comes back in onRequestPermissionsResult under
                // WRITE_REQUEST_CODE.
                requestPermissions(permissionArr, WRITE_REQUEST_CODE);
            } else {
                downloadApk_();
            }
        } else {
            downloadApk_();

        }

    }

    private static final int WRITE_REQUEST_CODE = 50;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_REQUEST_CODE) {
            boolean permission = false;
            // an interrupted permission dialog delivers no results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permission = true;
            }
            // A denial, or a result under another request code, starts no download and shows no
            // message.
            if (permission) {
                downloadApk_();
                return;
            }
        }

    }

    private void downloadApk_() {
        downloadApk();
    }

    private void download__() {

    }

    public void silenceUpdateApp() {
        L.e("silence ");
    }

    private DownloadFile downloadFile;
    private Timer timer;

    private void downloadApk() {

        // Each call creates a new DownloadFile, and the handler reads the percent from whichever
        // one is current.
        downloadFile = new DownloadFile(getApplicationContext());
        if (app.updateResult.getResultData() != null) {
            downloadFile.download(app.updateResult.getResultData().getUrl());
            // The timer starts only after downloadFile exists, so the handler never reads a null
            // downloader.
            setTimer();
        } else {
            UyToast.uyToast(getApplicationContext(), getString(R.string.operationFailed));
        }

    }

    private void setTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                handler.sendEmptyMessage(1);
            }
        }, 1000, 1000);
    }

    public void cancelTimer() {
        // Requires setTimer to have run first; onDestroy checks for a null timer before calling
        // this.
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the progress timer would go on firing for a screen that is gone
        if (timer != null) cancelTimer();
    }


}
