/*
 * Wraps a list of AddressInfo without extending BaseResult, so it carries no result code or
 * message of its own.
 */
package com.renrenex.das.modal;

import java.util.List;

public class AddressResult {
    private List<AddressInfo> resultData;

    public void setResultData(List<AddressInfo> resultData) {
        this.resultData = resultData;
    }

    public List<AddressInfo> getResultData() {
        return resultData;
    }
}
