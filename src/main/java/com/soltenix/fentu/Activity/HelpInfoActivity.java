/*
 * Lists help topics fetched through HelpInfoPresenter, which initView creates with this activity
 * as its HelpCallback and asks to load at once. Each topic in the returned HelpInfo becomes a
 * tappable row added to llAddLL. Tapping a row opens HelpWebViewActivity with the topic's address
 * in a Bundle under the key webView.
 */
package com.soltenix.fentu.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.callback.HelpCallback;
import com.soltenix.fentu.bean.HelpInfo;
import com.soltenix.fentu.presenter.HelpInfoPresenter;

import java.util.List;

public class HelpInfoActivity extends BaseActivity implements HelpCallback {
    private static final String TAG = "HelpInfoActivity";
    @BindView(R.id.helpinfo_toolbar)
    Toolbar helpinfoToolbar;
    @BindView(R.id.ll_addLL)
    LinearLayout llAddLL;
    private HelpInfoPresenter helpInfoPersenter;

    @Override
    protected void initData() {

    }

    //动态创建的一个布局
    private void createLL(final HelpInfo.DataBean data) {
        // Builds one row: a vertical LinearLayout with the help_text_bg background and padding of
        // 60 px at the sides and 40 px top and bottom, holding a single TextView with the topic
        // title. The row is appended after any rows already present.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackground(getResources().getDrawable(R.drawable.help_text_bg));
        linearLayout.setPadding(60, 40, 60, 40);
        TextView textView = new TextView(this);
        textView.setText(data.getTitle());
        textView.setTextSize(getResources().getDimension(R.dimen.text_size_5));
        textView.setTextColor(getResources().getColor(R.color.text_color));
        linearLayout.addView(textView);
        llAddLL.addView(linearLayout);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("webView", "http://www.app.example/" + data.getUrl());
                skipActivityforClass(HelpInfoActivity.this, HelpWebViewActivity.class, b);
            }
        });
    }

    //来自p层的接口回调
    @Override
    public void getHelpData(HelpInfo bean) {
        // Rows are added in list order and never removed, so a second callback appends another
        // full set; an empty list adds nothing.
        List<HelpInfo.DataBean> data = bean.getData();
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                createLL(data.get(i));
            }
        }
    }

    @Override
    protected void initView() {
        // The load starts before the toolbar listener is set, so setContentView and binding must
        // already have run in onCreate.
        helpInfoPersenter = new HelpInfoPresenter(this);
        helpInfoPersenter.loadHelpData();
        helpinfoToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_info);
        ButterKnife.bind(this);
        initView();
        initData();
    }


}
