/*
 * Plain holder filled from the payment order response. ret, errcode and errstr carry the outcome,
 * and data carries the order id plus the fields of a payment request. The class only stores and
 * returns values and checks none of them.
 */
package com.soltenix.fentu.bean;

/**
 * Response of Weixin/weChatPay: the order id and the WeChat Pay request fields.
 */
public class WeChatPayBean {
    /**
     * Stays null when the response has no data object.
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

    /**
     * Read by PayManager from its JSON form; only orderid is read directly.
     */
    public static class DataBean {
        /**
         * DataBean has no setters, so its fields are set only by reflection, as JSON mappers do.
         */
        private String orderid;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String packageValue;
        private String sign;

        public String getOrderid() {
            return orderid;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }
}
