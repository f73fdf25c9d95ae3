// Stand-in for xUtils 2 (not served by any registry here): ResponseInfo, the reply handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    // the reply body
    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
