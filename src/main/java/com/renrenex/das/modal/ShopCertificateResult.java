/*
 * Response wrapper carrying a single ShopInfo as resultData instead of a list; it stays null until
 * set.
 */
package com.renrenex.das.modal;

public class ShopCertificateResult extends BaseResult {
    private ShopInfo resultData;

    public void setResultData(ShopInfo resultData) {
        this.resultData = resultData;
    }

    public ShopInfo getResultData() {
        return resultData;
    }
}
