/*
 * Base for result classes that share an int code and a String message. A fresh instance has code 0
 * and a null message until the setters run.
 */
package com.renrenex.das.modal;

public class BaseResult {
    private int resultCode;
    private String resultMessage;

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
