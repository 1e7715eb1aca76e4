/*
 * Shows a picture full-size from the file path given in the intent extra "beChooseBit", under a
 * toolbar whose navigation button closes the screen. onCreate binds the views before initView and
 * initData, which both use them.
 */
package com.soltenix.fentu.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;

import java.io.File;

public class LookLargeActivity extends BaseActivity {

    @BindView(R.id.hide_toolbar)
    Toolbar hideToolbar;
    @BindView(R.id.iv_largeHide)
    ImageView ivLargeHide;
    Bitmap bechooseBit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_large);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        hideToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // Nothing is shown when the extra is absent, rejected by StringUtils.isNotEmpty, or names
        // no existing file; decodeFile without options reads the image at its full resolution.
        String beChooseBit=getIntent().getStringExtra("beChooseBit");
        if(StringUtils.isNotEmpty(beChooseBit,true)){
            if(new File(beChooseBit).exists()){
                Bitmap mBimap=BitmapFactory.decodeFile(beChooseBit);
                ivLargeHide.setImageBitmap(mBimap);
            }
        }
    }

}
