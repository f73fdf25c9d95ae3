// Stand-in for the WeChat open SDK (billing, not served here): WXAPIFactory. There is no WeChat app here:
// a pay request is answered at once as cancelled (unpaid, errCode -2) through the app's wxapi.WXPayEntryActivity,
// as WeChat answers. Only a test's own call to setPaidForTest(true) makes it answer paid (errCode 0).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static volatile BaseReq lastReq;
    private static volatile boolean paidForTest;

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                // Only a PayReq gets through, and unchecked. The SDK also sends other request
                // types and returns false when the request's checkArgs fails.
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(ERR_CODE, paidForTest ? 0 : -2)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp() {
                };
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /**
     * For tests only: the last request passed to sendReq.
     */
    public static BaseReq getLastReqForTest() {
        return lastReq;
    }

    /**
     * For tests only: whether WeChat answers the next pay requests as paid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
