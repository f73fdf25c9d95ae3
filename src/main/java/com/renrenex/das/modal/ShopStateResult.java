/*
 * Response wrapper whose resultData pairs a ShopState with an AreaInfo; both stay null until set.
 */
package com.renrenex.das.modal;

public class ShopStateResult extends BaseResult {
    private ResultData resultData;

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    public ResultData getResultData() {
        return resultData;
    }

    /**
     * Static nested holder, created independently of ShopStateResult, with the two parts set
     * separately and never checked against each other.
     */
    public static class ResultData{
        private ShopState shop;
        private AreaInfo area;

        public void setShop(ShopState shop) {
            this.shop = shop;
        }

        public void setArea(AreaInfo area) {
            this.area = area;
        }

        public ShopState getShop() {
            return shop;
        }

        public AreaInfo getArea() {
            return area;
        }
    }
}
