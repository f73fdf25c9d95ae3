/*
 * Typed reply of the version check. BaseResult carries the common status, and resultData carries
 * the newest version's name, release note and apk download url, each a string set by its setter.
 */
package com.renrenex.das.modal;

/**
 * Reply of the version check: the newest version name, its release note and the apk url.
 */
public class UpdateResult extends BaseResult {
    private ResultData resultData;

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    public ResultData getResultData() {
        return resultData;
    }

    /**
     * All three fields stay null until set. Nothing here compares versionName with the installed
     * app's version.
     */
    public static class ResultData {
        private String versionName;
        private String msg;
        private String url;

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
