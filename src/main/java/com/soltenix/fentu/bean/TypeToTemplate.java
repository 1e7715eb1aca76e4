/*
 * Has the same status-plus-list shape as TempType, but each entry holds an id, an integer add
 * time, a user name, an avatar, share text and a thumbnail. All members are plain accessors.
 * setData stores the caller's list reference, so later changes to that list show through getData.
 */
package com.soltenix.fentu.bean;

import java.util.List;

public class TypeToTemplate {
    private int errcode;
    private String errstr;
    private int ret;
    /**
     * Stays null until set, which is distinct from an empty list.
     */
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrstr() {
        return errstr;
    }

    public int getRet() {
        return ret;
    }

    public List<DataBean> getData() {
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the list; every field keeps its Java default (0 or null) until its setter runs.
     */
    public static class DataBean {
        private int id;
        /**
         * Stored as an int, so any value held here is limited to the int range; a wider value
         * would not fit.
         */
        private int add_time;
        private String user_name;
        private String avatar;
        private String share_text;
        private String thumbnail;

        public int getId() {
            return id;
        }

        public int getAdd_time() {
            return add_time;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getShare_text() {
            return share_text;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setShare_text(String share_text) {
            this.share_text = share_text;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }

}
