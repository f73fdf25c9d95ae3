/*
 * Fetches one order's details by the id passed in the intent's "key" extra and lists them, with
 * the order's total below the list. retryMethod sends the request and shows the loading page.
 * onSuccess parses the reply and, only for result code 1, builds the adapter and shows the
 * content. Any other outcome shows the error page.
 */
package com.renrenex.das.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.OrderDetailsAdapter;
import com.renrenex.das.entity.OrderDetailsJson;
import com.renrenex.das.modal.OrderDetailResult;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.Params;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyTextView;

public class OrderDetailsActivity extends BaseActivity {
	private ListView listView;
	private OrderDetailsAdapter adapter;
	private RequestParams params;
	private OrderDetailsJson orderDetailsJson;
	private String key;
	private TextView sum;
	private OrderDetailResult orderResult;

	@Override
	public int getContentView() {
		return R.layout.activity_order_details_;
	}

	@Override
	public void initWidget(Bundle savedInstanceState) {
		initTop(getResources().getString(R.string.orderDetails), getResources()
				.getDrawable(R.drawable.more), getResources().getDrawable(
				R.mipmap.menu_right));
		key = getIntent().getStringExtra("key");
		L.e("key --->>" + key);
		// Built once and reused by every call to retryMethod, so each retry sends the same
		// orderId.
		params = Params.getParams(this);
		params.addBodyParameter("orderId", key);
		sum = (UyTextView) findViewById(R.id.altogether);
		retryMethod(); // 重用方法

	}

	@Override
	public void retryMethod() {
		super.retryMethod();
		HttpTools.httpRequest("https://android.shop.example/api/app/v1.2/getOrderDetails", "POST", params, this, 1); // 请求网络方法

		showLoadingPage(); // 显示加载动画
	}

	private void init() {
		// Runs only after orderResult parsed with result code 1. The total is the amount joined to
		// the yuan string, e.g. 25 plus that string, filled into the altogether template.
		adapter = new OrderDetailsAdapter(this, orderResult.getResultData());
		sum.setText(String.format(
				getString(R.string.altogether),
				orderResult.getResultData().getOrder_total_pay()
						+ getString(R.string.yuan)));
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
		super.onSuccess(responseInfo, orderNum);
		L.e("result --->>" + responseInfo.result);
		if (orderNum == 1) {
			try {
				Gson gson = new Gson();
				orderResult = gson.fromJson(responseInfo.result,
						OrderDetailResult.class);
				// A parse exception or any other result code reaches the error page below.
				if (orderResult.getResultCode() == 1) {
					init();
					showContentPage();
					return;
				}
			} catch (Exception e) {
				L.e("order error");
				showErrorPage();
			}
		}
		showErrorPage();
	}

	@Override
	public void onFailure(int orderNum) {
		super.onFailure(orderNum);
		showErrorPage();
	}

	@Override
	public void itemClick(View view) {
		super.itemClick(view);
		switch (view.getId()) {
		// The header's left icon closes this screen.
		case R.id.leftIcon:
			finish();
			break;

		default:
			break;
		}
	}

}
