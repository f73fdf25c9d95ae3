/*
 * Typed login reply: BaseResult holds the common status and the nested ResultData holds the user's
 * id, phone and name.
 */
package com.renrenex.das.modal;

/**
 * Reply of a login: the user's id, phone and name.
 */
public class UserResult extends BaseResult {
    private ResultData resultData;

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    public ResultData getResultData() {
        return resultData;
    }

    /**
     * Each field starts null and is returned exactly as stored, so the phone comes back in full,
     * not masked.
     */
    public static class ResultData {
        private String userId;
        private String phone;
        private String userName;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserName() {
            return userName;
        }
    }
}
