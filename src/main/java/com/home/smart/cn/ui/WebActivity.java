/*
 * Loads the url passed in the intent into a WebView under a fixed title, shows a toast instead
 * when getEmptyDis rejects the url, and destroys the WebView when the screen goes away.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;

/**
 * Shows the help page or video given as "weburl".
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
    }

    @Override
    protected void initData() {
        // Without a url the page stays blank and only the toast explains why; the screen stays
        // open until back is pressed.
        if (BaseUitls.getEmptyDis(weburl)) {
            // The page loads with the WebView's default settings, since nothing here changes them
            // or sets a client.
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
    protected void onDestroy() {
        // Releases the WebView's internal state; the view must not be used after this call.
        web_view.destroy();
        super.onDestroy();
    }
}
