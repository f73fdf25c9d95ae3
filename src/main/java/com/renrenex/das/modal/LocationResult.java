/*
 * Adds to BaseResult's code and message a resultData list of LocationInfo, stored as given and
 * null until set.
 */
package com.renrenex.das.modal;

import java.util.List;

public class LocationResult extends BaseResult {
    private List<LocationInfo> resultData;

    public void setResultData(List<LocationInfo> resultData) {
        this.resultData = resultData;
    }

    public List<LocationInfo> getResultData() {
        return resultData;
    }
}
