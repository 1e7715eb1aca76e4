/*
 * Reply envelope of ret, errcode and errstr whose data object holds a single float amount.
 */
package com.soltenix.fentu.bean;

public class GetRedPacketBean {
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

    public static class DataBean {
        /**
         * A float defaults to 0.0, so an unset amount reads as zero rather than as missing.
         */
        private float amount;

        public float getAmount() {
            return amount;
        }

        /**
         * Stores the value as given; no range or sign check is applied.
         */
        public void setAmount(float amount) {
            this.amount = amount;
        }
    }
}
