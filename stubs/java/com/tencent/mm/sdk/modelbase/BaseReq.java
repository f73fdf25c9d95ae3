// Stand-in for the WeChat open SDK (billing, not served here): BaseReq, a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
