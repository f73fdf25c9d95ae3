/*
 * Response wrapper whose resultData is a list of ShopInfo, null until set and returned as the same
 * list reference.
 */
package com.renrenex.das.modal;

import java.util.List;

public class SearchShopResult  extends BaseResult{
    private List<ShopInfo> resultData;

    public void setResultData(List<ShopInfo> resultData) {
        this.resultData = resultData;
    }

    public List<ShopInfo> getResultData() {
        return resultData;
    }
}
