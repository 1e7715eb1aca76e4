/*
 * Lets the user type a name. The toolbar save item hands a non-empty name back to the caller as
 * "changeName" with result code 0 and closes the screen; an empty name only shows a toast. The
 * back arrow closes without setting a result, and initData does nothing.
 */
package com.soltenix.fentu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;

public class ChangeNameActivity extends BaseActivity {
    @BindView(R.id.name_toolbar)
    Toolbar nameToolbar;
    @BindView(R.id.et_changeName)
    EditText etChangeName;
    @BindView(R.id.activity_change_name)
    LinearLayout activityChangeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The save menu is inflated before the listener that reacts to its top_save item.
        nameToolbar.inflateMenu(R.menu.toolbar_save_menu);
        nameToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int menuId = item.getItemId();
                // Other menu items fall through and are still reported as handled by the true
                // below.
                if (menuId == R.id.top_save) {
                    String nameStr = etChangeName.getText().toString();
                    // Only the emptiness check uses StringUtils; the returned name is the text
                    // exactly as typed.
                    if (StringUtils.isNotEmpty(nameStr, true)) {
                        Intent intent = new Intent();
                        intent.putExtra("changeName", nameStr);
                        ChangeNameActivity.this.setResult(0, intent);
                        finish();
                    } else {
                        Toast.makeText(ChangeNameActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
    }
}
