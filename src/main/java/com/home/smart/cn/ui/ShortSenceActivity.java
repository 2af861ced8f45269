/*
 * Shows a three-button shortcut panel for one panel device and lets each button be opened or
 * reassigned. initData fetches the button bindings, and update splits the JSON into three slots.
 * For each slot it stores the device type in btn1Dev to btn3Dev and draws the name, type icon and
 * on/off dot through setData. Tapping a button opens PanelActiveActivity for it when
 * BaseUitls.getEmptyDis of its type is false. Long-pressing it when that check is true opens a
 * bottom popup, whose edit option opens the same screen for mActiveBtn. An RxBus event with code
 * 1012 reloads the panel; the subscription is registered in initView and removed in onDestroy.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The three buttons are handled by three copies of the same code keyed 1, 2 and 3. Any change to
 * one copy should be repeated in the other two.
 */
public class ShortSenceActivity  extends BaseActivity implements View.OnClickListener {
    String tokens = "";
    String imei = "";
    /**
     * The window's decor view, used as the popup's anchor in showAtLocation.
     */
    private View parent;
    private int mUserid;
    private String mDeviceName;
    private int mDeviceId;
    private int iscommon;
    private int power;
    private TextView tv_fu_title;
    private RelativeLayout mBack;
    private String devMac;
    private RelativeLayout rl_add;
    ImageView btn_iv_1, btn_iv_2, btn_iv_3;
    ImageView btn_iv_1_change, btn_iv_2_change, btn_iv_3_change;
    TextView tv_dev_name_1, tv_dev_name_2, tv_dev_name_3;
    Button btn_edit, btn_delete, btn_cancel;
    /**
     * Rebuilt on each long press. Its click handlers dismiss it, so it is only touched after a
     * long press has created it.
     */
    PopupWindow mPopupWindow;

    @Override
    protected int initLayout() {
        // Missing int extras default to 0. mDeviceId is used as panel_devId in every request, and
        // power is read but not used here.
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        power = intent.getIntExtra("power", 0);
        return R.layout.actiivty_shortcut;
    }

