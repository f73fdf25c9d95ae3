/*
 * Adds to BaseResult a single ContactInfo as resultData, not a list.
 */
package com.renrenex.das.modal;

public class ContactResult extends BaseResult {
    private ContactInfo resultData;

    public void setResultData(ContactInfo resultData) {
        this.resultData = resultData;
    }

    public ContactInfo getResultData() {
        return resultData;
    }
}
