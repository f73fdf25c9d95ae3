/*
 * Adds to BaseResult one MenuList object as resultData, not a list of them.
 */
package com.renrenex.das.modal;

public class MenuDetailResult extends BaseResult {

    private MenuList resultData;

    public MenuList getResultData() {
        return resultData;
    }

    public void setResultData(MenuList resultData) {
        this.resultData = resultData;
    }
}
