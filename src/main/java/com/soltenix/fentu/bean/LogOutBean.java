/*
 * Reply envelope of ret, errcode and errstr with data held as a primitive boolean.
 */
package com.soltenix.fentu.bean;

public class LogOutBean {
    private boolean data;
    private int errcode;
    private String errstr;
    private int ret;

    /**
     * Named isData per bean convention for booleans; an unset value reads false, never null.
     */
    public boolean isData() {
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

    public void setData(boolean data) {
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
