/*
 * Loads the signed-in user's balance and shows it in a settings row, with an entry to the recharge
 * screen. retryMethod posts the stored userID as request 1 and shows the loading page. onSuccess
 * reads the state first and, only when it is 1, parses the same text again for the balance.
 * Returning from the recharge screen with result code 12 triggers another load.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.entity.BalanceJson;
import com.renrenex.das.entity.BaseJson;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.Params;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.SettingItemLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.utils.L;

public class BalanceActivity extends BaseActivity {
    private SettingItemLayout balanceText;

    @Override
    public int getContentView() {
        return R.layout.activity_balance;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {

        initTop(getResources().getString(R.string.balance),getResources().getDrawable(R.drawable.more),getResources().getDrawable(R.mipmap.menu_right));
        balanceText = (SettingItemLayout) findViewById(R.id.balanceItem);

        retryMethod();
    }

    @Override
    public void retryMethod() {
        super.retryMethod();

        RequestParams params = Params.getParams(this);
        // The id is read from preferences on each call, so a reload always uses the currently
        // stored userID.
        params.addBodyParameter("userID", PrefUtil.getStringPref(this, "userID"));
        HttpTools.httpRequest("http://api.foodorder.example/api/app/User/getBalance", "POST", params, this, 1);
        showLoadingPage();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);

        L.e("result -->>"+responseInfo.result);

        // Only request 1 is handled here; other ids pass only through the base class.
        if (orderNum == 1) {
            try {
                Gson gson = new Gson();
                // Two passes over the same JSON: BaseJson for the state check, then BalanceJson
                // for the amount.
                BaseJson baseJson = gson.fromJson(responseInfo.result, BaseJson.class);
                if (baseJson.getState() == 1) {
                    BalanceJson balanceJson = gson.fromJson(responseInfo.result, BalanceJson.class);
                    // Example: a result of 25.5 shows as 25.5￥.
                    balanceText.setSecondTitleText(balanceJson.getResult()+"￥");
                    showContentPage();
                } else {
                    // A state other than 1, or any parse exception, shows the error page instead
                    // of the balance.
                    showErrorPage();
                    return;
                }
            } catch (Exception e) {
                showErrorPage();
            }
        }
    }

    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);

        switch (view.getId()) {
            case R.id.leftIcon:
                finish();
                break;
            case R.id.rechargeItem:
                Intent intent = new Intent(this,RechargeActivity.class);
                // Request code 11 ties the recharge result back to onActivityResult.
                startActivityForResult(intent,11);

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload the balance after a recharge
        if (requestCode == 11 && resultCode == 12) {
            retryMethod();
        }
    }
}
