/*
 * Shows two password fields under a toolbar whose complete item checks that both are non-empty and
 * identical. Each failed check shows a toast and returns false from the menu listener. When all
 * checks pass, the listener returns true and no request or navigation follows. The navigation icon
 * closes the screen.
 */
package com.soltenix.fentu.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;

public class ForgetPassCompleteActivity extends BaseActivity {


    @BindView(R.id.changepass_complete_toolbar)
    Toolbar changepassCompleteToolbar;
    @BindView(R.id.et_pass_one)
    EditText etPassOne;
    @BindView(R.id.et_pass_two)
    EditText etPassTwo;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        changepassCompleteToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        changepassCompleteToolbar.inflateMenu(R.menu.toolbar_complete);
        changepassCompleteToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.top_complete) {
                    // Here checkNotEmpty receives the EditText itself, whereas ForgetPassActivity
                    // passes the text string. The equality check below is exact, so a difference
                    // in case or a trailing space counts as a mismatch.
                    if (!StringUtils.checkNotEmpty(etPassOne, true)) {
                        Toast.makeText(ForgetPassCompleteActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (!StringUtils.checkNotEmpty(etPassTwo, true)) {
                        Toast.makeText(ForgetPassCompleteActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (!etPassOne.getText().toString().equals(etPassTwo.getText().toString())) {
                        Toast.makeText(ForgetPassCompleteActivity.this, "两个密码不一样", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound IDs must exist in activity_register_complete, or ButterKnife.bind fails before
        // initView runs.
        setContentView(R.layout.activity_register_complete);
        ButterKnife.bind(this);
        initView();
        initData();
    }

}
