package com.renrenex.das.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrenex.das.constant.Api;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's payment result. The result is left in Api (isPay = a result came back,
 * payCode = its errCode, 0 = paid) for the paying screen to read when it resumes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same app id as WeChatPay.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        // WeChat delivers the result in the intent that starts this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Api.payCode = resp.errCode;
        Api.isPay = true;
        // Closes at once, so the user is back on the paying screen.
        finish();
    }
}
