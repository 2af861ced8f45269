/*
 * Lets the user choose between two kinds of button action before the action is edited. The
 * panel-button details arrive as intent extras. A tap on the top or bottom row sets type and
 * isCheck, and setjump forwards everything to YBLSenceActivity and closes this screen.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;

public class YBLSelectSencceActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.iv_klx)
    ImageView ivKlx;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.re_top)
    RelativeLayout reTop;
    @Bind(R.id.re_bottom)
    RelativeLayout reBottom;
    private Context context;
    /**
     * These values are read from the incoming intent in initLayout and passed on unchanged by
     * setjump; missing int extras become 0 and a missing button_name stays null.
     */
    private String button_name;
    private int button_id;
    private int real_panel_key;
    private int bind_dev_id;
    private int scene_id;
    /**
     * The type read from the intent is always replaced by a row tap before setjump sends it, so
     * only 0 or 1 is ever forwarded.
     */
    private int type;
    private  boolean isCheck=false ;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        button_id = intent.getIntExtra("button_id", 0);
        real_panel_key = intent.getIntExtra("real_panel_key", 0);
        bind_dev_id = intent.getIntExtra("bind_dev_id", 0);
        scene_id = intent.getIntExtra("scene_id", 0);
        type = intent.getIntExtra("type", 0);
        button_name = intent.getStringExtra("button_name");
        return R.layout.activity_ybl_match_sence;
    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void initView() {
        context = this;
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.re_bottom,R.id.re_top, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.re_top:
                // Top row gives type 0 and isCheck false, which makes YBLSenceActivity's bottom
                // button open YBLSwitchActivity.
                type = 0;
                isCheck = false;
                Log.i("LLL", " isc "+ type +" "+ isCheck);
                setjump();
                break;
            case R.id.re_bottom:
                // Bottom row gives type 1 and isCheck true, so YBLSenceActivity's bottom button
                // opens the scene picker YBLSelectSenceActivity instead.
                type= 1  ;
                isCheck = true;
                Log.i("LLL", " isc "+ type +" "+ isCheck);
               setjump();
                break;
        }
    }
/**
 * Uses the context set in initView, so it must not run before initView. Finishing right after
 * startActivity removes this chooser from the back stack, so Back from the next screen does not
 * return here.
 */
private  void setjump(){

    Intent it =new Intent(context, YBLSenceActivity.class);
    it.putExtra("button_id", button_id);
    it.putExtra("type", type);
    it.putExtra("button_name", button_name);
    it.putExtra("real_panel_key", real_panel_key);
    it.putExtra("bind_dev_id", bind_dev_id);
    it.putExtra("scene_id", scene_id);
    it.putExtra("isCheck", isCheck);
    startActivity(it);
    Log.i("LLL", "button_name: " + button_name);
    finish();
}
}
