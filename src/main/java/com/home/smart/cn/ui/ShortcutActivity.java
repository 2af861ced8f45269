/*
 * Shows a three-slot shortcut panel for one panel device, using the device id, user id and name
 * from the launching intent. A POST to the panel find endpoint returns what is bound to each slot,
 * and the reply is drawn per slot as a name, a device-type icon and an on/off dot. The last device
 * type parsed for each slot is kept in btn1Dev to btn3Dev. The tap and long-press handlers test it
 * to choose between opening PanelActiveActivity and showing the bottom edit popup. An RxBus event
 * with code 1012 runs the same fetch again, and because the token and view references are filled
 * in initView, initView has to run before initData or any fetch.
 */
package com.home.smart.cn.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.PanalBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe;
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 快捷面板
 */
public class ShortcutActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mBack, rl_add;
    private TextView tv_fu_title;
    String tokens = "";
    /**
     * User id, device name and panel device id come from the launch extras and are passed on
     * unchanged to the activities this screen opens.
     */
    private int mUserid;
    private String mDeviceName;
    private int mDeviceId;
    String imei = "";
    private String devMac;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        power = intent.getIntExtra("power", 0);
        return R.layout.actiivty_shortcut;
    }

    @Override
    protected void onResumes() {

    }

    /**
     * Looks up the slot views and registers this activity with RxBus, paired with the unregister
     * in onDestroy. parent is a separate inflation of the same layout that serves only as the
     * anchor passed to the bottom popup.
     */
    @SuppressLint("InflateParams")
    protected void initView() {
        parent = LayoutInflater.from(ShortcutActivity.this).inflate(R.layout.actiivty_shortcut, null);
        RxBus.getDefault().register(this);
        // The stored access token, with an empty default, is sent with every panel request made by
        // this screen.
        tokens = BaseUitls.getString(this, "access_token", "");
        btn_iv_1 = findViewById(R.id.btn_iv_1);
        btn_iv_1.setOnClickListener(this);
        // A long press shows the edit popup only when BaseUitls.getEmptyDis is true for slot 1's
        // stored device type. mActiveBtn then records the slot the popup acts on; it can be set
        // after showing because it is read only when a popup button is clicked. Returning true
        // consumes the press, so no ordinary click follows.
        btn_iv_1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (BaseUitls.getEmptyDis(btn1Dev)) {
                    showBottonWindow();
                    mActiveBtn = 1;
                }
                return true;
            }
        });
        btn_iv_2 = findViewById(R.id.btn_iv_2);
        btn_iv_2.setOnClickListener(this);
        // Same rule as slot 1, using btn2Dev and slot number 2.
        btn_iv_2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (BaseUitls.getEmptyDis(btn2Dev)) {
                    showBottonWindow();
                    mActiveBtn = 2;
                }
                return true;
            }
        });
        btn_iv_3 = findViewById(R.id.btn_iv_3);
        // Same rule for slot 3; here the click listener is attached after the long-press listener,
        // which does not change behaviour.
        btn_iv_3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (BaseUitls.getEmptyDis(btn3Dev)) {
                    showBottonWindow();
                    mActiveBtn = 3;
                }
                return true;
            }
        });
        btn_iv_3.setOnClickListener(this);
        // The *_change views carry the device-type icon while btn_iv_1 to btn_iv_3 carry the
        // on/off dot; setData updates both.
        btn_iv_1_change = findViewById(R.id.btn_iv_1_change);
        btn_iv_2_change = findViewById(R.id.btn_iv_2_change);
        btn_iv_3_change = findViewById(R.id.btn_iv_3_change);

        tv_dev_name_1 = findViewById(R.id.tv_dev_name_1);
        tv_dev_name_2 = findViewById(R.id.tv_dev_name_2);
        tv_dev_name_3 = findViewById(R.id.tv_dev_name_3);

        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText("快捷面板");

    }

    @Override
    protected void initData() {
        // Fetches the panel for the device id from the intent; the views are filled later, when
        // the request callback hands the reply to update.
        seSearchPanelList(mDeviceId);
    }

    //刷新面板控制界面
    @Subscribe(code = 1012, threadMode = ThreadMode.MAIN)
    public void event(String data) {
        // RxBus delivers this on the main thread for code 1012; the payload is only logged, and
        // the refresh always reloads mDeviceId rather than anything carried in data.
        Log.i("OOOO", data + " data");
        seSearchPanelList(mDeviceId);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add:
                // Opens KokenInfoActivity with the same user, device name, device id and iscommon
                // values this screen was started with.
                intent = new Intent(this, KokenInfoActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("devicename", mDeviceName);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("iscommon", iscommon);
                startActivity(intent);
                break;
            case R.id.btn_iv_1:
                // A tap opens PanelActiveActivity for slot 1 only when getEmptyDis is false for
                // btn1Dev, the opposite condition to the long press; the slot number travels as
                // button_id.
                if (BaseUitls.getEmptyDis(btn1Dev)) {
                    return;
                }
                intent = new Intent(this, PanelActiveActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("panel_devId", mDeviceId);
                intent.putExtra("button_id", 1);
                startActivity(intent);
                break;
            case R.id.btn_iv_2:
                if (BaseUitls.getEmptyDis(btn2Dev)) {
                    return;
                }
                intent = new Intent(this, PanelActiveActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("panel_devId", mDeviceId);
                intent.putExtra("button_id", 2);
                startActivity(intent);
                break;
            case R.id.btn_iv_3:
                if (BaseUitls.getEmptyDis(btn3Dev)) {
                    return;
                }
                intent = new Intent(this, PanelActiveActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("panel_devId", mDeviceId);
                intent.putExtra("button_id", 3);
                startActivity(intent);
                break;


            case R.id.btn_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.btn_delete:
                mPopupWindow.dismiss();
                break;
            case R.id.btn_edit:
                // Dismissing first runs the dismiss listener, which restores full window opacity,
                // before PanelActiveActivity opens for the slot saved in mActiveBtn.
                mPopupWindow.dismiss();
                intent = new Intent(this, PanelActiveActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("panel_devId", mDeviceId);
                intent.putExtra("button_id", mActiveBtn);
                startActivity(intent);
                break;
            default:
                break;

        }
    }


    /**
     * 设备信息
     */
    public void seSearchPanelList(int deviceId) {
        // Posts panel_devId as JSON with the stored token. On success the whole reply goes to
        // update; on failure the error is only logged and the slots keep whatever they showed
        // before.
        Map<String, Object> map = new HashMap<>();
        map.put("panel_devId", deviceId);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/panel/find", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onFail(String e) {
                Log.i("RRR", e);
            }

            @Override
            public void onSucess(String json) {

                update(json);

                LogUtils.json("YUUUU", json, false);
            }
        });
    }

    /**
     * Device type last parsed for each slot, empty until the first reply arrives; the click and
     * long-press handlers test these values.
     */
    String btn1Dev = "";
    String btn2Dev = "";
    String btn3Dev = "";

    /*
     * 处理数据
     * */
    public void update(String param) {

        // update expects rsp with entries _$1, _$2 and _$3 all present: malformed JSON makes Gson
        // throw, and a missing entry breaks the getter chain. Each entry's device type is stored
        // in the matching btnNDev and passed to setData with slot index 0, 1 or 2.
        Gson gson = new Gson();
        PanalBean panalBean = gson.fromJson(param, PanalBean.class);
        PanalBean.RspBean._$1Bean _$1Bean = panalBean.getRsp().get_$1();
        String device_type = _$1Bean.getDevice_type();
        String status = _$1Bean.getStatus();
        btn1Dev = _$1Bean.getDevice_type();
        setData(0, status, device_type, _$1Bean.getDevice_name());
        PanalBean.RspBean._$2Bean _$2Bean = panalBean.getRsp().get_$2();
        String device_type2 = _$2Bean.getDevice_type();
        String status2 = _$2Bean.getStatus();
        btn2Dev = _$2Bean.getDevice_type();
        setData(1, status2, device_type2, _$2Bean.getDevice_name());
        PanalBean.RspBean._$3Bean _$3Bean = panalBean.getRsp().get_$3();
        String device_type3 = _$3Bean.getDevice_type();
        String status3 = _$3Bean.getStatus();
        btn3Dev = _$3Bean.getDevice_type();
        setData(2, status3, device_type3, _$3Bean.getDevice_name());
    }

    /*
     * Ui设置
     * */
    public void setData(int index, String status, String device_type, String device_name) {
        // Index 0, 1 and 2 select slots 1, 2 and 3; any other index changes nothing on screen.
        if (index == 0) {
            tv_dev_name_1.setText(device_name);
            // The device type is a string code compared with equals, so a null type matches no
            // branch. An empty type shows the add icon, and codes 4 and 5 share one icon. A code
            // outside the list, for example "9", leaves the previous icon in place.
            if ("".equals(device_type)) {
                btn_iv_1_change.setImageResource(R.mipmap.short_add);
            } else if ("2".equals(device_type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_light_1);
            } else if ("3".equals(device_type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_k_1);
            } else if ("4".equals(device_type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_k_2);
            } else if ("5".equals(device_type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_k_2);
            } else if ("6".equals(device_type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_light_2);
            } else if ("7".equals(device_type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_x_shedeng);
            } else if ("8".equals(device_type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_usb_1);
            } else if ("10".equals(device_type)) {
                btn_iv_1_change.setImageResource(R.mipmap.rx_door_sensor);
            } else if ("15".equals(device_type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_wl_curtain_add);
            }

            // An empty status and 开 both show the lit dot and 关 the off dot; any other status,
            // null included, leaves the dot as it was.
            if ("".equals(status)) {
                btn_iv_1.setImageResource(R.mipmap.shrotcut_point);
            } else if ("开".equals(status)) {
                btn_iv_1.setImageResource(R.mipmap.shrotcut_point);
            } else if ("关".equals(status)) {
                btn_iv_1.setImageResource(R.mipmap.shrotcut_point_off);
            }
        } else if (index == 1) {
            tv_dev_name_2.setText(device_name);
            // Slot 2 uses the same code-to-icon table as slot 1.
            if ("".equals(device_type)) {
                btn_iv_2_change.setImageResource(R.mipmap.short_add);
            } else if ("2".equals(device_type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_light_1);
            } else if ("3".equals(device_type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_k_1);
            } else if ("4".equals(device_type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_k_2);
            } else if ("5".equals(device_type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_k_2);
            } else if ("6".equals(device_type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_light_2);
            } else if ("7".equals(device_type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_x_shedeng);
            } else if ("8".equals(device_type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_usb_1);
            } else if ("10".equals(device_type)) {
                btn_iv_2_change.setImageResource(R.mipmap.rx_door_sensor);
            } else if ("15".equals(device_type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_wl_curtain_add);
            }
            // Same status rule as slot 1.
            if ("".equals(status)) {
                btn_iv_2.setImageResource(R.mipmap.shrotcut_point);
            } else if ("开".equals(status)) {
                btn_iv_2.setImageResource(R.mipmap.shrotcut_point);
            } else if ("关".equals(status)) {
                btn_iv_2.setImageResource(R.mipmap.shrotcut_point_off);
            }
        } else if (index == 2) {
            tv_dev_name_3.setText(device_name);
            // Slot 3 uses the same code-to-icon table as slots 1 and 2.
            if ("".equals(device_type)) {
                btn_iv_3_change.setImageResource(R.mipmap.short_add);
            } else if ("2".equals(device_type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_light_1);
            } else if ("3".equals(device_type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_k_1);
            } else if ("4".equals(device_type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_k_2);
            } else if ("5".equals(device_type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_k_2);
            } else if ("6".equals(device_type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_light_2);
            } else if ("7".equals(device_type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_x_shedeng);
            } else if ("8".equals(device_type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_usb_1);
            } else if ("10".equals(device_type)) {
                btn_iv_3_change.setImageResource(R.mipmap.rx_door_sensor);
            } else if ("15".equals(device_type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_wl_curtain_add);
            }
            // Only slot 3 also maps UNKONW to the lit dot; in slots 1 and 2 that status falls
            // through and leaves the dot unchanged.
            if ("".equals(status) || "UNKONW".equals(status)) {
                btn_iv_3.setImageResource(R.mipmap.shrotcut_point);
            } else if ("开".equals(status)) {
                btn_iv_3.setImageResource(R.mipmap.shrotcut_point);
            } else if ("关".equals(status)) {
                btn_iv_3.setImageResource(R.mipmap.shrotcut_point_off);
            }
        }
    }

    /*
     * 面板开关
     * */
    public void setPlanetOpen(int deviceId, int button_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("panel_devId", deviceId);
        map.put("button_id", button_id);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/panel/opt", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onFail(String e) {
                Log.i("RRR", e);
            }

            @Override
            public void onSucess(String json) {

            }
        });
    }

    // 自定义窗口
    Button btn_edit, btn_cancel, btn_delete;
    ImageView btn_iv_1;
    ImageView btn_iv_2;
    ImageView btn_iv_1_change;
    ImageView btn_iv_2_change;
    ImageView btn_iv_3_change;
    TextView tv_dev_name_1;
    TextView tv_dev_name_2;
    TextView tv_dev_name_3;
    ImageView btn_iv_3;
    // 主界面视图
    private View parent;
    // PopupWindow
    PopupWindow mPopupWindow;
    /**
     * 0 until a long press sets it to 1, 2 or 3; read only by the popup's edit button.
     */
    int mActiveBtn = 0;
    private int iscommon;
    private int power;

    private void showBottonWindow() {
        // A new popup with new button views is built on every call, so btn_edit, btn_delete and
        // btn_cancel always refer to the most recent popup.
        View view = LayoutInflater.from(this).inflate(R.layout.andy_sence_bottom, null);
        btn_edit = view.findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(this);
        btn_delete = view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        mPopupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input while it is shown.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        ColorDrawable dw = new ColorDrawable();
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The 0.7 dimming of the activity window is undone only by the dismiss listener below, so
        // every path that closes the popup must go through dismiss to get full opacity back.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further 1012 events from reaching this
        // activity once it is being destroyed.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }

}
