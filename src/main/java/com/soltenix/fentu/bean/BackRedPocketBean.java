/*
 * Plain reply envelope with ret, errcode and errstr, where data is untyped.
 */
package com.soltenix.fentu.bean;

public class BackRedPocketBean {
    /**
     * Typed as Object, so any value can be stored; readers must check its runtime type before
     * casting.
     */
    private Object data;
    private int errcode;
    private String errstr;
    private int ret;

    public Object getData() {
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

    public void setData(Object data) {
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
