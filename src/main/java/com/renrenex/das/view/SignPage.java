/*
 * Builds a sign-in form inside a given container and runs it in one of two modes: phone plus
 * password, or phone plus an SMS code in a field capped at four characters. init picks the layout
 * and wires the views. It must run before any click or timer method, because it sets the fields
 * they use. Clicks send requests through HttpTools with a request code, and the hosting activity
 * receives the results. In code mode a random code is saved in preferences, sent with the phone,
 * and later compared with what the user typed, while a Timer and Handler lock the code button
 * during a 60-second countdown.
 */
package com.renrenex.das.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renrenex.das.R;
import com.renrenex.das.act.ForgetPassActivity;
import com.renrenex.das.constant.Mobile;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.MD5;
import com.renrenex.das.tool.NetLoadingListener;
import com.renrenex.das.tool.Params;
import com.renrenex.das.tool.Random;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.utils.TextUtil;
import com.lidroid.xutils.http.RequestParams;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.plugin.uyghur.Uyghur;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyButton;
import com.nordavex.base.view.UyTextView;

import java.util.Timer;
import java.util.TimerTask;

public class SignPage implements View.OnClickListener
{
	/**
	 * Request code for both sign-in paths, so the listener gets the same value whichever mode sent
	 * the request.
	 */
	public static final int SIGN_IN_NUMBER = 274;
	public static final int SIGN_QUICKLY   = 275;
	public static final int SEND_MESSAGE   = 20;
	/**
	 * Seconds left on the code-button countdown. initView and cancelTimer set it to 60, and
	 * handler lowers it by one on each tick.
	 */
	private int countTime;
	/**
	 * Preference key that holds the most recently generated SMS code, which submit reads back.
	 */
	public static final String ACCESS_CODE = "access_code";
	private Timer timer;
	private boolean isQuicklySign;
	private UyButton subButton;
	private EditText phoneEditText;
	private EditText accessCodeEditText;
	private UyTextView getAccessCode;
	private UyTextView retrievePass;
	private Activity context;
	private LinearLayout contentLayout;
	private NetLoadingListener listener;
	private LoadingDialog loadingDialog;
	/**
	 * Hash sent with the last number-mode sign-in, empty until the first one.
	 */
	private String sentPass = "";

