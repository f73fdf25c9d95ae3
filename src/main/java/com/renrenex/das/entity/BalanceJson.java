package com.renrenex.das.entity;

/**
 * Response wrapper whose result is the account balance as text.
 */
public class BalanceJson extends BaseJson {
    /**
     * The balance is kept as text; no number is parsed here.
     */
    private String result;

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
