/*
 * Adds to BaseResult's code and message a resultData list of ActivityInfo entries, stored as given
 * and null until set.
 */
package com.renrenex.das.modal;

import java.util.List;

public class ActivityResult extends BaseResult {
    private List<ActivityInfo> resultData;

    public void setResultData(List<ActivityInfo> resultData) {
        this.resultData = resultData;
    }

    public List<ActivityInfo> getResultData() {
        return resultData;
    }
}
