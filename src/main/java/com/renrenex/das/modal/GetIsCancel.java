package com.renrenex.das.modal;

/**
 * Cancel-request state of an order: flag "0" waiting, "1" refused (with disagree_reason),
 * "2" cancelled.
 */
public class GetIsCancel {
    /**
     * Kept as text: compare with "0", "1" or "2", not with numbers.
     */
    private String flag;
    private String disagree_reason;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setDisagree_reason(String disagree_reason) {
        this.disagree_reason = disagree_reason;
    }

    public String getDisagree_reason() {
        return disagree_reason;
    }
}
