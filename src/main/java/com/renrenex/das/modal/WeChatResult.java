/*
 * Response wrapper whose resultData is a WeChatInfo from the entity package rather than a modal
 * type; it is null until set.
 */
package com.renrenex.das.modal;

import com.renrenex.das.entity.WeChatInfo;

public class WeChatResult extends BaseResult {
    private WeChatInfo resultData;

    public void setResultData(WeChatInfo resultData) {
        this.resultData = resultData;
    }

    public WeChatInfo getResultData() {
        return resultData;
    }
}
