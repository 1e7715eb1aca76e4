/*
 * Carries a reply of the shape ret, errcode, errstr plus a data object whose only field is an
 * account string; every member is a plain getter or setter with no checks or logic.
 */
package com.soltenix.fentu.bean;

public class AccountBean {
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
     * Static nested, so it can be built without an outer AccountBean instance.
     */
    public static class DataBean {
        private String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
