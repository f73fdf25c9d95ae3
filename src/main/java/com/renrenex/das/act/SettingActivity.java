/*
 * Runs the settings screen: language switching, the version and update entry, and logout. A
 * language choice is stored under "change_language" and the screen restarts itself with KEY set.
 * The restarted screen then returns result 2 to the caller when left through the header icon.
 * Logout stores isLogin false and returns result 98. The update entry relies on canUpdate and
 * updateResult kept on the ProjectApplication object.
 */
package com.renrenex.das.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrenex.application.ProjectApplication;
import com.renrenex.das.R;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.DownloadFile;
import com.renrenex.das.tool.Phone;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.SettingItemLayout;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;

public class SettingActivity extends BaseActivity {

    private SettingItemLayout exitItem;
    /**
     * Intent extra that marks an instance started by a language change; its value becomes
     * languageIsChanged.
     */
    private static final String KEY = "change";
    private SettingItemLayout updateItem;
    private ProjectApplication app;
    /**
     * Request code passed with the storage permission request in getWriteRequest.
     */
    private static final int WRITE_REQUEST_CODE = 50;
    /**
     * True only in an instance restarted by a language switch; it decides whether leaving returns
     * result 2.
     */
    private boolean languageIsChanged;

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        languageIsChanged = getIntent().getBooleanExtra(KEY, false);
        L.e("languageIsChanged ---->>>" + languageIsChanged);

        initTop(getResources().getString(R.string.setting), getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.menu_right));
        exitItem = (SettingItemLayout) findViewById(R.id.exitItem);
        if (!isLogin)
            exitItem.setVisibility(View.INVISIBLE);

        app = (ProjectApplication) getApplication();

        updateItem = (SettingItemLayout) findViewById(R.id.updateItem);
        // The version text turns red when the stored "checked_version" differs from the running
        // version name; the comparison ignores case.
        if (!PrefUtil.getStringPref(SettingActivity.this, "checked_version").equalsIgnoreCase(Phone.getAppVersionName(this))) {
            updateItem.getSecondTitle().setTextColor(getResources().getColor(R.color.red));
        }
        // Shows the running version name followed by the letter V.
        updateItem.setSecondTitleText(Phone.getAppVersionName(this) + "V");
    }


    @Override
    public void itemClick(View view) {
        switch (view.getId()) {
            case R.id.language_uy:
                L.e("this is uyghur button");
                // Language ids: 0 is Uyghur and 1 is Chinese. Choosing the language already in use
                // does nothing. Otherwise the choice is stored and this screen is restarted with
                // KEY set, so the new language is applied; the restarted screen answers the caller.
                if (getLanguageId() != 0) {
                    PrefUtil.putPref(this, "change_language", 0);
                    Intent intent = new Intent(this, SettingActivity.class);
                    intent.putExtra(KEY, true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.language_cn:
                L.e("this is chines button");
                if (getLanguageId() != 1) {
                    PrefUtil.putPref(this, "change_language", 1);
                    Intent intent = new Intent(this, SettingActivity.class);
                    intent.putExtra(KEY, true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.clearItem:
                // The clear entry only logs; nothing is cleared here.
                L.e("this is clear button");
                break;
            case R.id.updateItem:
                // canUpdate is read from the application object; when it is false a toast says
                // there is no new version and no dialog opens.
                if (!app.canUpdate) {
                    UyToast.uyToast(this, getString(R.string.noNewVersion));
                    return;
                }
                updateDialog();
                break;
            case R.id.exitItem:
                // show alert dialog
                new SweetAlertDialog(this)
                        .setTitleText(getString(R.string.warning))
                        .setContentText(getString(R.string.reallyExit))
                        .setCancelText(getString(R.string.no))
                        .setConfirmText(getString(R.string.yes))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();

                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();

                                // Logout only stores isLogin as false and returns result 98; the
                                // caller decides what to do with that code.
                                PrefUtil.putPref(SettingActivity.this, "isLogin", false);
                                setResult(98);
                                finish();


                            }
                        })
                        .show();
                break;
            case R.id.leftIcon:
                // Result 2 is set only in a restarted instance. Otherwise finish runs with no
                // result set, which leaves the caller the default cancelled result.
                if (languageIsChanged) {
                    setResult(2);
                    L.e("setResult");
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * From API 23 (M) on, asks for external storage write access when it is not granted. In that
     * case this method does not start the download itself. On older versions, or once the
     * permission is granted, it downloads right away.
     */
    private void getWriteRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_REQUEST_CODE);
            } else {
                downloadApk();
            }
        } else {
            downloadApk();
        }
    }

    /**
     * Downloads from the URL in the application's stored update result. When that result has no
     * data, it shows an operationFailed toast instead.
     */
    private void downloadApk() {
        DownloadFile downloadFile = new DownloadFile(getApplicationContext());
        if (app.updateResult.getResultData() != null)
            downloadFile.download(app.updateResult.getResultData().getUrl());
        else
            UyToast.uyToast(getApplicationContext(), getString(R.string.operationFailed));

    }

    /**
     * Confirming opens UpdatePageActivity rather than downloading here, then closes the dialog;
     * cancelling only closes it.
     */
    private void updateDialog() {
        L.e("update dialog");
        // show alert dialog
        new SweetAlertDialog(this)
                .setTitleText(getString(R.string.warning))
                .setContentText(getString(R.string.findNewVersion))
                .setCancelText(getString(R.string.no))
                .setConfirmText(getString(R.string.yes))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();

                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent(SettingActivity.this, UpdatePageActivity.class);
                        startActivity(intent);
                        sweetAlertDialog.cancel();
                    }
                })
                .show();

    }
}
