/*
 * Starts a WeChat app payment. pay posts the order total, description and order id to the server
 * with request code 1. The HTTP layer then calls back onSuccess or onFailure on this object.
 * onSuccess turns a result code of 1 in the JSON reply into a PayReq, hands it to the WeChat API
 * created in the constructor and shows a toast.
 */
package com.renrenex.das.tool;

import android.content.Context;

import com.renrenex.das.R;
import com.renrenex.das.entity.WeChatInfo;
import com.renrenex.das.modal.WeChatResult;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatPay implements NetLoadingListener {

    private IWXAPI api;
    private Context context;

    public WeChatPay(Context context) {
        this.context = context;
        // The API object is created and registered once per instance, and every request from this
        // object goes through it.
        api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID", false);
        api.registerApp("WECHAT_APP_ID");
    }

    public void pay(String total, String body, String orderNo) {
        RequestParams params = Params.getParams(context);
        params.addBodyParameter("total", total);
        params.addBodyParameter("body", body);
        params.addBodyParameter("orderId", orderNo);
        L.e("url -->>>https://api.example/index.php/api/app/v1/pay");
        // The trailing 1 is the request code that onSuccess checks before it handles a reply.
        HttpTools.httpRequest("https://api.example/index.php/api/app/v1/pay", "POST", params, this, 1);
    }

    @Override
    public void beforeLoading(int orderNum) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        L.e("result -->>" + responseInfo.result);
        // Replies carrying any other request code are ignored.
        if (orderNum == 1) {
            // A reply of 20 characters or fewer counts as a failure without being parsed.
            if (responseInfo.result.length() > 20) {
                Gson gson=new Gson();
                WeChatResult result = null;
                try {
                    // Malformed JSON leaves result null, which the check below treats as a
                    // failure.
                    result = gson.fromJson(responseInfo.result,WeChatResult.class);
                } catch (Exception e) {
                }
                // Only a result code of 1 builds a payment request; any other code, or a reply
                // that is not JSON, shows the failure toast.
                if (result != null && result.getResultCode() == 1) {
                    WeChatInfo info=result.getResultData();
                    L.e("appId -->>" + info.getAppid());
                    PayReq req = new PayReq();
                    req.appId = info.getAppid();
                    req.partnerId = info.getPartnerid();
                    req.prepayId = info.getPrepayid();
                    req.nonceStr = info.getNoncestr();
                    req.timeStamp = info.getTimestamp();
                    // WeChat's app payment needs this fixed package value. The signature in sign
                    // comes from the server reply and must match the fields set above.
                    req.packageValue = "Sign=WXPay";
                    req.sign = info.getSign();
                    req.extData = "app data"; // optional
                    api.sendReq(req);
                    // The success toast shows as soon as the request is handed to WeChat, before
                    // the payment result is known.
                    UyToast.uyToast(context, context.getString(R.string.operationSuccess));
                } else {
                    UyToast.uyToast(context, context.getString(R.string.operationFailed));
                }

            } else {
                UyToast.uyToast(context, context.getString(R.string.operationFailed));
            }
        }
    }

    @Override
    public void onFailure(int orderNum) {
        // Any transport failure shows the failure toast, whatever the request code is.
        UyToast.uyToast(context, context.getString(R.string.operationFailed));
    }

}
