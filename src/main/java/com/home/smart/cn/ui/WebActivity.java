package com.home.smart.cn.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;

/**
 * Shows the help page or video given as "weburl"; links open in the same view, and back goes back
 * through the visited pages first.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back, rl_add;
    private TextView tv_fu_title;
    private WebView web_view;
    private String weburl;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        weburl = intent.getStringExtra("weburl");
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setVisibility(View.INVISIBLE);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(R.string.screen_web_title));
        web_view = (WebView) findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tv_fu_title.setText(title);
            }
        });
    }

    @Override
    protected void initData() {
        if (BaseUitls.getEmptyDis(weburl)) {
            web_view.loadUrl(weburl);
        } else {
            BaseUitls.showShortToast(this, getResources().getString(R.string.screen_web_no_page));
        }
    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        web_view.destroy();
        super.onDestroy();
    }
}
