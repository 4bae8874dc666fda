package com.norrolin.petconsumer.entity;

public class GetVersionEntity {
    private ResultBean result;
    private String versionNo;
    private String content;
    private String updateUrl;

    public ResultBean getResult() {
        return result;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public static class ResultBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
