/*
 * Wraps a status envelope around a single DataBean whose only value is a token string; getters and
 * setters pass values through unchanged.
 */
package com.soltenix.fentu.bean;

public class PhoneBean {

    private int ret;
    private int errcode;
    private String errstr;
    /**
     * A single object, not a list; it stays null until setData is called, so callers must check it
     * before calling getToken.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrstr() {
        return errstr;
    }

    public int getRet() {
        return ret;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
