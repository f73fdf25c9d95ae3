/*
 * Carries an int msgCode, a boolean msgState and a msgContent typed as an ArrayList of
 * GetIsCancel. It has the same three fields as MsgResult, but with typed content instead of
 * Object.
 */
package com.renrenex.das.modal;

import java.util.ArrayList;

public class GetCancelModal {

    private int msgCode;
    private boolean msgState;

    private ArrayList<GetIsCancel> msgContent;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public boolean isMsgState() {
        return msgState;
    }

    public void setMsgState(boolean msgState) {
        this.msgState = msgState;
    }

    public ArrayList<GetIsCancel> getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(ArrayList<GetIsCancel> msgContent) {
        this.msgContent = msgContent;
    }
}
