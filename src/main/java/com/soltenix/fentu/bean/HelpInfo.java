/*
 * Reply envelope of errcode, errstr and ret whose data is a list of entries, each pairing a title
 * with a url string.
 */
package com.soltenix.fentu.bean;

import java.util.List;

public class HelpInfo {
    private int errcode;
    private String errstr;
    private int ret;
    /**
     * Null until setData is called; an empty list and a null list are different states that
     * callers may need to handle.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<DataBean> getData() {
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

    public void setData(List<DataBean> data) {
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
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
