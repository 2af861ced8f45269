/*
 * Shows a setup guide step that receives a device series, category and registered name from the
 * previous screen and passes the same three values on to ICloseActivity when the next button is
 * pressed. The back area finishes the screen. A video link, hidden at start, opens WebActivity
 * with a URL that CommonUtils.getSPURL derives from the category.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.CommonUtils;

public class ILeadActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_fu_title;
    private Button btn_next_step;
    private TextView tv_vidio;
    /**
     * Held unchanged between initLayout and setJump; the name travels under the extra key
     * "convername".
     */
    String converttype, convertserice, converTname;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        converttype = intent.getStringExtra("converttype");
        convertserice = intent.getStringExtra("convertserice");
        converTname = intent.getStringExtra("convername");
        Log.i("GGG", "  ----------------------------ILeadActivity---------------------------------------- ");
        Log.i("GGG", "Wifi绑定界面 系列 " + converttype + " 类别 " + convertserice + " 第三方注册名称 " + converTname);
        return R.layout.actiivty_solrinor_lead;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        btn_next_step = (Button) findViewById(R.id.btn_next_step);
        btn_next_step.setOnClickListener(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(R.string.xpower_solrinor_tip));
        tv_vidio = (TextView) findViewById(R.id.tv_vidio);
        // Hidden but still wired, so it opens the web page only if it is made visible elsewhere.
        tv_vidio.setVisibility(View.INVISIBLE);
        tv_vidio.setOnClickListener(this);
    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_next_step:
                setJump(converttype, convertserice, converTname);
                break;
            case R.id.tv_vidio:
                // The page shown depends only on the category value, not on the series or name.
                String devUrl = CommonUtils.getSPURL(convertserice);
                Log.i("GGG", "类别   "+convertserice+" devUrl "+devUrl+"---------------------------------------");
                Intent intent = new Intent();
                intent.putExtra("weburl", devUrl);
                intent.setClass(this, WebActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Re-sends the three values under the same keys that initLayout read, so the next screen
     * receives them exactly as this one did; this activity stays on the back stack.
     */
    private void setJump(String type, String convertserice, String comname) {
        Log.i("GGG", "跳转到下一个界面 系列 " + type + " 类别 " + convertserice + " 第三方注册名称 " + comname);
        Intent intent = new Intent();
        intent.putExtra("converttype", type);
        intent.putExtra("convertserice", convertserice);
        intent.putExtra("convername", comname);
        intent.setClass(this, ICloseActivity.class);
        startActivity(intent);
    }
}
