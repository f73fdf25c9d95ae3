/*
 * Runs a three-step registration in which RegisterPage fills contentLayout with the form for the
 * current step and this activity highlights the matching step label. RegisterPage reports a step
 * change through nextStepClicked. Server replies arrive here by tag. A send-message reply with
 * state 1 moves to step 1, and a register reply with state 1 opens SignPageActivity and closes
 * this screen.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.renrenex.das.R;
import com.renrenex.das.entity.BaseJson;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.RegisterPage;
import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.view.UyTextView;

public class RegisterActivity extends BaseActivity implements
		RegisterPage.NextStepClickListener {
	private UyTextView stepOne, stepTwo, stepThree; // 步骤栏
	private LinearLayout contentLayout;
	private RegisterPage registerPage;

	@Override
	public int getContentView() {
		return R.layout.activity_register;
	}

	@Override
	public void initWidget(Bundle savedInstanceState) {
		initTop(getString(R.string.register),
				getResources().getDrawable(R.drawable.more), null);
		stepOne = (UyTextView) findViewById(R.id.stepOne);
		stepTwo = (UyTextView) findViewById(R.id.stepTwo);
		stepThree = (UyTextView) findViewById(R.id.stepThree);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		registerPage = new RegisterPage(this, contentLayout);
		registerPage.setListener(this);
		// The page and the step labels are always set to the same index together, here and in each
		// step change below.
		registerPage.init(0);
		initRegisterPage(0); // 初始化注册的页面

	}


	/**
	 * Highlights the given step's label in base_color and greys the other two; an index other than
	 * 0, 1 or 2 leaves the colours unchanged.
	 */
	private void initRegisterPage(int pageIndex) {
		switch (pageIndex) {
		case 0:
			stepOne.setTextColor(getResources().getColor(R.color.base_color));
			stepTwo.setTextColor(getResources().getColor(
					R.color.second_base_color));
			stepThree.setTextColor(getResources().getColor(
					R.color.second_base_color));
			break;
		case 1:
			stepOne.setTextColor(getResources().getColor(
					R.color.second_base_color));
			stepTwo.setTextColor(getResources().getColor(R.color.base_color));
			stepThree.setTextColor(getResources().getColor(
					R.color.second_base_color));
			break;
		case 2:
			stepOne.setTextColor(getResources().getColor(
					R.color.second_base_color));
			stepTwo.setTextColor(getResources().getColor(
					R.color.second_base_color));
			stepThree.setTextColor(getResources().getColor(R.color.base_color));
			break;
		}
	} // 设置顶部的文字颜色

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
		super.onSuccess(responseInfo, orderNum);
		if (orderNum == RegisterPage.SEND_MESSAGE_ORDER) {
			// loadingCompleted runs before parsing, so the loading state ends whatever the reply
			// holds.
			registerPage.loadingCompleted();
			try {
				Gson gson = new Gson();
				BaseJson json = gson.fromJson(responseInfo.result,
						BaseJson.class);
				if (json.getState() == 1) {
					UyToast.uyToast(this, getString(R.string.operationSuccess));
					initRegisterPage(1);
					registerPage.init(1);
					return;
				}
			} catch (Exception e) {
			}
			UyToast.uyToast(this, getString(R.string.operationFailed));
		}
		if (orderNum == RegisterPage.REGISTER_ORDER) {
			registerPage.loadingCompleted();
			try {
				Gson gson = new Gson();
				BaseJson baseJson = gson.fromJson(responseInfo.result,
						BaseJson.class);
				if (baseJson.getState() == 1) {
					UyToast.uyToast(this, getString(R.string.registerSuccess));
					startActivity(new Intent(this, SignPageActivity.class));
					finish();
					return;
				} else if (baseJson.getState() == 2) {
					UyToast.uyToast(this, getString(R.string.userExist));
					return;
				}
			} catch (Exception e) {
			}
			UyToast.uyToast(this, getString(R.string.operationFailed));
		}

	}

	@Override
	public void onFailure(int orderNum) {
		super.onFailure(orderNum);
		// Ends the loading state for any failed request; no toast is shown here.
		registerPage.loadingCompleted();
	}

	@Override
	public void nextStepClicked(int pageIndex) {
		initRegisterPage(pageIndex);
		registerPage.init(pageIndex);
	}

}
