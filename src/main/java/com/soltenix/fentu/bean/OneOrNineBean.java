/*
 * Holds a status envelope (ret, errcode, errstr) and a list of DataBean entries, each with an id,
 * avatar, user name, thumbnail, share text and add_time. It is a plain getter and setter holder
 * with no parsing, validation or Parcelable support, so unlike NewTemplateDetail it cannot be
 * written to a Parcel directly.
 */
package com.soltenix.fentu.bean;

import java.util.List;

public class OneOrNineBean {

    private int ret;
    private int errcode;
    private String errstr;
    /**
     * Null until setData is called; the setter keeps the caller's list reference rather than a
     * copy.
     */
    private List<DataBean> data;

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

        private int id;
        private String avatar;
        private String user_name;
        private String thumbnail;
        private String share_text;
        /**
         * add_time is an int, so it cannot hold values above Integer.MAX_VALUE.
         */
        private int add_time;

        public int getAdd_time() {
            return add_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getId() {
            return id;
        }

        public String getShare_text() {
            return share_text;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setShare_text(String share_text) {
            this.share_text = share_text;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
