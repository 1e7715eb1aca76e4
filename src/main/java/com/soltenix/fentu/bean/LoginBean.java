/*
 * Holds a login reply: ret, errcode and errstr plus a data object carrying avatar, token and
 * userName strings, all through plain accessors without checks.
 */
package com.soltenix.fentu.bean;

public class LoginBean {
    /**
     * Null until setData is called, so token and user name can only be read after a null check.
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
     * Static nested, so it can be created and stored apart from its LoginBean.
     */
    public static class DataBean {
        private String avatar;
        /**
         * Stored as given; nothing here checks or clears it.
         */
        private String token;
        private String userName;

        public String getAvatar() {
            return avatar;
        }

        public String getToken() {
            return token;
        }

        public String getUserName() {
            return userName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
