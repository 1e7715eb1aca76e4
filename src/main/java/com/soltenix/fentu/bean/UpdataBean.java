/*
 * Status triple plus a single nested object holding one url string. Reading the url takes two
 * steps, getData then getUrl, and the first returns null until setData runs.
 */
package com.soltenix.fentu.bean;

public class UpdataBean {

    private int errcode;
    private String errstr;
    private int ret;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrstr() {
        return errstr;
    }

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Its only member is url, which is null until setUrl is called.
     */
    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
