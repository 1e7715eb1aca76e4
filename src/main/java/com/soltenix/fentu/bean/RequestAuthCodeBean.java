/*
 * Wraps a status envelope around a single DataBean holding one BizId string; setters store values
 * and getters return them unchanged.
 */
package com.soltenix.fentu.bean;

public class RequestAuthCodeBean {

    private int ret;
    private int errcode;
    private String errstr;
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

        /**
         * The field name starts with a capital letter. The setter's parameter bizId differs only
         * in case, so the plain assignment there writes the field without needing this.
         */
        private String BizId;

        public String getBizId() {
            return BizId;
        }

        public void setBizId(String bizId) {
            BizId = bizId;
        }
    }
}
