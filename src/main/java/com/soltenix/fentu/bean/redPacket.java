/*
 * Status triple with a list of entries, each pairing a user name and avatar with an integer add
 * time, a double amount, a count and a residue. Every member is a direct accessor, and setData
 * keeps the list reference it is given.
 */
package com.soltenix.fentu.bean;

import java.util.List;

public class redPacket {

    private int errcode;
    private String errstr;
    private int ret;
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
     * Each field keeps its default (0, 0.0 or null) until its setter runs.
     */
    public static class DataBean {
        private int add_time;
        /**
         * A double, so decimal amounts like 0.1 are binary approximations, and summing many
         * entries can drift by tiny fractions.
         */
        private double amount;
        private String avatar;
        /**
         * No code here relates count to residue; each setter accepts any int.
         */
        private int count;
        private int residue;
        private String user_name;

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

        public void setResidue(int residue) {
            this.residue = residue;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
