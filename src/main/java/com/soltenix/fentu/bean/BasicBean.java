/*
 * Simplest reply envelope: ret, errcode and errstr, with data held as a bare String.
 */
package com.soltenix.fentu.bean;

public class BasicBean {
    /**
     * Null until setData runs; no parsing or trimming is applied to what is stored.
     */
    private String data;
    private int errcode;
    private String errstr;
    private int ret;

    public String getData() {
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

    public void setData(String data) {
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
}
