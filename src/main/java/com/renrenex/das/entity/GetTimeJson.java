package com.renrenex.das.entity;

import com.renrenex.das.modal.BaseResult;

import java.util.List;

/**
 * Reply of the arrival-time query: resultData is the list of selectable times.
 */
public class GetTimeJson extends BaseResult {
    /**
     * Times are kept as text in reply order; null when the reply has none.
     */
    private List<String> resultData;

    public void setResultData(List<String> resultData) {
        this.resultData = resultData;
    }

    public List<String> getResultData() {
        return resultData;
    }
}
