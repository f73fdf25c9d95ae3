/*
 * Response wrapper for placing an order, whose resultData holds the new order id and the total to
 * pay, both as strings.
 */
package com.renrenex.das.modal;

public class TakeOrderResult extends BaseResult {
    private ResultData resultData;

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    public ResultData getResultData() {
        return resultData;
    }

    public static class ResultData{
        /**
         * Unlike the snake_case fields elsewhere in this package, these names are camelCase;
         * orderId and totalPay start null until set.
         */
        private String orderId;

        /**
         * The total is text, so callers must parse it before comparing it with other amounts.
         */
        private String totalPay;

        public String getOrderId() {
            return orderId;
        }

        public String getTotalPay() {
            return totalPay;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setTotalPay(String totalPay) {
            this.totalPay = totalPay;
        }
    }
}
