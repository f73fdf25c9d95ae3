// Stand-in for the WeChat open SDK (billing, not served here): IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * @return whether the request reached WeChat
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads WeChat's answer from the intent that started the app's entry activity and hands it to the handler.
     * @return whether the intent held an answer
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
