/*
 * Status triple whose data is a plain String rather than a nested object, so any structure inside
 * it is left to the caller to interpret.
 */
package com.soltenix.fentu.bean;

public class WxRechargeBean {

    private int errcode;
    private String errstr;
    private int ret;
    /**
     * Null until setData is called; an empty string and null are separate states here.
     */
    private String data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrstr() {
        return errstr;
    }

    public int getRet() {
        return ret;
    }

    public String getData() {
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

    public void setData(String data) {
        this.data = data;
    }
}
