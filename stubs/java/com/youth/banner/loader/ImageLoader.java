/* Stand-in for youth5201314 banner 1.4 (com.youth.banner:banner), not served by Maven Central: the
 * app supplies how a page's image is shown. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
