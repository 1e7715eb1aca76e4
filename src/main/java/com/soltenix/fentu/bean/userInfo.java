/*
 * Holds the profile response in two shapes: the nested DataBean with the server's snake_case keys,
 * and flat fields with their own getters and setters. Nothing in this class copies between the
 * two, so a setter on one side leaves the other unchanged.
 */
package com.soltenix.fentu.bean;

/**
 * Response of User/get: the user's profile. Field names are the JSON keys.
 */
public class userInfo {
    /**
     * Stays null when the response has no data object.
     */
    private DataBean data;
    private int errcode;
    private String errstr;
    private int ret;
    // the flat form, kept by MyApplication.getMyUserInfo for the older screens
    private String userName;
    private String avatar;
    private int sex;
    private String birthday;
    private String userID;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The id exists only in the flat form; DataBean carries none.
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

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
     * sex is 1 for male, anything else female; birthday is yyyy-MM-dd.
     */
    public static class DataBean {
        /**
         * The name must match the JSON key user_name; renaming the field would stop it being
         * filled unless the mapper is told the key.
         */
        private String user_name;
        private String avatar;
        private String birthday;
        private int sex;
        /**
         * Has a getter but no setter, so it changes only when the JSON is read.
         */
        private String phone;

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getSex() {
            return sex;
        }

        public String getPhone() {
            return phone;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
