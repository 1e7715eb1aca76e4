/*
 * Holds the response to a user info update as plain fields: ret, errcode, errstr and a data
 * string. PersonalModel reads only errcode and treats 0 as success.
 */
package com.soltenix.fentu.Model;

public class ChangeUserInfo {

    private int ret;
    private int errcode;
    private String errstr;
    private String data;

    public int getRet() {
        return ret;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrstr() {
        return errstr;
    }

    public String getData() {
        return data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public void setData(String data) {
        this.data = data;
    }
}
