/*
 * Status triple whose data is typed Object, so callers must check or cast its runtime type before
 * using it. All other members are direct field accessors.
 */
package com.soltenix.fentu.bean;

public class VerifyCodeBean {
    private String errstr;
    private int errcode;
    private int ret;
    /**
     * Any value can be stored here; nothing constrains its type.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public int getRet() {
        return ret;
    }

    public String getErrstr() {
        return errstr;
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
