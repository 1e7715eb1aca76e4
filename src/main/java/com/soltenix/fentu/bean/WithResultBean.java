/*
 * Status triple plus a nested object holding a single message string; reading the message takes
 * getData followed by getMessage.
 */
package com.soltenix.fentu.bean;

public class WithResultBean {

    private int errcode;
    private String errstr;
    private int ret;
    /**
     * Null until setData runs, so calling getData().getMessage() before then throws
     * NullPointerException.
     */
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrstr() {
        return errstr;
    }

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one string, which is null by default.
     */
    public static class DataBean {
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
