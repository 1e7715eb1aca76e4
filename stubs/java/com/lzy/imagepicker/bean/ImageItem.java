/* Stand-in for lzy ImagePicker 0.6 (com.lzy.widget:imagepicker), not served by Maven Central: one image of the device. */
package com.lzy.imagepicker.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && TextUtils.equals(path, ((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
