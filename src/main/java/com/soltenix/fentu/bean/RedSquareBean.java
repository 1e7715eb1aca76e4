/*
 * Holds a status envelope and a list of DataBean entries, each combining a user's avatar, name and
 * intro with an id, price, type, count and url, plus ad image and detail URLs and share title,
 * details and icon. It is a plain holder: every getter returns the field as set, and nothing
 * relates the fields to one another.
 */
package com.soltenix.fentu.bean;

import java.util.List;

public class RedSquareBean {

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

        private String avatar;
        private String user_name;
        private String intro;
        private String redpacket_id;
        /**
         * A float keeps only about seven significant digits, so e.g. 0.1f is stored as
         * 0.100000001. RedWXDetailBean holds a value of the same name as a double, so copying
         * between the two narrows or widens the value.
         */
        private float redpacket_price;
        private int add_time;
        private String ad_img_url;
        private String ad_detail_url;
        /**
         * An int here, while RedWXDetailBean holds redpacket_type as a String; moving a value
         * between them needs an explicit conversion such as Integer.parseInt, which throws on
         * non-numeric text.
         */
        private int redpacket_type;
        /**
         * No residue field exists in this class, unlike RedDetailBean and RedWXDetailBean.
         */
        private int count;
        private String redpacket_url;
        private String share_details;
        private String share_icon;
        private String share_title;
        /**
         * is_use and is_use_icon are two separate int flags; setting one does not change the
         * other.
         */
        private int is_use;
        private int is_use_icon;

        public String getAd_detail_url() {
            return ad_detail_url;
        }

        public String getAd_img_url() {
            return ad_img_url;
        }

        public int getAdd_time() {
            return add_time;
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

        public int getIs_use_icon() {
            return is_use_icon;
        }

        public String getRedpacket_id() {
            return redpacket_id;
        }

        public float getRedpacket_price() {
            return redpacket_price;
        }

        public int getRedpacket_type() {
            return redpacket_type;
        }

        public String getRedpacket_url() {
            return redpacket_url;
        }

        public String getShare_details() {
            return share_details;
        }

        public String getShare_icon() {
            return share_icon;
        }

        public String getShare_title() {
            return share_title;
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

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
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

        public void setIs_use_icon(int is_use_icon) {
            this.is_use_icon = is_use_icon;
        }

        public void setRedpacket_id(String redpacket_id) {
            this.redpacket_id = redpacket_id;
        }

        public void setRedpacket_price(float redpacket_price) {
            this.redpacket_price = redpacket_price;
        }

        public void setRedpacket_type(int redpacket_type) {
            this.redpacket_type = redpacket_type;
        }

        public void setRedpacket_url(String redpacket_url) {
            this.redpacket_url = redpacket_url;
        }

        public void setShare_details(String share_details) {
            this.share_details = share_details;
        }

        public void setShare_icon(String share_icon) {
            this.share_icon = share_icon;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
