/*
 * Mutable holder that pairs a status triple (errcode, errstr, ret) with a list of entries, each a
 * template id and its class string. There is no logic: getters and setters pass fields straight
 * through, and the list is stored without copying.
 */
package com.soltenix.fentu.bean;

import java.util.List;

public class TempType {
    private int errcode;
    private String errstr;
    private int ret;
    /**
     * Null until setData is called, which is a different state from an empty list; callers that
     * iterate it must check first.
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
     * One list entry; template_id defaults to 0 and template_class to null until their setters
     * run.
     */
    public static class DataBean {
        private String template_class;
        private int template_id;

        public String getTemplate_class() {
            return template_class;
        }

        public int getTemplate_id() {
            return template_id;
        }

        public void setTemplate_class(String template_class) {
            this.template_class = template_class;
        }

        public void setTemplate_id(int template_id) {
            this.template_id = template_id;
        }
    }

}