	/**
	 * Created on the thread that constructs the page, so ticks posted from the Timer thread update
	 * the button there. Each tick shows the count and then lowers it: starting at 60 the button
	 * reads 60, 59 and so on down to 1. After it shows 1 the count reaches 0 and cancelTimer
	 * restores the button.
	 */
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 1)
			{
				getAccessCode.setBackgroundColor(context.getResources().getColor(R.color.white));
				getAccessCode.setClickable(false);
				getAccessCode.setTextColor(context.getResources().getColor(R.color.line_color));
				getAccessCode.setText("" + countTime);
				countTime--;
				if (countTime == 0)
				{
					cancelTimer();
				}
			}
		}
	};

	/**
	 * The cast throws ClassCastException unless the activity implements NetLoadingListener, and
	 * that activity then receives the result of every request.
	 */
	public SignPage(Activity context, LinearLayout contentLayout, LoadingDialog loadingDialog)
	{
		this.context = context;
		this.contentLayout = contentLayout;
		listener = (NetLoadingListener) context;
		this.loadingDialog = loadingDialog;
	}

	/**
	 * Replaces whatever the container holds with this mode's form. With a null container the views
	 * are still wired but not shown.
	 */
	public void init(boolean isQuicklySign)
	{
		this.isQuicklySign = isQuicklySign;
		View view = getView(isQuicklySign);
		initView(view);
		if (contentLayout != null)
		{
			contentLayout.removeAllViews();
			contentLayout.addView(view);
		}
	}

	private void initView(View view)
	{
		phoneEditText = (EditText) view.findViewById(R.id.userPhoneEdit);
		phoneEditText = Uyghur.getEditText(context, phoneEditText);
		// Caps the phone at 11 characters and focuses it with the soft keyboard forced visible.
		phoneEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)
		{}});
		phoneEditText.setGravity(Gravity.LEFT);
		phoneEditText.setFocusable(true);
		phoneEditText.setFocusableInTouchMode(true);
		phoneEditText.requestFocus();
		context.getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		accessCodeEditText = (EditText) view.findViewById(R.id.accessCodeEdit);
		accessCodeEditText = Uyghur.getEditText(context, accessCodeEditText);
		accessCodeEditText.setGravity(Gravity.LEFT);
		subButton = (UyButton) view.findViewById(R.id.subButton);
		subButton.setOnClickListener(this);
		// Only code mode gets the four-character cap; in number mode this field takes a password
		// of any length.
		if (isQuicklySign) // in password mode this field holds the password
		accessCodeEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)
		{}});
		// Prefills the phone number that the last code request saved.
		if (!TextUtils.isEmpty(PrefUtil.getStringPref(context, "phoneNum")))
		{
			phoneEditText.setText(PrefUtil.getStringPref(context, "phoneNum"));
		}
		timer = new Timer();
		countTime = 60;
		// Only the current mode's view is looked up, so retrievePass stays null in code mode and
		// getAccessCode stays null in number mode.
		if (!isQuicklySign)
		{
			retrievePass = (UyTextView) view.findViewById(R.id.retrievePass);
			retrievePass.setOnClickListener(this);
		}
		else
		{
			getAccessCode = (UyTextView) view.findViewById(R.id.getAccessCode);
			getAccessCode.setOnClickListener(this);
		}
	}

	/**
	 * Inflated without a parent, so the layout root's own params are dropped and addView in init
	 * uses defaults.
	 */
	private View getView(boolean isQuicklySign)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		if (isQuicklySign)
		{
			return inflater.inflate(R.layout.sign_quickly, null);
		}
		else
		{
			return inflater.inflate(R.layout.sign_on_number, null);
		}
	}

	/** The password hash of the sign-in sent (none by SMS code), kept once it succeeds. */
	public String getSentPass()
	{
		// sentPass is assigned as the request goes out. In code mode this always returns an empty
		// string.
		return isQuicklySign ? "" : sentPass;
	}

	/**
	 * Shows the sent toast and starts the once-a-second countdown that locks the code button.
	 */
	public void sendMessageSuccess()
	{
		UyToast.uyToast(context, context.getString(R.string.sendMsgSuccess));
		setTimer();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.retrievePass:
			context.startActivity(new Intent(context, ForgetPassActivity.class));
			break;
		case R.id.getAccessCode:
			// Checks the phone and saves it for the next prefill. It then stores a fresh random
			// code and sends that code with the phone, and submit compares the user's entry
			// against the stored value.
			String phone = phoneEditText.getText().toString();
			if (TextUtils.isEmpty(phone))
			{
				UyToast.uyToast(context, context.getString(R.string.enterPhoneNumber));
				return;
			}
			if (!Mobile.isMobile(phone))
			{
				UyToast.uyToast(context, context.getString(R.string.errorPhoneNum));
				return;
			}
			PrefUtil.putPref(context, "phoneNum", phone);
			RequestParams sendParams = Params.getParams(context);
			sendParams.addBodyParameter("phone", phone);
			String code = Random.getRandomNum();
			PrefUtil.putPref(context, ACCESS_CODE, code);
			sendParams.addBodyParameter("code", PrefUtil.getStringPref(context, ACCESS_CODE));
			HttpTools.httpRequest("https://app.api-host.example/index.php/api/app/v1/sendSms", "POST",
				sendParams, (NetLoadingListener) context, SEND_MESSAGE);
			loadingDialog.show();
			break;
		case R.id.subButton:
			if (listener != null)
			{
				// Number mode returns silently if either field is empty. The password goes through
				// MD5.encodePass and TextUtil.replaceBlank before it is recorded and sent.
				if (!isQuicklySign)
				{
					if (TextUtils.isEmpty(phoneEditText.getText().toString())
						|| TextUtils.isEmpty(accessCodeEditText.getText().toString())) return;
					L.e("this is login in number");
					String phoneNum = phoneEditText.getText().toString();
					String pass = accessCodeEditText.getText().toString();
					L.e("phone --->>>" + phoneNum + ",phoneLength --->>" + phoneNum.length());
					L.e("passLength --->>>" + pass.length());
					pass = MD5.encodePass(pass);
					// Built with new RequestParams, not Params.getParams, so the body holds only
					// phone and pass.
					RequestParams params = new RequestParams();
					pass = TextUtil.replaceBlank(pass);
					sentPass = pass;
					params.addBodyParameter("phone", phoneNum);
					params.addBodyParameter("pass", pass);
					HttpTools.httpRequest("https://android.api-host.example/api/app/User/userLogin", "POST",
						params, listener, SIGN_IN_NUMBER);
					loadingDialog.show();
				}
				else
				{
					if (isQuicklySign)
					{
						String accessCode = accessCodeEditText.getText().toString();
						if (TextUtils.isEmpty(accessCode))
						{
							UyToast.uyToast(context, context.getString(R.string.enterAccessCode));
							return;
						}
						// The entry must match the stored code, ignoring case. The checks run in
						// the order code present, code match, phone valid, phone present, and the
						// first one that fails shows its toast and returns.
						if (!accessCode.equalsIgnoreCase(PrefUtil.getStringPref(context, ACCESS_CODE)))
						{
							UyToast.uyToast(context, context.getString(R.string.accessCodeError));
							return;
						}
						if (!Mobile.isMobile(phoneEditText.getText().toString()))
						{
							UyToast.uyToast(context, context.getString(R.string.errorPhoneNum));
							return;
						}
						if (TextUtils.isEmpty(phoneEditText.getText().toString()))
						{
							UyToast.uyToast(context, context.getString(R.string.enterPhoneNumber));
							return;
						}
						// Only the phone goes into this request; the code was checked on the
						// device above and is not sent.
						RequestParams loginParams = Params.getParams(context);
						loginParams.addBodyParameter("phone", phoneEditText.getText().toString());
						HttpTools.httpRequest("https://android.api-host.example/api/app/v1.2/login", "POST",
							loginParams, (NetLoadingListener) context, SIGN_IN_NUMBER);
						loadingDialog.show();
					}
				}
			}
			L.e("sub button is clicked");
		}
	}

	/**
	 * Swaps in a new Timer whose task posts message 1 after one second and then every second.
	 */
	private void setTimer()
	{
		timer = null;
		timer = new Timer();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				handler.sendEmptyMessage(1);
			}
		}, 1000, 1000);
	}

	/**
	 * Stops the timer, resets the count to 60 and restores the code button's drawable,
	 * clickability and label. It relies on getAccessCode, which is set only in code mode.
	 */
	public void cancelTimer()
	{
		timer.cancel();
		countTime = 60;
		getAccessCode.setBackgroundDrawable(context.getResources().getDrawable(
			R.drawable.sign_sub_button));
		getAccessCode.setClickable(true);
		getAccessCode.setTextColor(context.getResources().getColor(R.color.white));
		getAccessCode.setText(context.getString(R.string.getAccessCode));
	}
}
