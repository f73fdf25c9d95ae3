/*
 * Callback notified with an int completed size when some work finishes.
 */
package com.renrenex.das.amap.util;

public interface ICallBack {

    void onCompleted(int completedSize);

}
