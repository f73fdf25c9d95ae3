/*
 * Sends a fixed text message to one phone number with a GET request to an SMS gateway, tagged with
 * order number 1. It logs the reply or the failure, and beforeLoading does nothing.
 */
package com.renrenex.das.tool;

import android.content.Context;
import android.net.Uri;

import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.utils.L;

public class SendMessage implements NetLoadingListener {

	private Context context;

	public SendMessage(Context context) {
		this.context = context;
	}

	public void send(String phoneNumber) {
		String content = "您的验证码：123521";
		// Only the phone number is URI-encoded before it is added to the query string.
		String url = "http://sms.106vip.com/sms.aspx?action=send&userid=YOUR_USER_ID&account=YOUR_ACCOUNT&password=YOUR_PASSWORD&mobile="+Uri.encode(phoneNumber)+"&content="+ content +"&taskName=本次任务描述&checkcontent=0&mobilenumber=1&countnumber=1&telephonenumber=0";
		HttpTools.httpRequest(url, "GET", this, 1);
	}

	@Override
	public void beforeLoading(int orderNum) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> info, int orderNum) {
		L.e("send message success--->>>" + info.result);
	}

	@Override
	public void onFailure(int orderNum) {
		L.e("send message is failure");

	}

}
