/*
 * Shows the help layout under a title bar and, through BaseActivity's itemClick hook, dials a
 * fixed customer or restaurant number when the matching item is tapped.
 */
package com.renrenex.das.act;

import android.os.Bundle;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.Phone;

public class HelpActivity extends BaseActivity {

	@Override
	public int getContentView() {
		return R.layout.activity_help;
	}

	@Override
	public void initWidget(Bundle savedInstanceState) {
		initTop(getString(R.string.help), getResources().getDrawable(
				R.drawable.more), null);
	}

	@Override
	public void itemClick(View v) {
		super.itemClick(v);
		switch(v.getId()){
		case R.id.customerPhone:
			Phone.callPhone(this,"00000000000");
			break;
		case R.id.restaurantPhone:
			Phone.callPhone(this,"0000-0000000");
			break;
		}
	}
}
