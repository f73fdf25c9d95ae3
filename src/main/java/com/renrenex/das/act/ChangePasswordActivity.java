/*
 * Changes the user's password after local checks. widgetClick rejects, each with a toast, empty
 * fields, an old password whose MD5 hash differs from the stored passWord preference, and a repeat
 * that does not match. Otherwise it posts the hashed new password with the stored userID and shows
 * a loading dialog. onSuccess saves the new hash locally when the state is 1, and both callbacks
 * close the dialog.
 */
package com.renrenex.das.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renrenex.das.R;
import com.renrenex.das.entity.BaseJson;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.MD5;
import com.renrenex.das.utils.PrefUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.plugin.uyghur.Uyghur;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyButton;

public class ChangePasswordActivity extends BaseActivity {
    private EditText oldPassEdit;
    private EditText newPassEdit;
    private EditText newPassAgainEdt;
    private UyButton subButton;

    private LoadingDialog loadingDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getString(R.string.changePass), getResources().getDrawable(R.drawable.more),null);

        // Language id 0 wraps the three fields through Uyghur.getEditText; other ids use the plain
        // fields.
        if(getLanguageId() == 0){
            oldPassEdit = Uyghur.getEditText(this,(EditText) findViewById(R.id.oldPassEdit));
            newPassEdit = Uyghur.getEditText(this,(EditText) findViewById(R.id.newPassEdit));
            newPassAgainEdt = Uyghur.getEditText(this,(EditText) findViewById(R.id.newPassAgainEdit));
        } else {
            oldPassEdit = (EditText)findViewById(R.id.oldPassEdit);
            newPassEdit = (EditText)findViewById(R.id.newPassEdit);
            newPassAgainEdt = (EditText)findViewById(R.id.newPassAgainEdit);
        }

        subButton = (UyButton) findViewById(R.id.subButton);
        subButton.setOnClickListener(this);

        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        if (v.getId() == R.id.subButton) {
            String oldPass = oldPassEdit.getText().toString();
            String newPass = newPassEdit.getText().toString();
            String newPassAgain = newPassAgainEdt.getText().toString();

            // The checks run in this order and stop at the first failure, so an empty field is
            // reported before a wrong old password.
            if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(newPassAgain)) {
                UyToast.uyToast(this, getString(R.string.isEmpty));
                return;
            }
            // The comparison ignores case, so the stored hash and the freshly computed one may
            // differ in letter case and still match.
            if (!PrefUtil.getStringPref(this, "passWord").equalsIgnoreCase(MD5.encodePass(oldPass))) {
                UyToast.uyToast(this, getString(R.string.passError));
                return;
            }
            if (!newPass.equals(newPassAgain)) {
                UyToast.uyToast(this, getString(R.string.passIsDifferent));
                return;
            }

            // Built with new RequestParams rather than Params.getParams, so it starts empty and
            // carries just the two fields added below.
            RequestParams params = new RequestParams();
            params.addBodyParameter("userID", PrefUtil.getStringPref(this, "userID"));
            params.addBodyParameter("newPass", MD5.encodePass(newPass));

            HttpTools.httpRequest("https://api.foodorder.example/api/app/User/changeUserPass", "POST", params, this, 3);
            loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);

        // orderNum is not checked, since this screen sends only request 3.
        Gson gson = new Gson();
        BaseJson baseJson = gson.fromJson(responseInfo.result,BaseJson.class);
        if (baseJson.getState() == 1) {
            // Reads the new-password field at reply time, so it must still hold the submitted text
            // for the stored hash to match what the server received.
            PrefUtil.putPref(this, "passWord", MD5.encodePass(newPassEdit.getText().toString()));
            UyToast.uyToast(this, getString(R.string.changePassSuccess));
        }
        // The dialog closes whatever the state, and a state other than 1 shows no message.
        if(loadingDialog!= null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        L.e("result -->>"+responseInfo.result);
    }

    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);

        L.e("error");
        // A failed request leaves the stored hash unchanged.
        UyToast.uyToast(this,getString(R.string.toastError));
        if(loadingDialog!= null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
