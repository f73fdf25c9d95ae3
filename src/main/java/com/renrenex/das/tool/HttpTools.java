/*
 * Sends HTTP requests through one shared xUtils HttpUtils and relays the outcome to a
 * NetLoadingListener. Both overloads call beforeLoading synchronously and pick GET only when
 * requestType equals "GET" in any case, POST otherwise. They then forward success or failure
 * tagged with orderNum, so a single listener can serve many requests, and the second overload also
 * sends RequestParams. A null listener is allowed: the request still runs and only the callbacks
 * are skipped.
 */
package com.renrenex.das.tool;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nordavex.base.utils.L;

public class HttpTools {

    private static HttpUtils httpUtils;

    /**
     * The client is created on first use and then reused by every request, with a 5000 ms timeout;
     * cached responses expire after 1000 ms.
     */
    public static HttpUtils getHttpUtils(){
        if(httpUtils == null){
            httpUtils = new HttpUtils(5000);
            httpUtils.configCurrentHttpCacheExpiry(1000);
        }
        return httpUtils;
    }



    /**
     * http request
     * @param url
     * @param requestType
     * @param netLoadingListener
     * @param orderNum
     */
    public static void httpRequest(String url, String requestType, final NetLoadingListener netLoadingListener, final int orderNum){

        if(netLoadingListener != null){
            netLoadingListener.beforeLoading(orderNum);
        }

        // Example: "get" or "GET" selects GET, while "PUT" or "post" both fall through to POST.
        HttpRequest.HttpMethod httpMethod = requestType.equalsIgnoreCase("GET") ? HttpRequest.HttpMethod.GET : HttpRequest.HttpMethod.POST;
        getHttpUtils().send(httpMethod, url, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(netLoadingListener != null){
                    netLoadingListener.onSuccess(responseInfo, orderNum);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failures are logged and then reported only by orderNum; the exception and
                // message are not passed on.
                L.e("error --->>" + e.toString() + "," + s);
                if(netLoadingListener != null){
                    netLoadingListener.onFailure(orderNum);
                }
            }
        });
    }


    public static void httpRequest(String url, String requestType, RequestParams params, final NetLoadingListener netLoadingListener, final int orderNum){

        if(netLoadingListener != null){
            netLoadingListener.beforeLoading(orderNum);
        }

        // The method is chosen the same way as in the first overload.
        HttpRequest.HttpMethod httpMethod = requestType.equalsIgnoreCase("GET") ? HttpRequest.HttpMethod.GET : HttpRequest.HttpMethod.POST;
        getHttpUtils().send(httpMethod, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(netLoadingListener != null){
                    netLoadingListener.onSuccess(responseInfo,orderNum);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                L.e("error -->>>" + e.toString());
                L.e("error_  -->>>" + s);
                if(netLoadingListener != null){
                    netLoadingListener.onFailure(orderNum);
                }
            }
        });


    }
}
