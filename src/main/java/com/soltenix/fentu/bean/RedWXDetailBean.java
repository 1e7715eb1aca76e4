/*
 * Holds a status envelope around a single DataBean describing one item: type, user avatar, name
 * and intro, id and price, ad image and detail URLs, residue, count, url and a code. The object
 * has no behaviour beyond getters and setters, and data stays null until setData is called.
 */
package com.soltenix.fentu.bean;

public class RedWXDetailBean {

    private int ret;
    private int errcode;
    private String errstr;
    private DataBean data;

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

    public static class DataBean {

        /**
         * A String here, although RedSquareBean stores a field of the same name as an int; compare
         * it as text, e.g. with equals, not with ==.
         */
        private String redpacket_type;
        private String avatar;
        private String user_name;
        private String intro;
        private String redpacket_id;
        /**
         * A double, so it keeps more digits than the float used in RedSquareBean; a value copied
         * from there carries that float's rounding.
         */
        private double redpacket_price;
        private String ad_img_url;
        private String ad_detail_url;
        /**
         * residue and count are separate ints; no check here keeps residue at or below count.
         */
        private int residue;
        private int count;
        private String redpacket_url;
        /**
         * A code inside data, separate from the envelope's errcode; callers may need to read both.
         */
        private int code;

        public String getAd_detail_url() {
            return ad_detail_url;
        }

        public String getAd_img_url() {
            return ad_img_url;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCode() {
            return code;
        }

        public int getCount() {
            return count;
        }

        public String getIntro() {
            return intro;
        }

        public String getRedpacket_id() {
            return redpacket_id;
        }

        public double getRedpacket_price() {
            return redpacket_price;
        }

        public String getRedpacket_type() {
            return redpacket_type;
        }

        public String getRedpacket_url() {
            return redpacket_url;
        }

        public int getResidue() {
            return residue;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setAd_detail_url(String ad_detail_url) {
            this.ad_detail_url = ad_detail_url;
        }

        public void setAd_img_url(String ad_img_url) {
            this.ad_img_url = ad_img_url;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setRedpacket_id(String redpacket_id) {
            this.redpacket_id = redpacket_id;
        }

        public void setRedpacket_price(double redpacket_price) {
            this.redpacket_price = redpacket_price;
        }

        public void setRedpacket_type(String redpacket_type) {
            this.redpacket_type = redpacket_type;
        }

        public void setRedpacket_url(String redpacket_url) {
            this.redpacket_url = redpacket_url;
        }

        public void setResidue(int residue) {
            this.residue = residue;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
