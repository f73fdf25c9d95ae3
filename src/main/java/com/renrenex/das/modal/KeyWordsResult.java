package com.renrenex.das.modal;

import java.util.List;

/**
 * Reply of the hot search keywords: resultData is the keyword list.
 */
public class KeyWordsResult extends BaseResult {
    /**
     * Null until set, e.g. when the reply carries no resultData.
     */
    private List<String> resultData;

    public void setResultData(List<String> resultData) {
        this.resultData = resultData;
    }

    public List<String> getResultData() {
        return resultData;
    }
}
