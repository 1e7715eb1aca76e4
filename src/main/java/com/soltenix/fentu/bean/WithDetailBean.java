/*
 * Status triple with a list of records. Each record holds an order id, a payinfo string, a payment
 * time string, a float price, an integer add time, an integer state and an integer dissaving_type.
 * Getters and setters pass values through unchanged, and setData keeps the caller's own list.
 */
package com.soltenix.fentu.bean;

import java.util.List;

public class WithDetailBean {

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

    public static class DataBean {
        private int add_time;
        /**
         * An int that defaults to 0, so an unset value cannot be told apart from an explicit 0.
         */
        private int dissaving_type;
        private String out_order_id;
        private String payinfo;
        /**
         * Held as a String, unlike add_time which is an int, so the two times cannot be compared
         * without converting one of them.
         */
        private String payment_time;
        /**
         * A float is binary, so decimal amounts such as 0.1 are held only approximately. Above
         * 2^24 (16777216) not every whole number can be represented.
         */
        private float price;
        /**
         * Integer code that reads 0 when unset.
         */
        private int state;

        public int getAdd_time() {
            return add_time;
        }

        public int getDissaving_type() {
            return dissaving_type;
        }

        public String getOut_order_id() {
            return out_order_id;
        }

        public String getPayinfo() {
            return payinfo;
        }

        public String getPayment_time() {
            return payment_time;
        }

        public float getPrice() {
            return price;
        }

        public int getState() {
            return state;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public void setDissaving_type(int dissaving_type) {
            this.dissaving_type = dissaving_type;
        }

        public void setOut_order_id(String out_order_id) {
            this.out_order_id = out_order_id;
        }

        public void setPayinfo(String payinfo) {
            this.payinfo = payinfo;
        }

        public void setPayment_time(String payment_time) {
            this.payment_time = payment_time;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

}
