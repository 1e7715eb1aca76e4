/*
 * Holds a status envelope and a list of DataBean entries. Each entry has an id, image, details,
 * tag, title, url, an is_use flag and a type code. It is a plain holder with no behaviour: setters
 * store what they are given and getters return the stored references.
 */
package com.soltenix.fentu.bean;

import java.util.List;

public class RedBannerBean {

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

        private int id;
        private String ad_img;
        private String ad_details;
        private String ad_tag;
        private String ad_title;
        /**
         * Typed Object, so it holds whatever value is assigned, including null. Callers must check
         * its runtime type before casting, e.g. to String.
         */
        private Object ad_url;
        /**
         * is_use and ad_type are raw ints; no constant or check in this class limits their values.
         */
        private int is_use;
        private int ad_type;

        public String getAd_details() {
            return ad_details;
        }

        public String getAd_img() {
            return ad_img;
        }

        public String getAd_tag() {
            return ad_tag;
        }

        public String getAd_title() {
            return ad_title;
        }

        public int getAd_type() {
            return ad_type;
        }

        public Object getAd_url() {
            return ad_url;
        }

        public int getId() {
            return id;
        }

        public int getIs_use() {
            return is_use;
        }

        public void setAd_details(String ad_details) {
            this.ad_details = ad_details;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public void setAd_tag(String ad_tag) {
            this.ad_tag = ad_tag;
        }

        public void setAd_title(String ad_title) {
            this.ad_title = ad_title;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }

        public void setAd_url(Object ad_url) {
            this.ad_url = ad_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_use(int is_use) {
            this.is_use = is_use;
        }
    }
}
