/*
 * Lists addresses from the shared Constants.SELECT_AROUND list and lets the user search for others
 * by keyword. The search icon or the Enter key posts the keyword, and a successful reply replaces
 * both the shared and local lists and rebuilds the adapter. Tapping a row stores its position in
 * Constants.ADDRESS_SELECT_INDEX and closes the screen, with no Intent result.
 */
package com.renrenex.das.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.adapter.AddressPoolAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.AddressPool;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.NetLoadingListener;
import com.renrenex.das.tool.Params;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import kotlin.text.Regex;

@SuppressWarnings("unused")
public class AroundActivity_ extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, NetLoadingListener {

	private ImageView img_go_back;
	private ListView mList;
	private EditText editText;
	private ImageView btnSearch;
	private List<AddressPool.Address> addressList;// 搜索的门牌号
	private static final int SEARCH_ADDRESS = 0;

	private AddressPoolAdapter aroundAdapter;

	/**
	 * Starts from the edit box's tag, is set by search from the keyword's script, and is replaced
	 * by GlobalInfo.CURRENT_LAN in setAdapter before the adapter is built.
	 */
	private int lanFlag = 0;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_around_);

		initLayoutElm();
	}

	/**
	 * 初始化界面控件
	 */
	private void initLayoutElm() {
		img_go_back = (ImageView) findViewById(R.id.go_back);
		mList = (ListView) findViewById(R.id.mListView);
		editText = (EditText) findViewById(R.id.edit_text1);
		btnSearch = (ImageView) findViewById(R.id.search);

		// The tag must be an integer string in the layout, otherwise parseInt throws and the
		// screen fails to open.
		lanFlag = Integer.parseInt(editText.getTag().toString());

		img_go_back.setOnClickListener(this);

		mList.setOnItemClickListener(this);

		btnSearch.setOnClickListener(this);

		editText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					String val = editText.getText().toString();
					search(val);
				}
				return false;
			}
		});
		loadingDialog = new LoadingDialog(this);

		setAdapter();
	}

	private void setAdapter() {
		// A list left by an earlier visit or search shows at once; when it is null, the list view
		// gets no adapter.
		addressList = Constants.SELECT_AROUND;

		if (addressList != null) {
			lanFlag = GlobalInfo.CURRENT_LAN;
			aroundAdapter = new AddressPoolAdapter(getApplicationContext(), addressList, lanFlag);
			mList.setAdapter(aroundAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				finish();
				break;
			case R.id.search:
				String val = editText.getText().toString();
				search(val);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Constants.ADDRESS_SELECT_INDEX = position;

		AddressPool.Address address = addressList.get(position);
		finish();
	}

	/**
	 * 搜索方法
	 */
	private void search(String val) {

		if (val.length() == 0)
			return;
		// Example: a keyword starting with a digit, a space or a character in U+0600 to U+06FF
		// gives UY_RESULT, and one starting with a Latin letter gives CH_RESULT.
		lanFlag = isUyChar(val) ? AddressPoolAdapter.UY_RESULT : AddressPoolAdapter.CH_RESULT;

		RequestParams params = Params.getParams(this);
		params.addBodyParameter("keyword", val);
		HttpTools.httpRequest("http://api.foodorder.example/api/app/v1.2/searchAddress/", "POST", params, this, SEARCH_ADDRESS);
	}

	@Override
	public void beforeLoading(int orderNum) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
		if (orderNum == SEARCH_ADDRESS)
			try {
				Gson gson = new Gson();
				AddressPool aroundResult = gson.fromJson(responseInfo.result, AddressPool.class);
				// Any other result code, or an exception while parsing, leaves the list as it was,
				// with no message to the user.
				if (aroundResult.getResultCode() == 1) {
					addressList = aroundResult.getResultData();
					Constants.SELECT_AROUND = addressList;
					setAdapter();
				}

			} catch (Exception e) {
			}

	}

	@Override
	public void onFailure(int orderNum) {
	}

	/**
	 * 判断是否维语
	 */
	private boolean isUyChar(String value) {
		// matches tests the whole string and . stops at line breaks, so only the first character
		// is checked and text containing a newline does not match.
		Regex regex = new Regex("^[\u0600-\u06ff 0-9].*");
		return regex.matches(value);
	}

}
