/*
 * Runs a three-step phone registration inside a container layout. Step one checks the number,
 * stores a random four-digit code in preferences and posts it with the phone to a message
 * endpoint. Step two compares the typed code with the stored one while a 60-second countdown runs.
 * Step three posts the phone and the matching passwords to a register endpoint. Moving between
 * pages is up to the NextStepClickListener, which picks the next index. Network results go to the
 * hosting context cast to NetLoadingListener, tagged SEND_MESSAGE_ORDER or REGISTER_ORDER.
 */
package com.renrenex.das.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renrenex.das.R;
import com.renrenex.das.constant.Mobile;
import com.renrenex.das.utils.PrefUtil;
import com.lidroid.xutils.http.RequestParams;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.plugin.uyghur.Uyghur;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyButton;
import com.nordavex.base.view.UyTextView;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterPage implements View.OnClickListener {

	private NextStepClickListener listener;
	/**
	 * Each message 1 shows countTime on the code label and then decrements it, so the label reads
	 * 60, 59 … 1. When the count reaches zero the timer stops and the listener is asked for step
	 * one again, so a listener must be set before step two starts.
	 */
	public Handler handler = new Handler(){ 
	    @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				getAccessCode.setText(countTime + "");
				countTime--;
				if(countTime == 0){
					cancelTimer();
					listener.nextStepClicked(PAGE_ONE);
				}
			}
		}
	};
	/**
	 * Preference key that holds the last code made on step one.
	 */
	public static final String MESSAGE_CONTENT = "message_content";
	public static final int PAGE_ONE = 0;
	public static final int PAGE_TWO = 1;
	public static final int PAGE_THREE = 2;
	public static final int SEND_MESSAGE_ORDER = 291;
	public static final int REGISTER_ORDER = 307;
	
	private Timer timer;
	private Context context;
	private LinearLayout contentLayout;
	private EditText phoneEditText, accessCodeEditText;
	private UyButton subButton;
	private LoadingDialog loadingDialog;
	private UyTextView getAccessCode;
	private int pageIndex = 0;
	private String userPhone;
	private int countTime;
	
	public RegisterPage(Context context, LinearLayout contentLayout){
		this.context = context;
		this.contentLayout = contentLayout;
	}
	
	/**
	 * pageIndex is stored first because initView reads it. The new page replaces whatever
	 * contentLayout held.
	 */
	public void init(int pageIndex){
		this.pageIndex = pageIndex;
		View view = getView(pageIndex);
		initView(view);
		if(contentLayout != null){
			contentLayout.removeAllViews();
			contentLayout.addView(view);
		}
	}
	
	private void initView(View view){
		phoneEditText = (EditText) view.findViewById(R.id.userPhoneEdit);
		// Both edit fields are replaced by what Uyghur.getEditText returns, and later reads use
		// that instance.
		phoneEditText = Uyghur.getEditText(context, phoneEditText);
		// A new Timer and a count of 60 are set for every page, but only step two schedules the
		// timer.
		timer = new Timer();
		countTime = 60;
		
		if(pageIndex == PAGE_ONE){
			// phoneEditText is reused on each page: it takes 11 characters for the phone on step
			// one and 6 for the code on step two, and on step three it holds the password.
			phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11){}});
		}else if(pageIndex == PAGE_TWO){
			phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6){}});
			setTimer();
		}
		
		accessCodeEditText = (EditText) view.findViewById(R.id.accessCodeEdit);
		accessCodeEditText = Uyghur.getEditText(context, accessCodeEditText);
		subButton = (UyButton) view.findViewById(R.id.subButton);
		subButton.setOnClickListener(this);
		loadingDialog = new LoadingDialog(context);
	}
	
	/**
	 * Only step one wires the code label to this listener. On step two the label only shows the
	 * countdown, and step three leaves getAccessCode as it was.
	 */
	private View getView(int pageIndex){
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		L.e("pageIndex --->>" + pageIndex);
		switch (pageIndex) {
		case PAGE_ONE:
			view = inflater.inflate(R.layout.register_step_one, null);
			getAccessCode = (UyTextView) view.findViewById(R.id.getAccessCode);
			getAccessCode.setOnClickListener(this);
			break;
		case PAGE_TWO:
			view = inflater.inflate(R.layout.register_step_two, null);
			getAccessCode = (UyTextView) view.findViewById(R.id.getAccessCode);
			L.e("get step two page");
			break;
		case PAGE_THREE:
			view = inflater.inflate(R.layout.register_step_three, null);
			break;
		default:
			break;
		}
		return view;
	}
	
	private void setTimer(){
		// The first tick comes after one second, then one every second. The task runs on the timer
		// thread, so it posts to the handler rather than touching views.
		timer.schedule(new TimerTask(){

			@Override
			public void run() {
				handler.sendEmptyMessage(1);	
			}
			
		}, 1000, 1000);
	}
	
	/**
	 * A cancelled Timer cannot be scheduled again, which is why initView creates a new one each
	 * time.
	 */
	public void cancelTimer(){
		timer.cancel();
		countTime = 60;
	}

	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.subButton:
			if(pageIndex == PAGE_TWO){
				// On step two this field holds the typed code, compared ignoring case with the
				// stored one.
				String accessText = phoneEditText.getText().toString();
				if(TextUtils.isEmpty(phoneEditText.getText().toString())){
					return;
				}
				if(accessText.equalsIgnoreCase(PrefUtil.getStringPref(context, MESSAGE_CONTENT))){
					cancelTimer();
					UyToast.uyToast(context, context.getString(R.string.operationSuccess));
					if(listener != null){
						listener.nextStepClicked(PAGE_THREE);
					}
				}else{
					UyToast.uyToast(context, context.getString(R.string.accessCodeError));
				}
			}
			else if(pageIndex == PAGE_THREE){
				String userPassword = phoneEditText.getText().toString();
				String okPassword = accessCodeEditText.getText().toString();
				// Goes on when either field has text. Equal passwords then send the register
				// request with the phone captured on step one.
				if(!TextUtils.isEmpty(userPassword) || !TextUtils.isEmpty(okPassword)){
					if(userPassword.equals(okPassword)){
						RequestParams params = Params.getParams(context);
						params.addBodyParameter("phone", userPhone);
						params.addBodyParameter("pass", userPassword);
						HttpTools.httpRequest("https://android.shop-api.example/api/app/User/userRegister", "POST", params, (NetLoadingListener) context, REGISTER_ORDER);
						loadingDialog.show();
					}else{
						UyToast.uyToast(context, context.getString(R.string.passIsDifferent));
					}
				}else{
					UyToast.uyToast(context, context.getString(R.string.isEmpty));
				}
			}
			break;
		case R.id.getAccessCode:
			if(pageIndex == PAGE_ONE){
				if(!Mobile.isMobile(phoneEditText.getText().toString())){
					UyToast.uyToast(context, context.getString(R.string.errorPhoneNum));
					return;
				}
				
				// The code is saved before sending so that step two can check against it, and
				// userPhone is kept for step three.
				PrefUtil.putPref(context, MESSAGE_CONTENT, Random.getRandomNum());
				RequestParams params = Params.getParams(context);
				params.addBodyParameter("phone", phoneEditText.getText().toString());
				params.addBodyParameter("content", PrefUtil.getStringPref(context, MESSAGE_CONTENT));
				HttpTools.httpRequest("https://android.shop-api.example/api/app/Message/send", "POST", params, (NetLoadingListener) context, SEND_MESSAGE_ORDER);
				userPhone = phoneEditText.getText().toString();
				loadingDialog.show();
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Called by the host when a request finishes. It does nothing before initView has created the
	 * dialog.
	 */
	public void loadingCompleted(){
    	if(loadingDialog != null){
    		loadingDialog.dismiss();
    	}
    }
	
	
	public interface NextStepClickListener{
		public void nextStepClicked(int pageIndex);
	}

	public void setListener(NextStepClickListener listener) {
		this.listener = listener;
	}
}
