/*
 * Lets the user finish adding a device by picking a room, naming the device and sending both to
 * the server, and also lets them create a new room type from a popup. The launching intent
 * supplies the MAC, type codes, sid and password, which initLayout stores and initView maps to a
 * series code and an icon. The room list comes from getServiceleft, and a picked room sets
 * mRoomType, which the bind button needs before it posts the device. The iconInfos, iconAndNames
 * and iconFalse maps hold the room-type grid state, and both the grid adapter and the add-room
 * popup buttons change them. When converttype is "I", an ITHKDeviceManager device list fills in
 * mDevMac and sid, and leaving the screen first deletes that device by sid.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.SectRoomAdapter;
import com.home.smart.cn.adapter.SelectRoomAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.DeviceBean;
import com.home.smart.cn.bean.HomeBeanLeft;
import com.home.smart.cn.bean.SolrinorBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.RxsUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.solrinor.camera.control.ITHKDeviceManager;
import com.solrinor.camera.control.ITHKStatusListener;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectRoomActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Derived in initData from the screen size with integer division; width also sets the width of
     * the add-room popup.
     */
    int wdd, width, height;
    private SectRoomAdapter adapter;
    private RecyclerView recycleview;
    private PopupWindow mPopupBOttomWindow;
    private RelativeLayout rl_back;
    private ListView mShowLv;
    private EditText medit_rmname;//编辑房间名字
    private RelativeLayout re_select_room, re_add_room;
    private ImageView item_room_iv;
    private TextView tv_fu_title, tv_select_rom;
    private LinearLayout ll_show_or_not;
    private EditText m_input_edit;//输入设备名称
    private int mUserId;
    Context context;
    private Button btn_andy_cancle, btn_andy_sure;
    private String mDevType;//转换后的类型
    private String converttype;//转换后的类型
    /**
     * Only picks the icon shown in item_room_iv; a value with no matching branch leaves the
     * layout's own image.
     */
    private String convertserice;
    private PopupWindow mRoomListPopupWindow;
    private RelativeLayout re_center_1;
    private View parent;
    private SelectRoomAdapter selectRoomAdapter;
    /**
     * Room-type keys "0" to "8" in grid order; iconAndNames maps each key to its display name and
     * iconFalse to whether that cell is selected.
     */
    private ArrayList<String> iconInfos = new ArrayList<>();
    private Map<String, String> iconAndNames = new HashMap<>();
    /**
     * Key of the room type last tapped in the grid; the add-room request sends it as room_type.
     */
    String btnClickData = "0";
    private Map<String, Boolean> iconFalse = new HashMap<>();
    ArrayList<String> titleArr;
    private String roomName;
    private SweetAlertDialog pDialog;
    private Button btn_bind_sure;
    /**
     * Device sid sent by the intent; for converttype "I" it may be replaced from the
     * ITHKDeviceManager list and is later used to delete the device on back.
     */
    private String sid = "";
    /**
     * Set only for converttype "KK" (from the "id" extra); otherwise the bind request sends 0 as
     * kzn_dev_id.
     */
    private int mDevid = 0;//设备id
    private String mCCuid = "";

    /**
     * Series code sent as device_series; it stays empty if converttype matches none of the
     * branches in initView.
     */
    private String mProduceSerices = "";
    /**
     * Taken from the "type" extra and sent unchanged as device_type.
     */
    private String mProduceIndex = "";
    private String mDevMac = "";
    private String mDevpassword;
    private String mDevPwd = "";

    String mConvertType;

    private ITHKDeviceManager ithkDeviceManager;
    /**
     * MACs passed in for converttype "I"; devices whose MAC is in this list are skipped when
     * choosing the new device.
     */
    ArrayList<String> mMacIList;
    /**
     * "100" means no room has been picked yet; btn_bind_sure refuses to send while it still holds
     * this value, and the room list callback replaces it with a room id.
     */
    private String mRoomType = "100";

    @Override
    protected int initLayout() {
        // The extras are read here because initView uses converttype and convertserice right away;
        // both must be present, as calling equals on a null String throws NullPointerException.
        Intent intent = getIntent();
        mDevMac = intent.getStringExtra("mac");
        converttype = intent.getStringExtra("converttype");
        convertserice = intent.getStringExtra("convertserice");
        sid = intent.getStringExtra("sid");
        mProduceIndex = intent.getStringExtra("type");
        mDevPwd = intent.getStringExtra("devpassword");
        return R.layout.activity_add_room2;
    }

    @Override
    protected void initView() {
        m_input_edit = (EditText) findViewById(R.id.m_input_edit);
        context = this;
        if (converttype.equals("K")) {
            mProduceSerices = "3";
        } else if (converttype.equals("I")) {//爱物客
            mProduceSerices = "1";
            // Only this branch reads the MAC list and creates ithkDeviceManager, so later code
            // touches them only when mProduceSerices is "1".
            mMacIList = getIntent().getStringArrayListExtra("list");
            Log.i("GGG", "size " + mMacIList.size());
            ithkDeviceManager = new ITHKDeviceManager(this);
        } else if (converttype.equals("T")) {
            mProduceSerices = "2";
        } else if (converttype.equals("X")) {
            mProduceSerices = "5";
        } else if (converttype.equals("KK")) {
            mProduceSerices = "6";
            mDevid = getIntent().getIntExtra("id", 0);
            mCCuid = BaseUitls.getString(SelectRoomActivity.this, "CCUID", "");
        } else if (converttype.equals("TY")) {
            mProduceSerices = "8";
        }
        // Needs a numeric string stored under "userid"; with the "" default, Integer.parseInt
        // throws NumberFormatException.
        mUserId = Integer.parseInt(BaseUitls.getString(context, "userid", ""));
        mShowLv = (ListView) findViewById(R.id.lv_bus_type);
        ll_show_or_not = (LinearLayout) findViewById(R.id.ll_show_or_not);
        titleArr = BaseUitls.getTitleArr(this);
        parent = LayoutInflater.from(this).inflate(R.layout.activity_add_room2, null);
        item_room_iv = (ImageView) findViewById(R.id.item_room_iv);
        tv_select_rom = (TextView) findViewById(R.id.tv_select_rom);
        // Chooses the preview icon from convertserice; several codes share one image, and codes
        // with no branch (for example "5" or "9") keep the layout's image.
        if (convertserice.equals("0")) {
            item_room_iv.setImageResource(R.mipmap.app_solrinor1_on);

        } else if (convertserice.equals("1")) {
            item_room_iv.setImageResource(R.mipmap.app_solrinor2_on);
        } else if (convertserice.equals("2")) {
            item_room_iv.setImageResource(R.mipmap.app_t_on);
        } else if (convertserice.equals("3")) {
            item_room_iv.setImageResource(R.mipmap.app_k_mini_on);
        } else if (convertserice.equals("4")) {
            item_room_iv.setImageResource(R.mipmap.app_k_pro_on);
        } else if (convertserice.equals("6")) {
            item_room_iv.setImageResource(R.mipmap.app_t_contol_on);
        } else if (convertserice.equals("7")) {
            item_room_iv.setImageResource(R.mipmap.app_x_light_she_on);
        } else if (convertserice.equals("8")) {
            item_room_iv.setImageResource(R.mipmap.app_x_usb_on);
        } else if (convertserice.equals("10")) {
            item_room_iv.setImageResource(R.mipmap.rx_door_sensor_off);
        } else if (convertserice.equals("11")) {
            item_room_iv.setImageResource(R.mipmap.rx_water_off);
        } else if (convertserice.equals("12")) {
            item_room_iv.setImageResource(R.mipmap.rx_fire_off);
        } else if (convertserice.equals("13")) {
            item_room_iv.setImageResource(R.mipmap.rx_gas_off);
        } else if (convertserice.equals("14")) {
            item_room_iv.setImageResource(R.mipmap.rx_people_off);
        } else if (convertserice.equals("15")) {
            item_room_iv.setImageResource(R.mipmap.app_wl_curtain_on);
        } else if (convertserice.equals("16")) {
            item_room_iv.setImageResource(R.mipmap.app_wl_lock_on);
        } else if (convertserice.equals("17")) {
            item_room_iv.setImageResource(R.mipmap.rx_acousto_optic_off);
        } else if (convertserice.equals("18")) {
            item_room_iv.setImageResource(R.mipmap.app_solrinor1_on);
        } else if (convertserice.equals("19")) {
            item_room_iv.setImageResource(R.mipmap.app_solrinor1_on);
        } else if (convertserice.equals("25")) {
            item_room_iv.setImageResource(R.mipmap.ym_temp_big);
        } else if (convertserice.equals("26")) {
            item_room_iv.setImageResource(R.mipmap.ym_people_big);
        } else if (convertserice.equals("27")) {
            item_room_iv.setImageResource(R.mipmap.ym_door_big);
        } else if (convertserice.equals("28")) {
            item_room_iv.setImageResource(R.mipmap.ym_pm_big);
        } else if (convertserice.equals("29")) {
            item_room_iv.setImageResource(R.mipmap.ym_smoke_big);
        } else if (convertserice.equals("30")) {
            item_room_iv.setImageResource(R.mipmap.ym_gas_big);
        } else if (convertserice.equals("31")) {
            item_room_iv.setImageResource(R.mipmap.ym_water_big);
        } else if (convertserice.equals("32")) {
            item_room_iv.setImageResource(R.mipmap.app_wl_curtain_on);
        } else if (convertserice.equals("33")) {
            item_room_iv.setImageResource(R.mipmap.app_wl_lock_on);
        } else if (convertserice.equals("34")) {
            item_room_iv.setImageResource(R.mipmap.ym_sos_big);
        } else if (convertserice.equals("35")) {
            item_room_iv.setImageResource(R.mipmap.default_big);
        } else if (convertserice.equals("36")) {
            item_room_iv.setImageResource(R.mipmap.default_big);
        }else if (convertserice.equals("37")) {
            item_room_iv.setImageResource(R.mipmap.default_big);
        }else if (convertserice.equals("38")) {
            item_room_iv.setImageResource(R.mipmap.default_big);
        }else if (convertserice.equals("39")) {
            item_room_iv.setImageResource(R.mipmap.jjd_w_large);
        }else if (convertserice.equals("40")) {
            item_room_iv.setImageResource(R.mipmap.ybl1_w_large);
        }else if (convertserice.equals("41")) {
            item_room_iv.setImageResource(R.mipmap.ybl2_w_large);
        }else if (convertserice.equals("42")) {
            item_room_iv.setImageResource(R.mipmap.ybl3_w_large);
        }else if (convertserice.equals("43")) {
            item_room_iv.setImageResource(R.mipmap.app_k_pro_on);
        }else if (convertserice.equals("45")) {
            item_room_iv.setImageResource(R.mipmap.app_t_off);
        }else if (convertserice.equals("46")) {
            item_room_iv.setImageResource(R.mipmap.self_five_w_large);
        }else if (convertserice.equals("47")) {
            item_room_iv.setImageResource(R.mipmap.self_el_w_large);
        }else if(convertserice.equals("48")){
            item_room_iv.setImageResource(R.mipmap.app_x_light_she_on);
        }
        re_center_1 = (RelativeLayout) findViewById(R.id.re_center_1);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(R.string.app_add_deivies));
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        re_select_room = (RelativeLayout) findViewById(R.id.re_select_room);
        re_select_room.setOnClickListener(this);
        re_add_room = (RelativeLayout) findViewById(R.id.re_add_room);
        re_add_room.setOnClickListener(this);
        // Picking a room hides the list, shows its name and keeps its id as mRoomType, which is
        // what lets btn_bind_sure go ahead.
        adapter = new SectRoomAdapter(this, new SectRoomAdapter.Callback() {
            @Override
            public void onItemClick(int position, HomeBeanLeft.RspBean data) {
                ll_show_or_not.setVisibility(View.GONE);
                tv_select_rom.setText(data.getRoom_name());
                Log.i("NNN", position + " " + data.getRoom_id());
                mRoomType = String.valueOf(data.getRoom_id());
            }
        });
        mShowLv.setAdapter(adapter);
        btn_bind_sure = (Button) findViewById(R.id.btn_bind_sure);
        btn_bind_sure.setOnClickListener(this);
        // Fills the room-type maps and creates selectRoomAdapter now; the add-room popup only
        // attaches that adapter later.
        initNomalData();
        pDialog = new SweetAlertDialog(SelectRoomActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText(getResources().getString(R.string.xpower_wifi_loading));
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));

        // mProduceSerices is "1" only for converttype "I", the one branch that created
        // ithkDeviceManager.
        if ("1".equals(mProduceSerices)) {
            ithkDeviceManager.getDeviceListPage(1, 100);
            ithkDeviceManager.setGetDeivceListListener(new ITHKStatusListener() {
                @Override
                public void ithkStatus(int status) {
                    // 0 = kIS_OK
                    if (status == 0) {

                        // Status 0 means the list is ready in deviceListJsonChar, which fastjson
                        // parses into a SolrinorBean.
                        String str = ithkDeviceManager.deviceListJsonChar;
                        SolrinorBean newResponse = JSON.parseObject(str, SolrinorBean.class);
                        List<DeviceBean> deviceList = newResponse.getDeviceList();
                        Log.i("GGG", "库外 size " + deviceList.size());

                        // With exactly one device it is taken as the new one, and its MAC and sid
                        // replace the intent values.
                        if (deviceList.size() == 1) {
                            DeviceBean deviceBean = deviceList.get(deviceList.size() - 1);
                            mDevMac = deviceBean.getMacAddress();
                            sid = deviceBean.getSid();
                            Log.i("GGG", "mDevMac" + mDevMac + " sid " + sid);
                        } else {
                            // The outer loop runs the same inner scan again for each MAC, so the
                            // result is the last device in deviceList whose MAC is not in
                            // mMacIList; for example, list [A, B] and devices [A, B, C] give C,
                            // and if every MAC is listed the intent values stay.
                            for (int i = 0; i < mMacIList.size(); i++) {
                                String s = mMacIList.get(i);
                                for (int y = 0; y < deviceList.size(); y++) {
                                    DeviceBean deviceBean = deviceList.get(y);
                                    if (!mMacIList.contains(deviceBean.getMacAddress())) {
                                        mDevMac = deviceBean.getMacAddress();
                                        sid = deviceBean.getSid();
                                        Log.i("GGG", "mDevMac" + mDevMac + " sid " + sid);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    private void initNomalData() {
        // Nine room types, keys "0" to "8"; only "0" starts selected, so a new room defaults to
        // that type.
        iconInfos.add("0");
        iconAndNames.put("0", getResources().getString(R.string.app_livingroom));
        iconFalse.put("0", true);

        iconInfos.add("1");
        iconAndNames.put("1", getResources().getString(R.string.app_masterbedroom));
        iconFalse.put("1", false);

        iconInfos.add("2");
        iconAndNames.put("2", getResources().getString(R.string.app_toilet));
        iconFalse.put("2", false);

        iconInfos.add("3");
        iconAndNames.put("3", getResources().getString(R.string.app_cabinet));
        iconFalse.put("3", false);

        iconInfos.add("4");
        iconAndNames.put("4", getResources().getString(R.string.app_balcony));
        iconFalse.put("4", false);

        iconInfos.add("5");
        iconAndNames.put("5", getResources().getString(R.string.app_book));
        iconFalse.put("5", false);

        iconInfos.add("6");
        iconAndNames.put("6", getResources().getString(R.string.app_subside));
        iconFalse.put("6", false);

        iconInfos.add("7");
        iconAndNames.put("7", getResources().getString(R.string.app_kitchen));
        iconFalse.put("7", false);

        iconInfos.add("8");
        iconAndNames.put("8", getResources().getString(R.string.app_samll_peope));
        iconFalse.put("8", false);

        // A tap passes the cell's key, which becomes btnClickData; its name is copied into the
        // name field, and that key alone is marked selected.
        selectRoomAdapter = new SelectRoomAdapter(iconInfos, iconAndNames, iconFalse, new SelectRoomAdapter.BtnOnCallback() {
            @Override
            public void mOnItemClickMsg(String position) {
                btnClickData = position;
                Log.i("NNN", btnClickData + " --- ");
                String s = iconAndNames.get(position);
                // medit_rmname is only assigned in showListBottonWindow; the grid is attached only
                // after that popup opens, so the field exists by the time a cell can be tapped.
                medit_rmname.setText(s);
                for (int i = 0; i < iconInfos.size(); i++) {
                    String s1 = iconInfos.get(i);
                    if (s1.equals(position)) {
                        iconFalse.put(position, true);
                    } else {
                        iconFalse.put(s1, false);
                    }
                    // Refreshes the grid once, after the loop has set every flag.
                    if (i == iconInfos.size() - 1) {
                        selectRoomAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }


    @Override
    protected void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division runs before the multiply, so a 1080x1920 screen gives width 1080/5*3 =
        // 648, height 1920/100*28 = 19*28 = 532 and wdd 19*16 = 304.
        width = dm.widthPixels / 5 * 3;
        height = (dm.heightPixels) / 100 * 28;
        wdd = dm.heightPixels / 100 * 16;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_andy_cancle://取消按钮
                // Cancel puts the flags back to "0" selected, so the grid opens with the default
                // type marked next time.
                if (btnClickData.equals("0")) {
                    iconFalse.put("0", true);
                } else {
                    iconFalse.put(btnClickData, false);
                    iconFalse.put("0", true);
                }
                mRoomListPopupWindow.dismiss();
                break;
            // Confirm sends the typed name with the selected type key to the room add API; the
            // popup closes before the answer arrives.
            case R.id.btn_andy_sure://确定按钮
                roomName = medit_rmname.getText().toString().trim();
                Log.i("NNN", roomName + " " + btnClickData);
                mRoomListPopupWindow.dismiss();
                Map<String, Object> map = new HashMap<>();
                String access_token = BaseUitls.getString(SelectRoomActivity.this, "access_token", "");
                map.put("userid", mUserId);
                map.put("room_type", btnClickData);
                map.put("room_name", roomName);
                X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/room/add", map, access_token, new X3HttpUtils.X3HttpCallBack() {
                    @Override
                    public void onSucess(String result) {
                        Log.i("NNN", "s " + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int errCode = jsonObject.getInt("errCode");
                            // Whatever the result, the flags go back to "0" selected for the next
                            // time the popup opens.
                            iconFalse.put("0", true);
                            iconFalse.put(btnClickData, false);
                            String errDesc = jsonObject.getString("errDesc");
                            if (errCode == 0) {
                                // Tag "1" on the home-update bus tells listeners that rooms
                                // changed; errDesc is shown only when errCode is not 0.
                                RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("1", ""));
                                BaseUitls.showShortToast(SelectRoomActivity.this, getResources().getString(R.string.tips_bind_8));
                            } else {
                                BaseUitls.showShortToast(SelectRoomActivity.this, errDesc);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String strMsg) {
                        Log.i("NNN", "f  " + strMsg);
                        iconFalse.put("0", true);
                        iconFalse.put(btnClickData, false);
                        BaseUitls.showShortToast(SelectRoomActivity.this, getResources().getString(R.string.tips_bind_9));
                    }
                });

                break;
            case R.id.btn_bind_sure:
                String trim = m_input_edit.getText().toString().trim();
                // Sends only when BaseUitls.getEmptyDis accepts the trimmed name and a room has
                // been picked (mRoomType is no longer "100"); otherwise a hint toast is shown.
                if (BaseUitls.getEmptyDis(trim) && (!mRoomType.equals("100"))) {
                    pDialog.show();
                    Map<String, Object> m = new HashMap<>();
                    String access_token3 = BaseUitls.getString(SelectRoomActivity.this, "access_token", "");
                    m.put("userid", mUserId);
                    // mCCuid and mDevid keep their "" and 0 defaults unless converttype was "KK".
                    m.put("device_mac", mDevMac);
                    m.put("device_pwd", mDevPwd);
                    m.put("device_name", trim);
                    m.put("device_type", mProduceIndex);
                    m.put("device_series", mProduceSerices);
                    m.put("room_id", mRoomType);
                    m.put("kzn_ccu_id", mCCuid);
                    m.put("kzn_dev_id", mDevid);
                    Log.i("LLL", "添加设备 converttype " + converttype + " convertserice " + convertserice +
                            "\r\ndevice_series " + mProduceSerices + "\r\ndevice_type   " + mProduceIndex + "\r\ndevice_mac    " + mDevMac + "" +
                            "\r\nroom_id       " + mRoomType + "\r\ndevice_name   " + trim + "" +
                            "\r\nkzn_ccu_id    " + mCCuid + "\r\nkzn_dev_id    " + mDevid + "\r\n");
                    X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/add", m, access_token3, new X3HttpUtils.X3HttpCallBack() {
                        @Override
                        public void onSucess(String s) {
                            pDialog.dismissWithAnimation();
                            Log.i("UUU", "成功 " + "\r\n" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int errCode = jsonObject.getInt("errCode");
                                String errDesc = jsonObject.getString("errDesc");
                                if (errCode == 0) {
                                    // Series "1" adds the "Camera" label to the type-"2" bus event
                                    // so listeners can tell these devices apart; then MainActivity
                                    // is started.
                                    if ("1".equals(mProduceSerices)) {
                                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("2", "Camera"));
                                    } else {
                                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("2", ""));
                                    }
                                    startActivity(new Intent(SelectRoomActivity.this, MainActivity.class));
                                } else {
                                    BaseUitls.showShortToast(SelectRoomActivity.this, errDesc);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String strMsg) {
                            // A failed request only closes the progress dialog; no message is
                            // shown.
                            Log.i("UUU", "失败 " + "\r\n" + strMsg);
                            pDialog.dismissWithAnimation();
                        }
                    });
                } else {
                    BaseUitls.showShortToast(SelectRoomActivity.this, getResources().getString(R.string.tips_bind_5));
                }
                break;
            case R.id.re_add_room://添加房间按钮
                // The popup must be built first, because it inflates recycleview; the three-column
                // grid and adapter are attached after that.
                showListBottonWindow();
                recycleview.setLayoutManager(new GridLayoutManager(SelectRoomActivity.this, 3));
                recycleview.setAdapter(selectRoomAdapter);
                break;
            case R.id.re_select_room:
                // For series "5" the user must accept a warning before the room list is shown and
                // loaded; other series go straight to it.
                if (mProduceSerices.equals("5")) {
                    new SweetAlertDialog(SelectRoomActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getResources().getString(R.string.xpower_lead_tips))
                            .setContentText(getResources().getString(R.string.tips_bind_7))
                            .setConfirmText(getResources().getString(R.string.xpower_sure))
                            .setCancelText(getResources().getString(R.string.xpower_cancle))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    ll_show_or_not.setVisibility(View.VISIBLE);
                                    getServiceleft();
                                }
                            })
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                } else {
                    ll_show_or_not.setVisibility(View.VISIBLE);
                    getServiceleft();
                }
                break;
            case R.id.rl_back:
                // For converttype "I", leaving asks for confirmation and removes the device found
                // by sid; other types just finish.
                if (converttype.equals("I")) {
                    new SweetAlertDialog(SelectRoomActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getResources().getString(R.string.xpower_lead_tips))
                            .setContentText(getResources().getString(R.string.tips_bind_6))
                            .setCancelText(getResources().getString(R.string.xpower_cancle))
                            .setConfirmText(getResources().getString(R.string.xpower_sure))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    // The listener is set after the delete call; the screen closes
                                    // only on status 0, and the other handled codes (1, 2, 5, -1)
                                    // just close the dialog and stay.
                                    ithkDeviceManager.deleteDeviceForSid(sid);
                                    ithkDeviceManager.setDeleteDeviceListener(new ITHKStatusListener() {
                                        @Override
                                        public void ithkStatus(int status) {
                                            if (status == 0) {
                                                Log.i("GGG", "kIS_OK  ");
                                                sDialog.dismiss();
                                                finish();
                                            } else if (status == 2) {
                                                Log.i("GGG", "ITHKStatus" + ".kIS_ErrorCode  ");
                                                sDialog.dismiss();
                                            } else if (status == 1) {
                                                Log.i("GGG", "ITHKStatus" + ".kIS_Erro  ");
                                                sDialog.dismiss();
                                            } else if (status == 5) {
                                                Log.i("GGG", "ITHKStatus" + ".kIS_NoDev  ");
                                                sDialog.dismiss();
                                            } else if (status == -1) {
                                                Log.i("GGG", "ITHKStatus" + ".kIS_Timeout  ");
                                                sDialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            })
                            .show();
                } else {
                    finish();
                }
                break;
        }
    }

    //底部pop列表
    private void showBottonWindow() {
        Log.i("NNN", "展示 ----");
        View contentView = LayoutInflater.from(SelectRoomActivity.this).inflate(R.layout.andy_public_sence_bottom, null);
        mShowLv = (ListView) contentView.findViewById(R.id.lv_bus_type);
        mShowLv.setAdapter(adapter);
        mPopupBOttomWindow = new PopupWindow(contentView, width, height);
        mPopupBOttomWindow.setFocusable(true);
        mPopupBOttomWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupBOttomWindow.showAtLocation((View) findViewById(R.id.re_select_room), Gravity.BOTTOM, 0, wdd);
        WindowManager.LayoutParams lp = SelectRoomActivity.this.getWindow().getAttributes();
        lp.alpha = 0.7f;
        SelectRoomActivity.this.getWindow().setAttributes(lp);
        mPopupBOttomWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = SelectRoomActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before the int cast; for example 226 dp at
        // density 2.0 gives 452.5, which becomes 452.
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //添加房间list弹出框
    private void showListBottonWindow() {
        View contentView = LayoutInflater.from(SelectRoomActivity.this).inflate(R.layout.andy_center_pop_room, null);
        medit_rmname = (EditText) contentView.findViewById(R.id.medit_rmname);
        recycleview = (RecyclerView) contentView.findViewById(R.id.recycleview);
        btn_andy_cancle = (Button) contentView.findViewById(R.id.btn_andy_cancle);
        btn_andy_cancle.setOnClickListener(this);
        btn_andy_sure = (Button) contentView.findViewById(R.id.btn_andy_sure);
        btn_andy_sure.setOnClickListener(this);
        // Popup width follows the screen-derived width, and the height is fixed at 226 dp.
        mRoomListPopupWindow = new PopupWindow(contentView, width, dip2px(226));
        mRoomListPopupWindow.setFocusable(true);
        mRoomListPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mRoomListPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        mRoomListPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = SelectRoomActivity.this.getWindow().getAttributes();
        lp.alpha = 0.7f;
        // The window is dimmed with alpha 0.7 and FLAG_DIM_BEHIND while the popup is shown; the
        // dismiss listener below undoes both.
        SelectRoomActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        SelectRoomActivity.this.getWindow().setAttributes(lp);
        mRoomListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss, including after the cancel and confirm buttons, so the
                // activity never stays dimmed.
                WindowManager.LayoutParams lp = SelectRoomActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                SelectRoomActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    private void getServiceleft() {
        Map<String, String> hashMap = new HashMap<>();
        String accessToken = BaseUitls.getString(this, "access_token", "");
        Log.i("NNN", "left data " + mUserId);
        // The user id is sent as a string here, while the add requests put it into the map as an
        // int.
        hashMap.put("userid", mUserId + "");
        X3HttpUtils.getInstance().postJsonAddRoomSelect("http://api.smarthome.example:8084/api/room/findAll", hashMap, accessToken, new X3HttpUtils.X3HttpBeanCallBack() {
            @Override
            public void onSucess(List<HomeBeanLeft.RspBean> rspBeans) {
                // An empty list shows a hint and hides the list area again, since the caller had
                // just made it visible.
                if (rspBeans.size() == 0) {
                    BaseUitls.showShortToast(SelectRoomActivity.this, getResources().getString(R.string.tips_bind_10));
                    ll_show_or_not.setVisibility(View.INVISIBLE);
                } else {
                    // The first room returned is dropped before display, so the server list [r0,
                    // r1, r2] shows only r1 and r2.
                    rspBeans.remove(0);
                    adapter.leftAddDeviceUp(rspBeans);
                }
            }

            @Override
            public void onFail(String strMsg) {
                Log.i("NNN", "f  " + strMsg);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Always returns false, so the back key is not consumed here, and the sid deletion dialog
        // from rl_back does not appear for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getAction();
        }
        return false;
    }

    @Override
    protected void onResumes() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
