/* Stand-in for lzy ImagePicker 0.6 (com.lzy.widget:imagepicker): a folder of images (folder 0 holds all images). */
package com.lzy.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {
    public String name;
    public String path;
    public ImageItem cover;
    public ArrayList<ImageItem> images = new ArrayList<>();
}
