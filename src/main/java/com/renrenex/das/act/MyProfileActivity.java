/*
 * Shows the logged-in user's name, phone and sex from saved preferences, lets the user edit them
 * in place, and posts the edited values to the server. Name and phone each swap between a
 * read-only label and an edit box when their icon is tapped. The sex choice is held in sexIndex
 * and shown by the second child image of each sex row. After every click, checkChanged compares
 * the shown values with the saved preferences and sets isChanged. That flag both tints the
 * header's right text and decides whether tapping it sends the update. A successful update writes
 * the new values back to preferences and re-runs initView.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrenex.das.R;
import com.renrenex.das.entity.BaseJson;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.utils.PrefUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyTextView;

public class MyProfileActivity extends BaseActivity {
	private ImageView headImage;
	private LinearLayout manLayout, womanLayout;
	private EditText userNameEdit, userPhoneEdit;
	private ImageView userNameEditIcon, userPhoneEditIcon;
	private UyTextView userName, userPhone;
	/**
	 * isChanged records whether any shown value differs from the saved preferences; the two
	 * editable flags record which fields currently show their edit box.
	 */
	private boolean isChanged = false, userNameEditable = false,
			userPhoneEditable = false;
	/**
	 * Request tag passed to HttpTools so onSuccess and onFailure can pick out the profile-update
	 * reply.
	 */
	private static final int UPDATE_USER_NUM = 111;
	/**
	 * 1 is set by the man row and 0 by the woman row; -1 means no choice, and initSexChange then
	 * leaves both markers as they are.
	 */
	private int sexIndex = -1;
	private LoadingDialog loadingDialog;

	@Override
	public int getContentView() {
		return R.layout.activity_my_profile;
	}

	@Override
	public void initWidget(Bundle savedInstanceState) {
		initTop(getString(R.string.my_profile),
				getString(R.string.complete),
				getResources().getDrawable(R.drawable.more));
		// The right text starts in the muted colour since nothing has been edited yet;
		// checkChanged switches it later.
		getHeaderLayout().getRightText().setTextColor(
				getResources().getColor(R.color.line_color));
		showLoadingPage();
		headImage = (ImageView) findViewById(R.id.headerImage);
		userNameEditIcon = (ImageView) findViewById(R.id.userNameEditIcon);
		userPhoneEditIcon = (ImageView) findViewById(R.id.userPhoneEditIcon);
		headImage.setOnClickListener(this);
		userPhoneEditIcon.setOnClickListener(this);
		userNameEditIcon.setOnClickListener(this);
		userName = (UyTextView) findViewById(R.id.userName);
		userPhone = (UyTextView) findViewById(R.id.userPhone);
		manLayout = (LinearLayout) findViewById(R.id.manLayout);
		womanLayout = (LinearLayout) findViewById(R.id.womanLayout);
		manLayout.setOnClickListener(this);
		womanLayout.setOnClickListener(this);
		userNameEdit = (EditText) findViewById(R.id.userNameEdit);
		userPhoneEdit = (EditText) findViewById(R.id.userPhoneEdit);
		loadingDialog = new LoadingDialog(this);
		// isLogin comes from BaseActivity; without it no saved values are loaded and the error
		// page is shown.
		if (isLogin) {
			initView();
			showContentPage();
		} else {
			showErrorPage();
		}

	}

	/**
	 * Resets both edit flags and reloads every shown value from preferences, so the following
	 * checkChanged finds no difference and leaves isChanged false.
	 */
	private void initView() {
		isChanged = false;
		userNameEditable = false;
		userPhoneEditable = false;
		sexIndex = PrefUtil.getIntPref(this, "sex");
		userName.setText(PrefUtil.getStringPref(this, "userName"));
		userPhone.setText(PrefUtil.getStringPref(this, "phone"));
		initSexChange();
		checkChanged();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.manLayout:
			L.e("man selected");
			sexIndex = 1;
			initSexChange();
			break;
		case R.id.womanLayout:
			L.e("women selected");
			sexIndex = 0;
			initSexChange();
			break;
		// The first tap opens the edit box and the second copies its text back to the label, so an
		// edit only reaches the label, and so isChanged, once it is closed.
		case R.id.userNameEditIcon:
			userNameEditable = !userNameEditable;
			initUserName();

			break;
		case R.id.userPhoneEditIcon:
			userPhoneEditable = !userPhoneEditable;
			initUserPhone();
			break;
		}
		// Runs after every click, including ids not handled above, so the header colour follows
		// the latest state.
		checkChanged();
	}

	@Override
	public void itemClick(View view) {
		super.itemClick(view);
		switch (view.getId()) {
		case R.id.rightText:
			L.e("right icon");
			// When nothing differs from the saved preferences the tap does nothing and no request
			// is sent.
			if (isChanged) {
				L.e("change button is clicked");
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				RequestParams params = new RequestParams();
				// Name and phone are read from the labels, not the edit boxes, so text still open
				// in an edit box is not sent.
				params.addBodyParameter("name", userName.getText().toString());
				// Sent as a string, so an unchosen sex goes out as "-1".
				params.addBodyParameter("sex", sexIndex + "");
				params.addBodyParameter("phone", userPhone.getText().toString());
				params.addBodyParameter("userID",
						PrefUtil.getStringPref(this, "userID"));
				HttpTools.httpRequest("https://android.shop.example/api/app/User/editUser", "POST", params,
						this, UPDATE_USER_NUM);
			}
			// //编辑完成
			break;
		case R.id.changePass:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			// //修改密码
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
		super.onSuccess(responseInfo, orderNum);
		L.e("success-->>" + responseInfo.result);
		if (orderNum == UPDATE_USER_NUM) {
			Gson gson = new Gson();
			BaseJson baseJson = gson.fromJson(responseInfo.result,
					BaseJson.class);
			// Preferences are written only for state 1; any other state keeps the edits on screen,
			// still marked as changed.
			if (baseJson.getState() == 1) {
				// A -1 is not stored, so the sex preference keeps its earlier value.
				if (sexIndex != -1) {
					PrefUtil.putPref(this, "sex", sexIndex);
				}
				PrefUtil.putPref(this, "phone", userPhone.getText().toString());
				PrefUtil.putPref(this, "userName", userName.getText()
						.toString());
				// Reloading from the values just saved makes checkChanged find no difference,
				// which returns the header to its muted colour and clears both edit flags.
				initView();
				UyToast.uyToast(this,
						getString(R.string.editMyMessageSuccessful));
			}
		}
		// The dialog is dismissed for every reply, whatever its tag or state.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onFailure(int orderNum) {
		super.onFailure(orderNum);
		L.e("no");
		if (orderNum == UPDATE_USER_NUM) {
			L.e("error");
		}
		// The error toast is shown for every failed request, not only the update.
		UyToast.uyToast(this, getString(R.string.toastError));
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Each sex row must hold its marker image at child index 1; the instanceof checks skip a row
	 * whose second child is not an ImageView.
	 */
	private void initSexChange() {

		if (sexIndex == -1) {
			return;
		}

		if (sexIndex == 0) {
			if (womanLayout.getChildAt(1) instanceof ImageView) {
				ImageView imageView = (ImageView) womanLayout.getChildAt(1);
				imageView
						.setImageDrawable(getResources().getDrawable(R.mipmap.selected));
			}
			if (manLayout.getChildAt(1) instanceof ImageView) {
				ImageView imageView = (ImageView) manLayout.getChildAt(1);
				imageView.setImageDrawable(getResources().getDrawable(
						R.mipmap.unselected));
			}
		} else if (sexIndex == 1) {
			if (womanLayout.getChildAt(1) instanceof ImageView) {
				ImageView imageView = (ImageView) womanLayout.getChildAt(1);
				imageView.setImageDrawable(getResources().getDrawable(
						R.mipmap.unselected));
			}
			if (manLayout.getChildAt(1) instanceof ImageView) {
				ImageView imageView = (ImageView) manLayout.getChildAt(1);
				imageView
						.setImageDrawable(getResources().getDrawable(R.mipmap.selected));
			}
		}
	}

	/**
	 * Opening copies the label into the box; closing copies the box back into the label, which is
	 * the text checkChanged compares.
	 */
	private void initUserName() {
		if (userNameEditable) {
			userName.setVisibility(View.GONE);
			userNameEdit.setVisibility(View.VISIBLE);
			userNameEdit.setText(userName.getText().toString());
			userNameEditIcon.setImageDrawable(getResources().getDrawable(
					R.mipmap.save_done));
		} else {
			userName.setVisibility(View.VISIBLE);
			userNameEdit.setVisibility(View.GONE);
			userName.setText(userNameEdit.getText().toString());
			userNameEditIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.edit));
		}

	}

	/**
	 * Same toggle as initUserName, applied to the phone label, box and icon.
	 */
	private void initUserPhone() {
		if (userPhoneEditable) {
			userPhone.setVisibility(View.GONE);
			userPhoneEdit.setVisibility(View.VISIBLE);
			userPhoneEdit.setText(userPhone.getText().toString());
			userPhoneEditIcon.setImageDrawable(getResources().getDrawable(
					R.mipmap.save_done));
		} else {
			userPhone.setVisibility(View.VISIBLE);
			userPhoneEdit.setVisibility(View.GONE);
			userPhone.setText(userPhoneEdit.getText().toString());
			userPhoneEditIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.edit));
		}

	}

	/**
	 * Comparisons ignore case, so "Ali" against a saved "ali" counts as unchanged. Example: saved
	 * sex 0 with sexIndex 1 sets isChanged even when name and phone match.
	 */
	private void checkChanged() {
		isChanged = false;
		L.e("userName -->>" + userName.getText());
		if (sexIndex != PrefUtil.getIntPref(this, "sex")) {
			isChanged = true;
		}
		if (!userName.getText().toString()
				.equalsIgnoreCase(PrefUtil.getStringPref(this, "userName"))) {
			isChanged = true;
		}
		if (!userPhone.getText().toString()
				.equalsIgnoreCase(PrefUtil.getStringPref(this, "phone"))) {
			isChanged = true;
		}
		if (isChanged) {

			getHeaderLayout().getRightText().setTextColor(
					getResources().getColor(R.color.base_color));
		} else {
			getHeaderLayout().getRightText().setTextColor(
					getResources().getColor(R.color.line_color));
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touchEvent = event.getAction();
		switch (touchEvent) {
		case MotionEvent.ACTION_DOWN:
			if (userNameEditable) {
				userNameEditable = false;
				userNameEdit.setVisibility(View.GONE);
				userName.setVisibility(View.VISIBLE);
				userName.setText(PrefUtil.getStringPref(this, "userName"));
				userNameEditIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.edit));
			}
			// For the phone, the label is shown again with its current text, and the hidden edit
			// box is reset to the saved phone.
			if (userPhoneEditable) {
				userPhoneEditable = false;
				userPhone.setVisibility(View.VISIBLE);
				userPhoneEdit.setVisibility(View.GONE);
				userPhoneEdit.setText(PrefUtil.getStringPref(this, "phone"));
				userPhoneEditIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.edit));
			}

			break;
		}

		return super.onTouchEvent(event);
	}

}
