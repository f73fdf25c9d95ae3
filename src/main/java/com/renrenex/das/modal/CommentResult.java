/*
 * Adds to BaseResult's code and message a resultData list of CommentInfo, stored as given and null
 * until set.
 */
package com.renrenex.das.modal;

import java.util.List;

public class CommentResult extends BaseResult {
    private List<CommentInfo> resultData;

    public void setResultData(List<CommentInfo> resultData) {
        this.resultData = resultData;
    }

    public List<CommentInfo> getResultData() {
        return resultData;
    }
}
