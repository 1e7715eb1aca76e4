/*
 * Reply envelope of ret, errcode and errstr whose data type is declared but empty.
 */
package com.soltenix.fentu.bean;

public class ChangePassBean {
    private DataBean data;
    private int errcode;
    private String errstr;
    private int ret;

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

    /**
     * Has no fields or methods, so an instance carries no information beyond whether it is null.
     */
    public static class DataBean {
    }
}
