/*
 * Groups a storage path string, an integer position and a template Bitmap.
 */
package com.soltenix.fentu.bean;

import android.graphics.Bitmap;

public class HideBean {
    private String store_path;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Declared after its accessors; Java field order does not affect them.
     */
    private int pos;
    /**
     * Held by reference, so the Bitmap stays reachable while this object is.
     */
    private Bitmap template_bit;

    public String getStore_path() {
        return store_path;
    }

    public void setStore_path(String store_path) {
        this.store_path = store_path;
    }

    public Bitmap getTemplate_bit() {
        return template_bit;
    }

    public void setTemplate_bit(Bitmap template_bit) {
        this.template_bit = template_bit;
    }
}
