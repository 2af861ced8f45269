/*
 * Screen for a smart door lock that sends a typed password to a remote service to switch the lock
 * on. initLayout reads the user and device details from the launching Intent. initView loads the
 * saved access token and wires the back, settings and confirm controls. A confirm tap posts the
 * password through setOpen, and the service's answer is shown to the user only as a toast.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能门锁：输入密码开锁
 */
public class SmartLockActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Access token loaded in initView and sent with each device request; it stays empty if none
     * was saved.
     */
    String tokens = "";

    RelativeLayout mBack;
    private TextView mTitle;
    private RelativeLayout mSett;

    private int mUserid;
    private String mDeviceName;
    private int mDeviceId;
    private int iscommon;
    private ImageView iv_change_state;
    private ImageView btn_open;
    private ImageView btn_puase;
    private ImageView btn_end;
    private EditText edit_lock_pwd;
    private TextView tv_sure;
    /**
     * motorPos and switchStatus come from the Intent but are only logged on this screen.
     */
    int motorPos = 0;
    boolean switchStatus;

    @Override
    protected int initLayout() {
        // Extras missing from the Intent fall back to 0, null or false, so a launch without
        // deviceid sends device id 0.
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        motorPos = intent.getIntExtra("motorPos", 0);
        switchStatus = intent.getBooleanExtra("switchStatus", false);
        return R.layout.actiivty_kk_samrtlock;
    }

    @Override
    protected void initView() {
        tv_sure = findViewById(R.id.tv_sure);
        edit_lock_pwd = findViewById(R.id.edit_lock_pwd);
        Log.i("LLLL", "switchStatus " + switchStatus + " motorPos " + motorPos);

        tokens = BaseUitls.getString(this, "access_token", "");
        mBack = findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTitle = findViewById(R.id.tv_fu_title);
        mTitle.setText("智能门锁");
        mSett = findViewById(R.id.rl_add);
        mSett.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the request in two layers: the password and on flag are serialized by
     * BaseUitls.getSendMsg into one string, which is sent as actionArg next to devid and action.
     * For the confirm button, action is "LockSwitch" and on is true.
     */
    public void setOpen(String action, String openPwd, boolean isOpen) {

        Map<String, Object> map1 = new HashMap<>();
        map1.put("password", openPwd);

        map1.put("on", isOpen);

        String map_data1 = BaseUitls.getSendMsg(map1);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("devid", mDeviceId);
        map2.put("action", action);
        map2.put("actionArg", map_data1);
        X3HttpUtils.getInstance().postXJson("http://api.example:8084/api/kzn/optionDevice", map2, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                Log.i("KKK", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // An errCode of 0 counts as success and any other value as failure. A reply
                    // that is not JSON or lacks errCode throws JSONException, which only prints a
                    // trace and shows no toast.
                    if (jsonObject.getInt("errCode") == 0) {
                        BaseUitls.showShortToast(SmartLockActivity.this, "开锁成功");
                    } else {
                        BaseUitls.showShortToast(SmartLockActivity.this, "开锁失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String eMsg) {
                // A failed request is only logged, so the user gets no feedback.
                Log.i("LLLL", eMsg);
            }
        });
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
            case R.id.rl_add:
                // Passes on the same four extras this screen received, but not motorPos or
                // switchStatus.
                Intent intent = new Intent(SmartLockActivity.this, KokenInfoActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("devicename", mDeviceName);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("iscommon", iscommon);
                startActivity(intent);
                break;
            case R.id.tv_sure:
                // The password is sent exactly as typed, even when empty, since nothing here
                // checks it.
                setOpen("LockSwitch", edit_lock_pwd.getText().toString(), true);
                break;

        }

    }
}
