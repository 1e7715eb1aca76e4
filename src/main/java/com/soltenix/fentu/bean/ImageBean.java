/*
 * Reply envelope of ret, errcode and errstr whose data object carries one key string.
 */
package com.soltenix.fentu.bean;

public class ImageBean {
    /**
     * Null until set; calling getData().getKey() without a check throws NullPointerException in
     * that case.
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
     * Static nested, so it needs no enclosing ImageBean instance.
     */
    public static class DataBean {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
