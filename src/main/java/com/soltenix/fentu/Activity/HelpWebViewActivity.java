/*
 * Shows a web page in a WebView: onCreate inflates the layout, binds the view with ButterKnife,
 * then initView loads the URL passed in the intent extra named "webView".
 */
package com.soltenix.fentu.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;

public class HelpWebViewActivity extends BaseActivity {


    @BindView(R.id.help_webView)
    WebView helpWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_web_view);
        // Binding must come before initView, which dereferences helpWebView.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("webView");
        // When StringUtils.isNotEmpty rejects the extra, nothing is loaded and the WebView stays
        // blank.
        if (StringUtils.isNotEmpty(url,true)){
            helpWebView.loadUrl(url);
        }
    }

    @Override
    protected void initData() {

    }
}
