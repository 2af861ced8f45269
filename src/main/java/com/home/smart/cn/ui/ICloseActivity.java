/*
 * Shows an instruction step with a title, a next button and a back button. The series key,
 * category and manufacturer name arrive as intent extras and are forwarded unchanged to
 * IWifiActivity when next is pressed, while back just finishes.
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

/**
 * 关电 WiFi设置
 */
public class ICloseActivity extends BaseActivity implements View.OnClickListener {


    private Button btn_next_step;
    private RelativeLayout rl_back;
    private TextView tv_fu_title;

    String converttype; //系列类别的键
    String convertserice; //系列类别
    String converTname;  //系列厂商名字

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        // A missing extra stays null here and is forwarded to IWifiActivity as null.
        converttype = intent.getStringExtra("converttype");
        convertserice = intent.getStringExtra("convertserice");
        converTname = intent.getStringExtra("convername");
        Log.i("GGG", "  ----------------------------ICloseActivity---------------------------------------- ");
        Log.i("GGG", "Wifi绑定界面 系列 " + converttype + " 类别 " + convertserice + " 第三方注册名称 " + converTname);
        return R.layout.actiivty_solrinor_close;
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
        tv_fu_title.setText(getResources().getString(R.string.xpower_solrinor_tip8));

    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                // The stored fields are passed explicitly, so setJump forwards exactly what
                // initLayout read.
                setJump(converttype, convertserice, converTname);
                break;
            case R.id.rl_back:
                finish();
                break;
        }

    }

    /**
     * 跳转到下一步操作
     *
     * @param converttype    系列类别的键
     * @param convertserice  系列类别
     * @param converttName   系列厂商名字
     */
    private void setJump(String converttype, String convertserice, String converttName) {
        Log.i("GGG", "跳转到下一个界面 系列 " + converttype + " 类别 " + convertserice + " 第三方注册名称 " + converttName);
        // The key "convername" is the same one this screen and IBindActivity read. Unlike back,
        // this path does not call finish(), so returning from IWifiActivity shows this screen
        // again.
        Intent intent = new Intent();
        intent.putExtra("converttype", converttype);
        intent.putExtra("convertserice", convertserice);
        intent.putExtra("convername", converttName);
        intent.setClass(this, IWifiActivity.class);
        startActivity(intent);
    }
}
