/*
 * Status triple plus a data object whose nested type declares no members, so only errcode, errstr
 * and ret carry values.
 */
package com.soltenix.fentu.bean;

public class UpDataRedShareBean {
    private int errcode;
    private String errstr;
    private int ret;
    private UpDataRedShareBean.DataBean data;

    public UpDataRedShareBean.DataBean getData() {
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

    public void setData(UpDataRedShareBean.DataBean data) {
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



    /**
     * Declares no fields, so an instance holds nothing. Whether getData returns null is the only
     * thing it can tell a caller.
     */
    public static class DataBean {
    }
}
