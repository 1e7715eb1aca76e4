/*
 * Shows the edit-test screen: onCreate inflates its layout, has ButterKnife fill the three
 * annotated view fields from it, and then runs initData, which needs myButton to be bound.
 */
package com.soltenix.fentu.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.R;
import com.lzy.imagepicker.ImagePicker;

public class EditTestActivity extends AppCompatActivity {

    /**
     * Filled by the generated binding's constructor from the id in the annotation; null before
     * ButterKnife.bind runs and again after unbind.
     */
    @BindView(R.id.mytext_all)
    LinearLayout mytextAll;
    @BindView(R.id.textImg)
    ImageView textImg;
    @BindView(R.id.myButton)
    Button myButton;
    private ImagePicker imagePicker;
    public static final int REQUEST_PERMISSION_STORAGE = 0x01;
    public static final int REQUEST_PERMISSION_CAMERA = 0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_test);
        // bind must follow setContentView because the lookup searches the inflated layout; if
        // initData ran earlier, myButton would still be null.
        ButterKnife.bind(this);
        initData();

    }


    private void initData() {

        myButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
