/*
 * Records a recharge: the user picks one of two payment methods and types an amount, and the
 * submit button starts either the AliPay or the WeChatPay helper. On the AliPay path, a reply
 * tagged AliPay.ALI_PAY_ORDER carries the data passed to aliPay.pay. A success is then signalled
 * by the aliPay callback, by result code 142, or by a resume with Api.isPay set and Api.payCode 0.
 * Each of these reports the stored amount to the server under tag 3, and state 1 in that reply
 * sets result 12 and closes the screen.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renrenex.das.R;
import com.renrenex.das.constant.Api;
import com.renrenex.das.entity.AliPayJson;
import com.renrenex.das.entity.BaseJson;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.AliPay;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.Params;
import com.renrenex.das.tool.WeChatPay;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.UserCenterItemLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.constant.ActState;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class RechargeActivity extends BaseActivity implements
		AliPay.AliPayCallBack {

	private UserCenterItemLayout payOfWechat, payOfAliPay;
	/**
	 * At most one flag is true, because choosing one method clears the other; both may be false.
	 */
	private boolean payWechat = false, payAliPay = false;
	private EditText editText;
	private UyButton subButton;
	private WeChatPay weChatPay;
	private AliPay aliPay;
	private LoadingDialog loadingDialog;
	private String amount; // what is paid, and credited once paid

	@Override
	public int getContentView() {
		return R.layout.activity_recharge;
	}

	@Override
	public void initWidget(Bundle savedInstanceState) {
		initTop(getResources().getString(R.string.recharge), getResources()
				.getDrawable(R.drawable.more), null);
		payOfWechat = (UserCenterItemLayout) findViewById(R.id.payOfWeChat);
		payOfAliPay = (UserCenterItemLayout) findViewById(R.id.payOfAliPay);
		editText = (EditText) findViewById(R.id.editText);
		subButton = (UyButton) findViewById(R.id.subButton);
		subButton.setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
		aliPay = new AliPay(this, loadingDialog);
		weChatPay = new WeChatPay(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.subButton) {
			// A method and a non-empty amount are both required; the amount is taken as typed,
			// with no numeric check here.
			if (!payWechat && !payAliPay) {
				UyToast.uyToast(this, getString(R.string.selectWayOfPay));
				return;
			}
			if (TextUtils.isEmpty(editText.getText().toString())) {
				UyToast.uyToast(this, getString(R.string.enterRechargeValue));
				return;
			}
			// Kept in a field because the AliPay path needs it again later, in onSuccess and in
			// the final report.
			amount = editText.getText().toString();
			if (payAliPay) {
				aliPay.loadingInfo();
			}
			// Only one branch runs, since the two flags are never both true; a fresh trade number
			// is made for this call.
			if (payWechat) {
				weChatPay.pay(amount,
						getString(R.string.recharge), getOutTradeNo());
			}

		}

	}

	@Override
	public void itemClick(View view) {
		super.itemClick(view);
		switch (view.getId()) {
		case R.id.payOfWeChat:
			payAliPay = false;
			// Tapping the chosen method again unselects it, leaving no method chosen.
			payWechat = !payWechat;
			initPayType();
			break;
		case R.id.payOfAliPay:
			payWechat = false;
			payAliPay = !payAliPay;
			initPayType();
			break;
		case R.id.leftIcon:
			finish();
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
		super.onSuccess(responseInfo, orderNum);
		// For state 1 the same text is parsed again as AliPayJson and its result is handed to
		// aliPay.pay with the saved user name and id; a parse error or any other state falls
		// through to the error toast.
		if (orderNum == AliPay.ALI_PAY_ORDER) {
			try {
				Gson gson = new Gson();
				BaseJson baseJson = gson.fromJson(responseInfo.result,
						BaseJson.class);
				if (baseJson.getState() == 1) {
					AliPayJson aliPayJson = gson.fromJson(responseInfo.result,
							AliPayJson.class);
					aliPay.pay(aliPayJson.getResult(),
							PrefUtil.getStringPref(this, "userName"),
							PrefUtil.getStringPref(this, "userID"), amount,
							getOutTradeNo());
					return;
				}
			} catch (Exception e) {

			}
			UyToast.uyToast(this, getString(R.string.toastError));
		}
		// Tag 3 is the final report sent by aliPay(true, ...); result 12 tells the calling screen
		// the recharge went through.
		if (orderNum == 3) {
			loadingDialog.dismiss();
			try {
				Gson gson = new Gson();
				BaseJson baseJson = gson.fromJson(responseInfo.result,
						BaseJson.class);
				if (baseJson.getState() == 1) {
					UyToast.uyToast(this, getString(R.string.rechargeSuccess));
					setResult(12);
					finish();
					return;
				}
			} catch (Exception e) {

			}
			UyToast.uyToast(this, getString(R.string.toastError));
		}
	}

	@Override
	public void onFailure(int orderNum) {
		super.onFailure(orderNum);
		// Dismisses the dialog for a failed request of any tag.
		loadingDialog.dismiss();
	}

	private void initPayType() {
		if (payAliPay) {
			payOfAliPay.setLeftIconSrc(getResources().getDrawable(
					R.mipmap.selected));
		} else {
			payOfAliPay.setLeftIconSrc(getResources().getDrawable(
					R.mipmap.unselected));
		}
		if (payWechat) {
			payOfWechat.setLeftIconSrc(getResources().getDrawable(
					R.mipmap.selected));
		} else {
			payOfWechat.setLeftIconSrc(getResources().getDrawable(
					R.mipmap.unselected));
		}
	}

	@Override
	public void aliPay(boolean isSuccess, boolean isWaiting) {
		if (isSuccess) {
			RequestParams params = Params.getParams(this);
			params.addBodyParameter("amount", amount);
			params.addBodyParameter("userName",
					PrefUtil.getStringPref(this, "userName"));
			params.addBodyParameter("userID",
					PrefUtil.getStringPref(this, "userID"));
			HttpTools.httpRequest("https://android.shop.example/api/app/Pay/rechargeAliPay", "POST", params,
					this, 3);
			loadingDialog.show();
		} else {
			UyToast.uyToast(this, getString(R.string.toastError));
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.e("onActivityResult");
		// Result 142 with isPay true is handled like a successful AliPay callback; data must not
		// be null here, as getBooleanExtra is called on it.
		if (resultCode == 142) {
			if (data.getBooleanExtra("isPay", false)) {
				aliPay(true, false);
			} else {
				UyToast.uyToast(this, getString(R.string.operationFailed));
			}
		}
	}

	/**
	 * Joins a month-to-second timestamp and a random int, then keeps the first 15 characters, e.g.
	 * "0315142530" + "1234567890" gives "031514253012345".
	 */
	private String getOutTradeNo() {// 获取订单号
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		return (key + r.nextInt()).substring(0, 15);
	}

	@Override
	public void actState(ActState actState) {
		super.actState(actState);
		switch (actState) {
		case ACT_RESUME:
			// A pending result in Api is handled once: isPay is cleared first, payCode 0 is
			// reported like an AliPay success, and payCode goes back to -1 either way.
			if (Api.isPay) {
				Api.isPay = false;
				if (Api.payCode == 0) {
					aliPay(true, false);
				} else {
					UyToast.uyToast(this, getString(R.string.operationFailed));
				}
				Api.payCode = -1;
			}
			break;
		}
	}
}
