/*
 * Carries an int msgCode, a boolean msgState and an untyped msgContent. Because the content is
 * Object, each caller must cast it to the type it expects, and a wrong guess fails only at that
 * cast.
 */
package com.renrenex.das.modal;

public class MsgResult {

    private int msgCode;
    private boolean msgState;
    private Object msgContent;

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

    public Object getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(Object msgContent) {
        this.msgContent = msgContent;
    }
}
