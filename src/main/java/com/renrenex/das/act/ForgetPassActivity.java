/*
 * Resets a user's password using an SMS code generated on the device. Requesting a code checks the
 * phone number, stores a random code in prefs under MESSAGE_CONTENT and posts the phone and code
 * to the message endpoint. On success it starts a one-second countdown that keeps the button
 * disabled. Submitting checks the phone, compares the typed code with the stored one ignoring
 * case, and requires two equal, non-empty passwords. It then posts userID, the phone used for the
 * code request and the password passed through MD5.encodePass, and both replies are dispatched by
 * request code in onSuccess.
 */
package com.renrenex.das.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renrenex.das.R;
import com.renrenex.das.entity.BaseJson;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.MD5;
import com.renrenex.das.tool.Params;
import com.renrenex.das.tool.Phone;
import com.renrenex.das.tool.Random;
import com.renrenex.das.utils.PrefUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.plugin.uyghur.Uyghur;
import com.nordavex.base.view.UyButton;
import com.nordavex.base.view.UyTextView;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPassActivity extends BaseActivity {

	private EditText userPhoneEdit;
	private EditText accessCodeEdit;
	private EditText newPassEdit;
	private EditText newPassAgainEdit;
	private UyTextView getAccessCode;
	private UyButton subButton;

	private Timer timer;
	/**
	 * Request codes passed to HttpTools and matched in onSuccess to tell the two replies apart.
	 */
	public static final int SEND_MESSAGE_ORDER = 0x123;
	public static final int SET_PASS_ORDER = 0x133;
	public static final String MESSAGE_CONTENT = "message_content";
	/**
	 * Seconds still shown on the code button; reset to 60 by cancelTimer.
	 */
	private int countTime;
	private LoadingDialog loadingDialog;
	/**
	 * Captured when a code is requested, so the change request uses that number even if the field
	 * is edited later.
	 */
	private String userPhone;

	/**
	 * Each timer tick sends what=1; the handler shows countTime and then decrements it, so ticks
	 * show 60 down to 1 and cancelTimer runs once 0 is reached.
	 */
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				getAccessCode
						.setText(ForgetPassActivity.this.countTime + "");
				ForgetPassActivity.this.countTime--;
				if (ForgetPassActivity.this.countTime == 0) {
					cancelTimer();
				}
			}
		}
	};

	@Override
	public int getContentView() {
		return R.layout.activity_forget_pass;
	}

	@Override
	public void initWidget(Bundle savedInstanceState) {

		initTop(getString(R.string.retrievePass), getResources().getDrawable(
				R.drawable.more), null);

		userPhoneEdit = Uyghur
				.getEditText(this, (EditText) findViewById(R.id.userPhoneEdit));
		// Phone input is limited to 11 characters and the code to 6.
		userPhoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) {
		} });
		accessCodeEdit = Uyghur
				.getEditText(this,
						(EditText) findViewById(R.id.accessCodeEdit));
		accessCodeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				6) {
		} });

		newPassEdit = Uyghur
				.getEditText(this, (EditText) findViewById(R.id.newPassEdit));
		newPassAgainEdit = Uyghur.getEditText(this,
				(EditText) findViewById(R.id.newPassAgainEdit));

		getAccessCode = (UyTextView) findViewById(R.id.getAccessCode);
		getAccessCode.setOnClickListener(this);
		subButton = (UyButton) findViewById(R.id.subButton);
		subButton.setOnClickListener(this);

		timer = new Timer();
		countTime = 60;
		loadingDialog = new LoadingDialog(this);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.getAccessCode:
			if (!Phone.isMobilePhone(userPhoneEdit.getText().toString())) {
				UyToast.uyToast(this, getString(R.string.errorPhoneNum));
				return;
			}
			// The code is saved before the request so the submit branch can compare against it;
			// each new request overwrites it.
			PrefUtil.putPref(this, MESSAGE_CONTENT, Random.getRandomNum());
			RequestParams params = Params.getParams(this);
			params.addBodyParameter("phone", userPhoneEdit.getText().toString());
			params.addBodyParameter("content",
					PrefUtil.getStringPref(this, MESSAGE_CONTENT));
			HttpTools.httpRequest("https://api.example/api/app/Message/send",
					"POST", params, this, SEND_MESSAGE_ORDER);
			userPhone = userPhoneEdit.getText().toString();
			loadingDialog.show();
			break;
		case R.id.subButton:
			if (!Phone.isMobilePhone(userPhoneEdit.getText().toString())) {
				UyToast.uyToast(this, getString(R.string.errorPhoneNum));
				return;
			}
			if (!accessCodeEdit.getText().toString()
					.equalsIgnoreCase(PrefUtil.getStringPref(this,MESSAGE_CONTENT))) {
				UyToast.uyToast(this, getString(R.string.accessCodeError));
				return;
			}
			if (!newPassEdit.getText().toString().equals(newPassAgainEdit.getText().toString())) {
				UyToast.uyToast(this, getString(R.string.passIsDifferent));
				return;
			}
			// Checked after the match test, so two empty fields pass that test but are rejected
			// here.
			if(TextUtils.isEmpty(newPassEdit.getText().toString())){
				UyToast.uyToast(this, getString(R.string.noMessage));
				return;
			}
			RequestParams params1 = new RequestParams();
			params1.addBodyParameter("userID",
							PrefUtil.getStringPref(this, "userID"));
			params1.addBodyParameter("phone", userPhone);
			params1.addBodyParameter("newPass",
					MD5.encodePass(newPassEdit.getText().toString()));
			HttpTools.httpRequest("https://api.example/api/app/User/changeUserPass",
					"POST", params1, this, SET_PASS_ORDER);
			loadingDialog.show();
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
		super.onSuccess(responseInfo, orderNum);
		// The dialog is dismissed for either request before the result is read.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		Gson gson = new Gson();
		BaseJson baseJson = gson.fromJson(responseInfo.result, BaseJson.class);
		// Only state 1 with a known request code returns early; anything else falls through to the
		// error message.
		if (baseJson.getState() == 1) {
			if (orderNum == SEND_MESSAGE_ORDER) {
				setTimer();
				return;
			} else if (orderNum == SET_PASS_ORDER) {
				UyToast.uyToast(this, getString(R.string.operationSuccess));
				finish();
				return;
			}
		}
		UyToast.uyToast(this, getString(R.string.toastError));

	}

	@Override
	public void onFailure(int orderNum) {
		super.onFailure(orderNum);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		UyToast.uyToast(this, getString(R.string.toastError));
	}

	private void setTimer() {
		// The first tick comes after 1 s and then every 1 s; the button stays unclickable until
		// cancelTimer.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 1000, 1000);
		getAccessCode.setClickable(false);
	}

	public void cancelTimer() {
		timer.cancel();
		// a cancelled Timer cannot be scheduled again
		timer = new Timer();
		countTime = 60;
		// Restores the original label and re-enables the button for a new request.
		getAccessCode.setText(getString(R.string.getAccessCode));
		getAccessCode.setClickable(true);
	}
}
