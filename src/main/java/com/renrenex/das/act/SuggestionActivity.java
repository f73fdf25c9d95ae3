/*
 * Sends user feedback to the server. Submit checks that the text is not empty, builds a POST with
 * the content, the phone field and, for a logged-in user, the user id, and shows a loading dialog.
 * The reply is parsed as a BaseResult: code 1 shows a success toast and closes the screen. Parse
 * errors, other codes and network failures dismiss the dialog and show operationFailed.
 */
package com.renrenex.das.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renrenex.das.R;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.BaseResult;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.Params;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyButton;

public class SuggestionActivity extends BaseActivity {


    private SuggestionActivity instance;
    private EditText editText, phoneEdit;
    private UyButton subButton;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getResources().getString(R.string.suggestion), getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.menu_right));
        instance = this;
        editText = (EditText) findViewById(R.id.editText);
        subButton = (UyButton) findViewById(R.id.subButton);
        subButton.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        // The phone field is optional; its text is sent as is, even when empty.
        phoneEdit = (EditText) findViewById(R.id.userPhoneEdit);
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);

        // The left header icon closes the screen.
        if (view.getId() == R.id.leftIcon) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.subButton) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                UyToast.uyToast(this, getString(R.string.isEmpty));
                return;
            }

            RequestParams params = Params.getParams(this);
            // When isLogin is false no userId parameter is added, so the request carries only the
            // phone and content.
            if (isLogin) params.addBodyParameter("userId", Constants.USER_GUID);
            params.addBodyParameter("phone", phoneEdit.getText().toString());
            params.addBodyParameter("content", editText.getText().toString());

            // Request number 1 is passed, but onSuccess does not check it and treats every reply
            // as the answer to this submission.
            HttpTools.httpRequest("http://api.example/api/app/v1.2/suggestion", "POST", params, this, 1);
            // The dialog opens after the request is queued. Both callbacks dismiss it only if it
            // is still showing.
            loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
    L.e("result -->>" + responseInfo.result);
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
        try {
            Gson gson = new Gson();
            BaseResult baseJson = gson.fromJson(responseInfo.result, BaseResult.class);
            // Code 1 returns early, skipping the failure toast. A parse exception or any other
            // code falls through to operationFailed.
            if (baseJson.getResultCode() == 1) {
                UyToast.uyToast(this, getString(R.string.operationSuccess));
                instance.finish();
                return;
            }
        } catch (Exception e) {

        }
        UyToast.uyToast(this, getString(R.string.operationFailed));
    }

    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
        UyToast.uyToast(this, getString(R.string.operationFailed));
    }

}
