/*
 * Holds a reply envelope of ret, errcode and errstr whose data part pairs an order_id with a
 * payurl string; the accessors store and return values with no validation.
 */
package com.soltenix.fentu.bean;

public class AlipayDataBean {
    /**
     * Stays null until setData is called, so callers must check it before reading order_id or
     * payurl.
     */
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
         * Underscore names are kept as they stand, and the accessors follow them as getOrder_id
         * and setOrder_id.
         */
        private String order_id;
        private String payurl;

        public String getOrder_id() {
            return order_id;
        }

        public String getPayurl() {
            return payurl;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPayurl(String payurl) {
            this.payurl = payurl;
        }
    }
}
