/*
 * Shows an about screen with the app's version and a tappable phone line. onCreate inflates the
 * layout and binds the toolbar and both text views. initView then wires back navigation and fills
 * in the version, and initData makes the phone text open the dialer.
 */
package com.soltenix.fentu.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;

public class AboutFentuActivity extends BaseActivity {

    @BindView(R.id.about_toolbar)
    Toolbar aboutToolbar;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_phone)
    TextView tvPhone;


    @Override
    protected void initData() {
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the fixed number filled in, and the user
                // still places the call.
                Intent intent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + "010-55501234"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        aboutToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String version = getVersion();
        tvVersion.setText(version);
    }

    /**
     * Reads the version name of this app's own package. Any exception during the lookup is
     * printed, and the fallback "1.1.0" is returned instead.
     */
    public String getVersion() {
        String versionName = "1.1.0";
        try  {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "1.1.0";
        }
        return versionName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_fentu);
        // Binding must follow setContentView, because the views it looks up exist only after
        // inflation, and it must come before initView, which uses them.
        ButterKnife.bind(this);
        initView();
        initData();

    }
}
