/*
 * Response wrapper whose resultData is a list of OrderInfo. It is null until setResultData is
 * called, and the list reference is kept and returned as is.
 */
package com.renrenex.das.modal;

import java.util.List;

public class OrdersResult extends BaseResult{
    private List<OrderInfo> resultData;

    public void setResultData(List<OrderInfo> resultData) {
        this.resultData = resultData;
    }

    public List<OrderInfo> getResultData() {
        return resultData;
    }
}
