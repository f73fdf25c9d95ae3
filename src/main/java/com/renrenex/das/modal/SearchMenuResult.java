/*
 * Response wrapper whose resultData is a list of SearchMenuInfo hits, null until set and kept by
 * reference.
 */
package com.renrenex.das.modal;

import java.util.List;

public class SearchMenuResult extends BaseResult {
    private List<SearchMenuInfo> resultData;

    public void setResultData(List<SearchMenuInfo> resultData) {
        this.resultData = resultData;
    }

    public List<SearchMenuInfo> getResultData() {
        return resultData;
    }
}
