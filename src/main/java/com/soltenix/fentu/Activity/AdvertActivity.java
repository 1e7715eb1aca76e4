/*
 * Shows a picture handed in as an ImageItem extra in a zoomable PhotoView and lets the user
 * confirm it. On the toolbar's complete item, the view's bitmap is scaled to 696 by 232 and saved.
 * Its path then goes back to the caller under "advert_image" with result code 6.
 */
package com.soltenix.fentu.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.UI.photoview.PhotoView;
import com.soltenix.fentu.util.BitmapUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;

public class AdvertActivity extends BaseActivity {
    @BindView(R.id.advert_toolbar)
    Toolbar advertToolbar;
    @BindView(R.id.piv_advert)
    PhotoView pivAdvert;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        final ImageItem imageItem = (ImageItem) getIntent().getSerializableExtra("imagePath");
        // Nothing is loaded when the extra is absent or its path fails StringUtils.check. The
        // toolbar is still set up either way.
        if (imageItem != null && StringUtils.check(imageItem.path, true)) {
            // Glide decodes the file asynchronously as a Bitmap, so the callback can compare its
            // width with the view before choosing how to show it.
            Glide.with(this)
                    .load(imageItem.path)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (bitmap != null) {
                                // If the view has not been laid out yet, its width is 0 and this
                                // test fails, so the else branch lets Glide size the image itself.
                                if (bitmap.getWidth() < pivAdvert.getWidth()) {
                                    // Gives the height that matches the view's width while keeping
                                    // the aspect ratio, and the float cast makes the division
                                    // fractional. Example: a view 1080 wide and a bitmap 540 by
                                    // 300 give 1080/540*300 = 600.
                                    float scaleHeight = (float) pivAdvert.getWidth()/bitmap.getWidth()*bitmap.getHeight();
                                    // The cast truncates toward zero, so 600.9 becomes 600.
                                    int height = (int) scaleHeight;
                                    bitmap = BitmapUtils.scaleBitmap(bitmap, pivAdvert.getWidth(), height);
                                    pivAdvert.setImageBitmap(bitmap);
                                } else {
                                    // Loads the same path a second time, straight into the
                                    // PhotoView, and leaves the sizing to Glide.
                                    Glide.with(AdvertActivity.this).load(imageItem.path).into(pivAdvert);
                                }
                            }
                        }
                    });
        }
        advertToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        advertToolbar.inflateMenu(R.menu.toolbar_white_complete);
        advertToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the complete item builds a result, but every item click is reported as
                // handled by returning true.
                if (item.getItemId() == R.id.top_white_complete) {
                    Intent intent = new Intent();
                    Bitmap navBitmap = BitmapUtils.getViewBitmap(pivAdvert);
                    Bitmap shareBitmap = BitmapUtils.scaleBitmap(navBitmap,696, 232);
                    File desFile = BitmapUtils.saveBitmapToFentuShare(AdvertActivity.this, shareBitmap);
                    // The saved file's absolute path is sent back. An empty string goes in its
                    // place when that path fails StringUtils.check.
                    if (StringUtils.check(desFile.getAbsolutePath(), true)) {
                        intent.putExtra("advert_image", desFile.getAbsolutePath());
                    } else {
                        intent.putExtra("advert_image", "");
                    }
                    // The result is posted with code 6, not RESULT_OK, before the activity
                    // finishes.
                    setResult(6, intent);
                    AdvertActivity.this.finish();
                }
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        ButterKnife.bind(this);
        initView();
        initData();
    }
}
