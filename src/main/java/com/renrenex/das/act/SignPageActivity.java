/*
 * Sign-in screen with two modes, quick sign-in and sign-in by number, switched by two tab texts.
 * The SignPage helper builds the matching form inside contentLayout and sends the requests, while
 * this activity receives the replies. onSuccess dispatches on the request number. SIGN_IN_NUMBER
 * parses a user, stores the login data in preferences and Constants.USER_GUID, sets result 12 and
 * closes the screen. SEND_MESSAGE tells the helper that the message went out. Both callbacks first
 * close the shared loading dialog.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renrenex.das.R;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.BaseResult;
import com.renrenex.das.modal.UserResult;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.SignPage;
import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyTextView;

public class SignPageActivity extends BaseActivity {


    /**
     * Starts true, so the quick form is shown first. widgetClick rebuilds only when the mode
     * actually changes, so tapping the tab that is already active does nothing.
     */
    private boolean isQuicklySign = true;
    private UyTextView signOnNumber, signQuickly;
    private LinearLayout contentLayout;
    private SignPage signPage;

    @Override
    public int getContentView() {
        return R.layout.activity_sign_page;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getResources().getString(R.string.enter), getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.menu_right));
        signOnNumber = (UyTextView) findViewById(R.id.signOnNumber);
        signQuickly = (UyTextView) findViewById(R.id.signQuickly);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        // Created before SignPage because the helper receives this same dialog; onSuccess and
        // onFailure later dismiss it.
        loadingDialog = new LoadingDialog(this);

        signPage = new SignPage(this, contentLayout, loadingDialog);

        signQuickly.setOnClickListener(this);
        signOnNumber.setOnClickListener(this);

        initSignPage(isQuicklySign);

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.signOnNumber:

                if (isQuicklySign) {
                    isQuicklySign = false;
                    initSignPage(isQuicklySign);
                }


                break;

            case R.id.signQuickly:
                if (!isQuicklySign) {
                    isQuicklySign = true;
                    initSignPage(isQuicklySign);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the form for the given mode. The active tab gets base_color and the other gets
     * second_base_color.
     */
    private void initSignPage(boolean isQuicklySign) {
        if (signPage != null) signPage.init(isQuicklySign);

        if (isQuicklySign) {
            signQuickly.setTextColor(getResources().getColor(R.color.base_color));
            signOnNumber.setTextColor(getResources().getColor(R.color.second_base_color));
        } else {
            signQuickly.setTextColor(getResources().getColor(R.color.second_base_color));
            signOnNumber.setTextColor(getResources().getColor(R.color.base_color));
        }
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);
        if (view.getId() == R.id.rightText) {
            // The right header item opens registration.
            startActivity(new Intent(this, RegisterActivity.class));
        }
    }

    private LoadingDialog loadingDialog;


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        L.e("result ---->>" + responseInfo.result);
        // The dialog is dismissed before any branching, so it closes whatever request number the
        // reply carries.
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
        if (orderNum == SignPage.SIGN_IN_NUMBER) {
            L.e("login success");
            try {
                Gson gson = new Gson();
                UserResult userResult = gson.fromJson(responseInfo.result, UserResult.class);
                // Only result code 1 counts as a login, and any other code shows operationFailed.
                // An exception while parsing or reading the user fields shows toastError instead.
                if (userResult.getResultCode() == 1) {
                    PrefUtil.putPref(this, "isLogin", true);
                    PrefUtil.putPref(this, "userID", userResult.getResultData().getUserId());
                    PrefUtil.putPref(this, "phone", userResult.getResultData().getPhone());
                    PrefUtil.putPref(this, "userName", userResult.getResultData().getUserName());
                    PrefUtil.putPref(this, "passWord", signPage.getSentPass()); // read by the old-password check
                    Constants.USER_GUID = userResult.getResultData().getUserId();
                    // Result code 12 lets the screen that started this one for a result tell that
                    // the login succeeded.
                    this.setResult(12);
                    UyToast.uyToast(this, getString(R.string.loginSuccess));
                    finish();
                } else UyToast.uyToast(this, getString(R.string.operationFailed));
            } catch (Exception e) {
                UyToast.uyToast(this, getString(R.string.toastError));

            }
        }

        if (orderNum == SignPage.SEND_MESSAGE) {
            try {
                Gson g = new Gson();
                BaseResult baseResult = g.fromJson(responseInfo.result, BaseResult.class);
                // Code 1 returns early. Parse errors and other codes fall through to the
                // operationFailed toast.
                if (baseResult.getResultCode() == 1) {
                    signPage.sendMessageSuccess();

                    return;
                }
            } catch (Exception e) {

            }
            UyToast.uyToast(this, getString(R.string.operationFailed));
        }
        // Replies under AGENT_ORDER (23) are only logged.
        if (orderNum == AGENT_ORDER) {
            L.e("agentID --->>>" + responseInfo.result);
        }
    }

    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);
        L.e("net error");
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
        // Every failure closes the dialog and shows toastError, whatever its request number; only
        // the log line below depends on it.
        UyToast.uyToast(this, getString(R.string.toastError));
        if (orderNum == SignPage.SIGN_IN_NUMBER) {
            L.e("it is failure");


        }
    }

    public static final int AGENT_ORDER = 23;
}
