/*
 * Lets the user pick on or off for a device and stores that choice against a panel button through
 * the cloud. initLayout reads the ids and the device kind from the intent. The two rows call
 * setAction, which turns the pick into an action and opt pair for the device's series, and they
 * mark the chosen row. The save button posts both with bindButton. On success RxBus event 1012 is
 * posted and the screen closes; a failure leaves it open with a toast.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.WebUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import org.json.JSONObject;

/**
 * Chooses what a panel button (panel_devId, button_id) does with the device picked on
 * PanelActiveActivity: switch it on or off. Saving binds the action to the button in the cloud.
 */
public class PanelOpenActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back, rl_add, re_open, re_close;
    private ImageView iv_open_right, iv_stop_right;
    private TextView tv_fu_title, tv_store;
    /**
     * bind_devId is the device to control; panel_devId and button_id name the button. Missing int
     * extras read as 0.
     */
    private int bind_devId, device_series, panel_devId, button_id;
    private String device_type, device_name;
    /**
     * Empty until on or off is chosen.
     */
    private String action = "";
    /**
     * The value sent with action: "OPEN"/"CLOSE" or "1"/"0", depending on the series.
     */
    private String opt = "";

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        bind_devId = intent.getIntExtra("bind_devId", 0);
        device_series = intent.getIntExtra("device_series", 0);
        device_type = intent.getStringExtra("device_type");
        device_name = intent.getStringExtra("device_name");
        panel_devId = intent.getIntExtra("panel_devId", 0);
        button_id = intent.getIntExtra("button_id", 0);
        return R.layout.activity_panel_open;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        // The top right item acts as save here, labelled through tv_store.
        rl_add.setOnClickListener(this);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(device_name);
        tv_store = (TextView) findViewById(R.id.tv_store);
        tv_store.setText(getResources().getString(R.string.xpower_i_store));
        re_open = (RelativeLayout) findViewById(R.id.re_open);
        re_open.setOnClickListener(this);
        re_close = (RelativeLayout) findViewById(R.id.re_close);
        re_close.setOnClickListener(this);
        iv_open_right = (ImageView) findViewById(R.id.iv_open_right);
        // Neither check mark shows until a row is picked.
        iv_open_right.setVisibility(View.INVISIBLE);
        iv_stop_right = (ImageView) findViewById(R.id.iv_stop_right);
        iv_stop_right.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {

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
            case R.id.re_open:
                // Only the check mark of the latest pick stays visible.
                setAction(true);
                iv_open_right.setVisibility(View.VISIBLE);
                iv_stop_right.setVisibility(View.INVISIBLE);
                break;
            case R.id.re_close:
                setAction(false);
                iv_open_right.setVisibility(View.INVISIBLE);
                iv_stop_right.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_add:
                // The save goes ahead only when getEmptyDis accepts action, which stays empty
                // until a row has been picked; otherwise a tip toast is shown.
                if (BaseUitls.getEmptyDis(action)) {
                    bindButton();
                } else {
                    BaseUitls.showShortToast(this, getResources().getString(R.string.tips_snece_3));
                }
                break;
        }
    }

    /**
     * The same actions as the scene screens use: motors of series 6 (type 15 runs reversed),
     * series 2 panels, and a plain switch for the rest.
     */
    private void setAction(boolean open) {
        // Example: series 6 with type "15" and open picked sends MotorOpt with CLOSE, while any
        // other series 6 type sends MotorOpt with OPEN.
        if (device_series == 6) {
            action = "MotorOpt";
            if ("15".equals(device_type)) {
                opt = open ? "CLOSE" : "OPEN";
            } else {
                opt = open ? "OPEN" : "CLOSE";
            }
        } else if (device_series == 2) {
            action = "PANEL";
            opt = open ? "OPEN" : "CLOSE";
        } else {
            // Every series other than 6 and 2 lands here and sends "1" or "0".
            action = "doSwitch";
            opt = open ? "1" : "0";
        }
    }

    private void bindButton() {
        JSONObject cmd = BaseUitls.bindPanelCmd(device_series, panel_devId, button_id, bind_devId, action, opt);
        // The saved access token goes along with the command.
        String token = BaseUitls.getString(this, "access_token", "");
        X3HttpUtils.getInstance().postXJsonsString(WebUtils.CONTROL_API_PANEL_BUTTON, cmd.toString(), token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                // Only a result of 0 from analysesNomal counts as saved. Any other value shows the
                // failure toast and keeps the screen open.
                if (BaseUitls.analysesNomal(s) == 0) {
                    RxBus.getDefault().post(1012, "bind"); // the panel screen shows its keys again
                    BaseUitls.showShortToast(PanelOpenActivity.this, getResources().getString(R.string.tips_sett_sucess));
                    finish();
                } else {
                    BaseUitls.showShortToast(PanelOpenActivity.this, getResources().getString(R.string.tips_setting_false));
                }
            }

            @Override
            public void onFail(String s) {
                // A failed request shows the same toast as a rejected save. The pick is kept, so
                // save can be tried again.
                BaseUitls.showShortToast(PanelOpenActivity.this, getResources().getString(R.string.tips_setting_false));
            }
        });
    }
}
