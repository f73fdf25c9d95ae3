// Stand-in for the WeChat open SDK (billing, not served here): BaseResp, WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 = done (paid), -2 = cancelled by the user. */
    public int errCode;
}
