/*
 * Holds a status envelope and a list of DataBean records with user name, avatar, add_time, amount,
 * count, residue, redpacket_id, intro and is_use. It only stores values: no method here compares
 * count with residue or checks amount, so any such rule must live in the code that reads these
 * fields.
 */
package com.soltenix.fentu.bean;

import java.util.List;

public class RedDetailBean {

    private int ret;
    private int errcode;
    private String errstr;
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

        private String user_name;
        private String avatar;
        private int add_time;
        /**
         * A double, so decimal values are not exact; e.g. 0.1 + 0.2 yields 0.30000000000000004.
         * Rounding for display is left to callers.
         */
        private double amount;
        /**
         * count and residue are independent ints; nothing here keeps residue within 0 to count.
         */
        private int count;
        private int residue;
        /**
         * Held as a String, kept exactly as received.
         */
        private String redpacket_id;
        private String intro;
        private int is_use;

        public int getAdd_time() {
            return add_time;
        }

        public double getAmount() {
            return amount;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCount() {
            return count;
        }

        public String getIntro() {
            return intro;
        }

        public int getIs_use() {
            return is_use;
        }

        public String getRedpacket_id() {
            return redpacket_id;
        }

        public int getResidue() {
            return residue;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIs_use(int is_use) {
            this.is_use = is_use;
        }

        public void setRedpacket_id(String redpacket_id) {
            this.redpacket_id = redpacket_id;
        }

        public void setResidue(int residue) {
            this.residue = residue;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
