/*
 * Holds the reply to a red packet creation: ret, errcode and errstr plus a data object carrying a
 * redpacketId and a redpacketUrl, all exposed through plain accessors.
 */
package com.soltenix.fentu.bean;

public class CreateRedResult {
    /**
     * Null until set, and in that case neither the id nor the url can be read without a null
     * check.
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
     * Static nested, so instances exist independently of any outer object.
     */
    public static class DataBean {
        private String redpacketId;
        private String redpacketUrl;

        public String getRedpacketId() {
            return redpacketId;
        }

        public String getRedpacketUrl() {
            return redpacketUrl;
        }

        public void setRedpacketId(String redpacketId) {
            this.redpacketId = redpacketId;
        }

        public void setRedpacketUrl(String redpacketUrl) {
            this.redpacketUrl = redpacketUrl;
        }
    }
}
