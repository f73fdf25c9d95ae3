/*
 * Response wrapper that adds a single OrderDetailInfo, null until set, as resultData on top of
 * BaseResult.
 */
package com.renrenex.das.modal;

public class OrderDetailResult extends BaseResult{
    private OrderDetailInfo resultData;

    public void setResultData(OrderDetailInfo resultData) {
        this.resultData = resultData;
    }

    public OrderDetailInfo getResultData() {
        return resultData;
    }
}