    @Override
    protected void initView() {

        parent = getWindow().getDecorView();
        // Registration must precede any 1012 event to receive it, and it must stay paired with
        // unRegister in onDestroy.
        RxBus.getDefault().register(this);
        tokens = BaseUitls.getString(this, "access_token","");
        btn_iv_1 = (ImageView) findViewById(R.id.btn_iv_1);
        btn_iv_1.setOnClickListener(this);
        // The popup is built before mActiveBtn is set, which is fine because mActiveBtn is only
        // read when the edit button is clicked later. Returning true consumes the long press, so
        // no normal click fires afterward.
        btn_iv_1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (BaseUitls.getEmptyDis(btn1Dev)){
                    showBottonWindow();
                    mActiveBtn = 1;
                }

                return true;
            }
        });
        btn_iv_2 = (ImageView) findViewById(R.id.btn_iv_2);
        btn_iv_2.setOnClickListener(this);
        btn_iv_2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (BaseUitls.getEmptyDis(btn2Dev)){
                    showBottonWindow();
                    mActiveBtn = 2;
                }
                return true;
            }
        });
        btn_iv_3 = (ImageView) findViewById(R.id.btn_iv_3);
        // Same long-press rule as buttons 1 and 2, applied to btn3Dev and slot 3.
        btn_iv_3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (BaseUitls.getEmptyDis(btn3Dev)){
                    showBottonWindow();
                    mActiveBtn = 3;
                }
                return true;
            }
        });
        btn_iv_3.setOnClickListener(this);
        btn_iv_1_change = (ImageView) findViewById(R.id.btn_iv_1_change);
        btn_iv_2_change = (ImageView) findViewById(R.id.btn_iv_2_change);
        btn_iv_3_change = (ImageView) findViewById(R.id.btn_iv_3_change);

        tv_dev_name_1 = (TextView) findViewById(R.id.tv_dev_name_1);
        tv_dev_name_2 = (TextView) findViewById(R.id.tv_dev_name_2);
        tv_dev_name_3 = (TextView) findViewById(R.id.tv_dev_name_3);

        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText("快捷面板");
    }

    @Override
    protected void initData() {

        // The first load. Later loads come from the 1012 event, so the icons stay as in the layout
        // until a reply arrives.
        seSearchPanelList(mDeviceId);

    }

    /**
     * Delivered on the main thread because the reload's reply goes through update, which changes
     * views. The payload is only logged.
     */
    @Subscribe(code = 1012, threadMode = ThreadMode.MAIN)
    public void event(String data) {
        Log.i("OOOO", data + " data");
        seSearchPanelList(mDeviceId);
    }

    /**
     * The device type of each slot as last read by update. They start as empty strings before the
     * first reply.
     */
    String btn1Dev = "", btn2Dev = "", btn3Dev = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_iv_1:
                // Opens the action screen only when getEmptyDis is false for the slot, the reverse
                // of the long-press condition. So each slot takes either the tap path or the
                // long-press path, never both.
                if (!BaseUitls.getEmptyDis(btn1Dev)){
                    Intent intent = new Intent(this, PanelActiveActivity.class);
                    intent.putExtra("userid", mUserid);
                    intent.putExtra("panel_devId", mDeviceId);
                    intent.putExtra("button_id", 1);
                    startActivity(intent);
                }

                break;
            case R.id.btn_iv_2:
                if (!BaseUitls.getEmptyDis(btn2Dev)){
                    Intent intent = new Intent(this, PanelActiveActivity.class);
                    intent.putExtra("userid", mUserid);
                    intent.putExtra("panel_devId", mDeviceId);
                    intent.putExtra("button_id", 2);
                    startActivity(intent);
                }

                break;
            case R.id.btn_iv_3:
                if (!BaseUitls.getEmptyDis(btn3Dev)){
                    Intent intent = new Intent(this, PanelActiveActivity.class);
                    intent.putExtra("userid", mUserid);
                    intent.putExtra("panel_devId", mDeviceId);
                    intent.putExtra("button_id", 3);
                    startActivity(intent);
                }

                break;
            case R.id.rl_add:
                // Passes the same userid, devicename, deviceid and iscommon extras this screen
                // received, so the next screen sees the same panel.
                Intent intent2 = new Intent(ShortSenceActivity.this, KokenInfoActivity.class);
                intent2.putExtra("userid", mUserid);
                intent2.putExtra("devicename", mDeviceName);
                intent2.putExtra("deviceid", mDeviceId);
                intent2.putExtra("iscommon", iscommon);
                startActivity(intent2);
                break;
            case R.id.btn_cancel:
                mPopupWindow.dismiss();
                break;
            // Reuses the tap path's extras but takes the button number from mActiveBtn. That value
            // was set by the long press that opened this popup.
            case R.id.btn_edit:
                mPopupWindow.dismiss();
                Intent intent3 = new Intent(ShortSenceActivity.this, PanelActiveActivity.class);

                intent3.putExtra("userid", mUserid);
                intent3.putExtra("panel_devId", mDeviceId);
                intent3.putExtra("button_id", mActiveBtn);
                startActivity(intent3);
                break;
            // Only dismisses the popup; no request is sent.
            case R.id.btn_delete:
                mPopupWindow.dismiss();
                break;

        }
    }

    /**
     * Posts the panel id with the stored token and hands the raw JSON to update. Failures are only
     * logged, so the icons keep their last state.
     */
    public void seSearchPanelList(int panel_devId) {
        Map<String, Object> map = new HashMap<>();
        map.put("panel_devId", panel_devId);

        X3HttpUtils.getInstance().postXJson("http://api.vendor.example:8084/api/panel/find", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String data) {
                update(data);
                LogUtils.json("YUUUU", data, false);
            }

            @Override
            public void onFail(String data) {
                Log.i("RRR", data);
            }
        });
    }

    /**
     * Posts one button press for the given panel and button number. The success reply is ignored
     * and failures are only logged.
     */
    public void setPlanetOpen(int panel_devId, int button_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("panel_devId", panel_devId);
        map.put("button_id", button_id);

        X3HttpUtils.getInstance().postXJson("http://api.vendor.example:8084/api/panel/opt", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String data) {

            }

            @Override
            public void onFail(String data) {
                Log.i("RRR", data);
            }
        });
    }

    /**
     * Button number 1 to 3 picked by the last qualifying long press. It starts at 0 until the
     * first one.
     */
    int mActiveBtn = 0;

    /**
     * Expects the reply to carry all three slots under rsp. Each slot's device type feeds both its
     * btnNDev field and setData's icon choice. The local names device_id, device_id2 and
     * device_id3 actually hold device types.
     */
    public void update(String date) {
        Gson gson = new Gson();
        PanalBean panalBean = gson.fromJson(date, PanalBean.class);
        PanalBean.RspBean._$1Bean $1Bean = panalBean.getRsp().get_$1();
        String device_id = $1Bean.getDevice_type();
        String status = $1Bean.getStatus();
        btn1Dev = $1Bean.getDevice_type();
        // The index passed to setData is zero-based, while the slot getters and button ids are
        // numbered 1 to 3.
        setData(0, status, device_id,$1Bean.getDevice_name());

        PanalBean.RspBean._$2Bean $2Bean = panalBean.getRsp().get_$2();
        String device_id2 = $2Bean.getDevice_type();
        String status2 = $2Bean.getStatus();
        btn2Dev = $2Bean.getDevice_type();
        setData(1, status2, device_id2,$2Bean.getDevice_name());

        PanalBean.RspBean._$3Bean $3Bean = panalBean.getRsp().get_$3();
        String device_id3 = $3Bean.getDevice_type();
        String status3 = $3Bean.getStatus();
        btn3Dev = $3Bean.getDevice_type();
        setData(2, status3, device_id3,$3Bean.getDevice_name());
    }

    /**
     * Slot a (0, 1 or 2) gets its name text, a type icon and a status dot. An empty type shows the
     * add icon, and types 4 and 5 share an icon. A type not listed leaves the previous icon in
     * place.
     */
    public void setData(int a, String deviceStatus, String type,String deviceName) {
        if (a == 0) {
            tv_dev_name_1.setText(deviceName);
            if ("".equals(type)) {
                btn_iv_1_change.setImageResource(R.mipmap.short_add);
            } else if ("2".equals(type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_light_1);
            } else if ("3".equals(type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_k_1);
            } else if ("4".equals(type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_k_2);
            }else if ("5".equals(type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_k_2);
            } else if ("6".equals(type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_light_2);
            } else if ("7".equals(type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_x_shedeng);
            } else if ("8".equals(type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_usb_1);
            } else if ("10".equals(type)) {
                btn_iv_1_change.setImageResource(R.mipmap.rx_door_sensor);
            }else if ("15".equals(type)) {
                btn_iv_1_change.setImageResource(R.mipmap.app_wl_curtain_add);
            }

            // An empty status and the "开" status both show the on dot, and "关" shows the off dot.
            // Any other status keeps the current dot.
            if ("".equals(deviceStatus)) {
                btn_iv_1.setImageResource(R.mipmap.shrotcut_point);
            } else if ("开".equals(deviceStatus)) {
                btn_iv_1.setImageResource(R.mipmap.shrotcut_point);
            } else if ("关".equals(deviceStatus)) {
                btn_iv_1.setImageResource(R.mipmap.shrotcut_point_off);
            }

        } else if (a == 1) {
            tv_dev_name_2.setText(deviceName);
            if ("".equals(type)) {
                btn_iv_2_change.setImageResource(R.mipmap.short_add);
            } else if ("2".equals(type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_light_1);
            } else if ("3".equals(type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_k_1);
            } else if ("4".equals(type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_k_2);
            }else if ("5".equals(type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_k_2);
            } else if ("6".equals(type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_light_2);
            } else if ("7".equals(type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_x_shedeng);
            } else if ("8".equals(type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_usb_1);
            } else if ("10".equals(type)) {
                btn_iv_2_change.setImageResource(R.mipmap.rx_door_sensor);
            }else if ("15".equals(type)) {
                btn_iv_2_change.setImageResource(R.mipmap.app_wl_curtain_add);
            }

            if ("".equals(deviceStatus)) {
                btn_iv_2.setImageResource(R.mipmap.shrotcut_point);
            } else if ("开".equals(deviceStatus)) {
                btn_iv_2.setImageResource(R.mipmap.shrotcut_point);
            } else if ("关".equals(deviceStatus)) {
                btn_iv_2.setImageResource(R.mipmap.shrotcut_point_off);
            }

        } else if (a == 2) {
            tv_dev_name_3.setText(deviceName);
            if ("".equals(type)) {
                btn_iv_3_change.setImageResource(R.mipmap.short_add);
            } else if ("2".equals(type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_light_1);
            } else if ("3".equals(type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_k_1);
            } else if ("4".equals(type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_k_2);
            }else if ("5".equals(type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_k_2);
            }else if ("6".equals(type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_light_2);
            } else if ("7".equals(type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_x_shedeng);
            } else if ("8".equals(type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_usb_1);
            } else if ("10".equals(type)) {
                btn_iv_3_change.setImageResource(R.mipmap.rx_door_sensor);
            }else if ("15".equals(type)) {
                btn_iv_3_change.setImageResource(R.mipmap.app_wl_curtain_add);
            }

            // Only the third slot also treats "UNKONW" like an empty status; slots 1 and 2 leave
            // the dot unchanged for it.
            if ("".equals(deviceStatus) || "UNKONW".equals(deviceStatus)) {
                btn_iv_3.setImageResource(R.mipmap.shrotcut_point);
            } else if ("开".equals(deviceStatus)) {
                btn_iv_3.setImageResource(R.mipmap.shrotcut_point);
            } else if ("关".equals(deviceStatus)) {
                btn_iv_3.setImageResource(R.mipmap.shrotcut_point_off);
            }
        }
    }

    /**
     * Builds a fresh popup each time and binds its three buttons to this activity's onClick. It
     * then shows the popup at the bottom of the window and dims the window.
     */
    private void showBottonWindow() {
        View top = LayoutInflater.from(this).inflate(R.layout.andy_sence_bottom, null);
        btn_edit = (Button) top.findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(this);

        btn_delete = (Button) top.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);

        btn_cancel = (Button) top.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        // Full width, content height. Making it focusable lets it take touches and the Back key
        // while shown.
        mPopupWindow = new PopupWindow(top, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 当弹出Popupwindow时，背景变半透明
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        // Runs for every dismissal, whether from edit, delete, cancel or outside the popup. This
        // restores the full alpha set just above.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // Popupwindow关闭时，恢复背景
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the registration made in initView before the activity is torn down, so no 1012
        // event reaches a destroyed screen.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }

    @Override
    protected void onResumes() {

    }
}
