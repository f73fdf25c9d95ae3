/*
 * Adds to BaseResult one nested ResultData that holds a count, a status and a list of PoisInfo
 * entries.
 */
package com.renrenex.das.modal;

import java.util.List;

public class AroundResult extends BaseResult {

    private ResultData resultData;

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    public ResultData getResultData() {
        return resultData;
    }

    public static class ResultData {
        /**
         * Stored apart from pois. Nothing here sets it from pois.size(), so the two can differ.
         */
        private int count;
        /**
         * Independent of the inherited resultCode; both values are kept side by side.
         */
        private int status;
        private List<PoisInfo> pois;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPois(List<PoisInfo> pois) {
            this.pois = pois;
        }

        public int getStatus() {
            return status;
        }

        public int getCount() {
            return count;
        }

        public List<PoisInfo> getPois() {
            return pois;
        }
    }



}
