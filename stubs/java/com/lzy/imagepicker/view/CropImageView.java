/* Stand-in for lzy ImagePicker 0.6 (com.lzy.widget:imagepicker): the app only names the crop style
 * enum of this view, so only the enum is kept (the crop itself is done by ui.ImageCropActivity). */
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
