/*
 * Adds a sensor device that sits behind a gateway to one of the user's rooms, and can also create
 * a new room on the way. initLayout reads the device details from the launching Intent, and
 * initView relies on them to pick the device image and series. Tapping the room row fetches the
 * user's rooms into a list, and picking one stores its id in mRoomType. The add-room popup sends a
 * new room to the server from a grid of preset room types. Confirming the bind first registers the
 * device through DeviceManager; only on that success is the same data posted to the server, after
 * which the home screen is told to refresh and MainActivity is opened.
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

import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.SectRoomAdapter;
import com.home.smart.cn.adapter.SelectRoomAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.HomeBeanLeft;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.RxsUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.solrinor.camera.control.ITHKDeviceManager;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YMSelectRoomActivity extends BaseActivity implements View.OnClickListener {
    private ImageView item_room_iv;
    private TextView tv_select_rom;
    private RelativeLayout re_select_room;
    private RelativeLayout rl_back;
    private Button btn_bind_sure;
    private RelativeLayout re_center_1;
    private TextView tv_fu_title;
    private PopupWindow mPopupBOttomWindow;
    int width;
    int height;
    Context context;
    private RelativeLayout re_add_room;
    private RecyclerView recycleview;
    private PopupWindow mRoomListPopupWindow;
    int wdd;
    private EditText medit_rmname;
    private Button btn_andy_cancle;
    private Button btn_andy_sure;
    ArrayList<String> mMacIList;
    ArrayList<String> titleArr;
    private ListView mShowLv;
    private LinearLayout ll_show_or_not;
    private SectRoomAdapter adapter;
    private SelectRoomAdapter selectRoomAdapter;
    private EditText mEditName;
    private PopupWindow mCenterNamePopShow;
    private String roomName;
    private String mMac;

    String mConvertType;
    /**
     * Ordered keys "0" to "8" for the preset room types, filled by initNomalData; the grid adapter
     * walks them in this order.
     */
    private ArrayList<String> iconInfos = new ArrayList<>();
    /**
     * Maps each preset key to its localized default room name, which is copied into the name box
     * when a grid cell is tapped.
     */
    private Map<String, String> iconAndNames = new HashMap<>();
    /**
     * Key of the preset room type last tapped in the grid; it starts at "0" and is sent as
     * room_type when a new room is confirmed.
     */
    String btnClickData = "0";
    /**
     * Per-key selection flags shared with the grid adapter; the click handler keeps exactly one
     * key true, and cancel or a finished request puts "0" back to true.
     */
    private Map<String, Boolean> iconFalse = new HashMap<>();
    private String sid = "";
    private int mDevid = 0;
    private String mCCuid = "";
    /**
     * Series code sent as device_series; initView sets it to "7" only when converttype is "YM", so
     * otherwise it stays empty.
     */
    private String mProduceSerices = "";
    private String mProduceIndex = "";
    private String mDevMac = "";
    private String mDevPwd = "";
    /**
     * "100" means no room has been chosen yet; the bind button refuses to send while it still
     * holds that value, and a tap in the room list replaces it with that room's id.
     */
    private String mRoomType = "100";
    private String mDevType;
    private String converttype;
    private String convertserice;
    private ITHKDeviceManager ithkDeviceManager;
    private EditText m_input_edit;
    private int mUserId;
    private SweetAlertDialog pDialog;

    private String mDevpassword;
    /**
     * Gateway values from the Intent; mYMGid and mYMGw go to DeviceManager.addDevice, and mYMGw
     * plus mYMDevID are also sent to the server.
     */
    private int mYMGid;
    private String mYMGw;
    private int mYMDevID = 0;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mDevMac = intent.getStringExtra("mac");
        converttype = intent.getStringExtra("converttype");
        convertserice = intent.getStringExtra("convertserice");
        sid = intent.getStringExtra("sid");
        mYMGid = intent.getIntExtra("mYMGid", 0);
        mProduceIndex = intent.getStringExtra("type");
        mDevPwd = intent.getStringExtra("devpassword");
        mYMGw = intent.getStringExtra("ymgw");
        mYMDevID = intent.getIntExtra("ymdevid", 0);
        return R.layout.activity_add_room2;
    }

    @Override
    protected void initView() {
        m_input_edit = (EditText) findViewById(R.id.m_input_edit);
        context = YMSelectRoomActivity.this;
        // Both converttype and convertserice come straight from the Intent, so the launcher must
        // supply them for these comparisons to run.
        if (converttype.equals("YM")) {
            mProduceSerices = "7";
        }
        // The stored user id must be a numeric string; with nothing stored, the "" default cannot
        // be parsed and setup stops here.
        mUserId = Integer.parseInt(BaseUitls.getString(context, "userid", ""));
        mShowLv = (ListView) findViewById(R.id.lv_bus_type);
        ll_show_or_not = (LinearLayout) findViewById(R.id.ll_show_or_not);
        titleArr = BaseUitls.getTitleArr(YMSelectRoomActivity.this);
        item_room_iv = (ImageView) findViewById(R.id.item_room_iv);
        tv_select_rom = (TextView) findViewById(R.id.tv_select_rom);
        // Each convertserice code selects a drawable for the device picture; codes 35 to 37 share
        // the default image, and any other code leaves the layout's own image.
        if (convertserice.equals("25")) {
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
        } else if (convertserice.equals("37")) {
            item_room_iv.setImageResource(R.mipmap.default_big);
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
        // Tapping a room in the list hides the list, shows the room's name and stores its id as
        // mRoomType, which the bind button then sends as room_id.
        adapter = new SectRoomAdapter(YMSelectRoomActivity.this, new SectRoomAdapter.Callback() {
            @Override
            public void onItemClick(int resposition, HomeBeanLeft.RspBean rspBean) {
                ll_show_or_not.setVisibility(View.GONE);
                tv_select_rom.setText(rspBean.getRoom_name());
                Log.i("NNN", resposition + " " + rspBean.getRoom_id());
                mRoomType = String.valueOf(rspBean.getRoom_id());
            }
        });
        mShowLv.setAdapter(adapter);
        btn_bind_sure = (Button) findViewById(R.id.btn_bind_sure);
        btn_bind_sure.setOnClickListener(this);
        initNomalData();

        // Non-cancelable progress dialog shown for the two-stage bind; every success, failure and
        // error branch below dismisses it.
        pDialog = new SweetAlertDialog(YMSelectRoomActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText(getResources().getString(R.string.xpower_wifi_loading));
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
    }

    /**
     * Builds the nine preset room types with "0" selected at first, and creates the grid adapter
     * over the three shared collections. The grid is only attached to its RecyclerView when the
     * add-room popup opens.
     */
    private void initNomalData() {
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

        selectRoomAdapter = new SelectRoomAdapter(iconInfos, iconAndNames, iconFalse, new SelectRoomAdapter.BtnOnCallback() {
            @Override
            public void mOnItemClickMsg(String clickDataKey) {
                // Remembers the tapped key and puts its default name into the editable room-name
                // box. That box only exists once showListBottonWindow has inflated the popup, and
                // the grid is only reachable inside that popup.
                btnClickData = clickDataKey;
                Log.i("NNN", btnClickData + " --- ");
                String s = iconAndNames.get(clickDataKey);
                medit_rmname.setText(s);
                // Sets the tapped key's flag to true and every other key's to false. The adapter
                // is refreshed once, on the last pass, so a tap on "4" leaves only "4" true and
                // redraws the grid a single time.
                for (int i = 0; i < iconInfos.size(); i++) {
                    String s1 = iconInfos.get(i);
                    if (s1.equals(clickDataKey)) {
                        iconFalse.put(clickDataKey, true);
                    } else {
                        iconFalse.put(s1, false);
                    }
                    if (i == iconInfos.size() - 1) {
                        selectRoomAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void initData() {
        // Popup sizes come from the screen in whole pixels, and each division truncates before the
        // multiply. For a 1080x1920 screen: width is 1080/5*3 = 648, height is 1920/100*28 = 19*28
        // = 532, and wdd is 19*16 = 304.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels / 5 * 3;//设置宽度
        height = dm.heightPixels / 100 * 28;
        wdd = dm.heightPixels / 100 * 16;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_sure:
                // The bind only proceeds when getEmptyDis accepts the typed device name and a room
                // has been picked. Otherwise a short incomplete-information toast is shown and
                // nothing is sent.
                String mTitle = m_input_edit.getText().toString().trim();
                if (BaseUitls.getEmptyDis(mTitle) && !mRoomType.equals("100")) {
                    pDialog.show();
                    // The request body is built before the asynchronous calls start, and the
                    // server post inside the success callback reuses it, so it carries the values
                    // as they were when the button was tapped.
                    Map<String, Object> map = new HashMap();
                    String access_token = BaseUitls.getString(this, "access_token", "");
                    map.put("userid", mUserId);
                    map.put("device_mac", mDevMac);
                    map.put("device_pwd", mDevPwd);
                    map.put("device_name", mTitle);
                    map.put("device_type", mProduceIndex);
                    map.put("device_series", mProduceSerices);
                    map.put("room_id", mRoomType);
                    map.put("ym_dev_id", mYMDevID);
                    map.put("ym_gateway_id", mYMGw);
                    Log.i("Gate", "添加设备 converttype " + converttype + " convertserice " + convertserice
                            + "\r\n" + "device_series " + mProduceSerices
                            + "\r\n" + "device_type   " + mProduceIndex
                            + "\r\n" + "device_mac    " + mDevMac
                            + "\r\n" + "room_id       " + mRoomType
                            + "\r\n" + "device_pwd    " + "***"
                            + "\r\n" + "device_name   " + mTitle
                            + "\r\n" + "ym_dev_id    " + mYMDevID
                            + "\r\n" + "ym_gateway_id    " + mYMGw
                            + "\r\n");
                    // Stage one registers the device with the gateway SDK. Only its onSuccess goes
                    // on to the server post, so a gateway failure never creates a server record.
                    DeviceManager.addDevice(mYMGid, mYMDevID, mTitle, mYMGw, new UCallback() {
                        @Override
                        public void onSuccess(int i, String s) {
                            Log.i("Gate", " onSuccess  " + i + " data " + s);
                            X3HttpUtils.getInstance().postFromHead("http://api.example:8084/api/dev/add", map, access_token, new X3HttpUtils.X3HttpCallBack() {
                                @Override
                                public void onSucess(String result) {
                                    // The dialog is dismissed before parsing, so a malformed JSON
                                    // reply only prints a stack trace and leaves the screen as it
                                    // is.
                                    pDialog.dismissWithAnimation();
                                    Log.i("UUU", "成功 \r\n" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int errCode = jsonObject.getInt("errCode");
                                        String errDesc = jsonObject.getString("errDesc");
                                        // errCode 0 means the server accepted the device. The home
                                        // screen is then told over RxBus to refresh, with a
                                        // "Camera" tag only when the series is "1", and
                                        // MainActivity is started; any other code shows errDesc as
                                        // a toast.
                                        if (errCode == 0) {
                                            if ("1".equals(mProduceSerices)) {
                                                RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("2", "Camera"));
                                            } else {
                                                RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("2", ""));
                                            }
                                            startActivity(new Intent(YMSelectRoomActivity.this, MainActivity.class));
                                        } else {
                                            BaseUitls.showShortToast(YMSelectRoomActivity.this, errDesc);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(String result) {
                                    Log.i("UUU", "失败 \r\n" + result);
                                    pDialog.dismissWithAnimation();
                                }
                            });
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            Log.i("Gate", "onFailure errCode " + i + " errMsg " + s);
                            pDialog.dismissWithAnimation();
                            BaseUitls.showShortToast(YMSelectRoomActivity.this, getResources().getString(R.string.tips_bind_12));
                        }
                    });
                } else {
                    BaseUitls.showShortToast(this, "信息不完全");
                }
                break;

            case R.id.rl_back:
                finish();
                break;

            case R.id.re_select_room:
                // Shows the list area at once and fills it when the room request returns.
                ll_show_or_not.setVisibility(View.VISIBLE);
                getServiceleft();
                break;
            case R.id.re_add_room:
                // The popup has to be shown first, because showListBottonWindow is what creates
                // recycleview. The grid uses three columns.
                showListBottonWindow();
                recycleview.setLayoutManager(new GridLayoutManager(YMSelectRoomActivity.this, 3));
                recycleview.setAdapter(selectRoomAdapter);
                break;

            case R.id.btn_andy_cancle:
                // Cancelling puts the selection back to the default: if "3" had been tapped, "3"
                // becomes false and "0" true again. btnClickData itself is left unchanged.
                if (btnClickData.equals("0")) {
                    iconFalse.put("0", true);
                } else {
                    iconFalse.put(btnClickData, false);
                    iconFalse.put("0", true);
                }
                mRoomListPopupWindow.dismiss();
                break;

            case R.id.btn_andy_sure:
                // Sends a new room whose type is the tapped preset key and whose name is whatever
                // is now in the box. The popup is closed before the request goes out.
                roomName = medit_rmname.getText().toString().trim();
                Log.i("NNN", roomName + " " + btnClickData);
                mRoomListPopupWindow.dismiss();
                Map<String, Object> map = new HashMap();
                String access_token = BaseUitls.getString(YMSelectRoomActivity.this, "access_token", "");
                map.put("userid", mUserId);
                map.put("room_type", btnClickData);
                map.put("room_name", roomName);
                X3HttpUtils.getInstance().postFromHead("http://api.example:8084/api/room/add", map, access_token, new X3HttpUtils.X3HttpCallBack() {
                    @Override
                    public void onSucess(String result) {
                        Log.i("NNN", "s " + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int errCode = jsonObject.getInt("errCode");
                            iconFalse.put("0", true);
                            iconFalse.put(btnClickData, false);
                            String errDesc = jsonObject.getString("errDesc");
                            // A nonzero errCode shows the server's errDesc and stops before the
                            // home screen is told to refresh. The flag reset above happens in
                            // either case.
                            if (errCode != 0) {
                                BaseUitls.showShortToast(YMSelectRoomActivity.this, errDesc);
                                return;
                            }
                            // Type "1" over RxBus tells the home screen that the room list
                            // changed.
                            RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("1", ""));
                            BaseUitls.showShortToast(YMSelectRoomActivity.this, "恭喜添加成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        Log.i("NNN", "f  " + result);
                        // On network failure the same flag reset is applied before the failure
                        // toast.
                        iconFalse.put("0", true);
                        iconFalse.put(btnClickData, false);
                        BaseUitls.showShortToast(YMSelectRoomActivity.this, "添加失败");
                    }
                });
                break;
            default:
                break;
        }
    }

    private void showBottonWindow() {
        Log.i("NNN", "展示 ----");
        View contentView = LayoutInflater.from(YMSelectRoomActivity.this).inflate(R.layout.andy_public_sence_bottom, null);
        mShowLv = (ListView) contentView.findViewById(R.id.lv_bus_type);
        mShowLv.setAdapter(adapter);
        mPopupBOttomWindow = new PopupWindow(contentView, width, height);
        mPopupBOttomWindow.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起效果的
        mPopupBOttomWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupBOttomWindow.showAtLocation((View) findViewById(R.id.re_select_room), Gravity.BOTTOM, 0, wdd);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mPopupBOttomWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest whole pixel by adding
     * 0.5 before truncating. At density 2.0, 226 dp becomes 226*2+0.5 = 452.5, which truncates to
     * 452.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inflates the add-room popup and points its two buttons at onClick, which tells them apart by
     * view id. The popup is width pixels wide and 226 dp tall, centered on the add-room row. The
     * popup's views are kept in fields so onClick and the grid callback can reach them.
     */
    private void showListBottonWindow() {
        View contentView = LayoutInflater.from(YMSelectRoomActivity.this).inflate(R.layout.andy_center_pop_room, null);
        medit_rmname = (EditText) contentView.findViewById(R.id.medit_rmname);
        recycleview = (RecyclerView) contentView.findViewById(R.id.recycleview);
        btn_andy_cancle = (Button) contentView.findViewById(R.id.btn_andy_cancle);
        btn_andy_cancle.setOnClickListener(this);
        btn_andy_sure = (Button) contentView.findViewById(R.id.btn_andy_sure);
        btn_andy_sure.setOnClickListener(this);
        mRoomListPopupWindow = new PopupWindow(contentView, width, dip2px(226));
        mRoomListPopupWindow.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起效果的
        mRoomListPopupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置动画
        mRoomListPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        mRoomListPopupWindow.showAtLocation(re_add_room, Gravity.CENTER, 0, 0);
        // Dims the activity behind the popup with alpha 0.7 and FLAG_DIM_BEHIND. The dismiss
        // listener undoes both, whichever way the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mRoomListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Asks the server for the user's rooms, sending the user id as a string. The reply arrives
     * already parsed into room beans.
     */
    private void getServiceleft() {
        Map<String, String> map = new HashMap();
        String access_token = BaseUitls.getString(YMSelectRoomActivity.this, "access_token", "");
        Log.i("NNN", "left data " + mUserId);
        map.put("userid", "" + mUserId);
        X3HttpUtils.getInstance().postJsonAddRoomSelect("http://api.example:8084/api/room/findAll", map, access_token, new X3HttpUtils.X3HttpBeanCallBack() {
            @Override
            public void onSucess(List<HomeBeanLeft.RspBean> rspBeans) {
                // An empty reply shows a toast telling the user to add a room from the home page
                // first, and hides the list area.
                if (rspBeans.size() == 0) {
                    BaseUitls.showShortToast(YMSelectRoomActivity.this, "没有房间信息，请首页添加房间");
                    ll_show_or_not.setVisibility(View.INVISIBLE);
                } else {
                    // A non-empty reply drops its first entry before the rest go to the list
                    // adapter, so one returned room leaves the list empty.
                    rspBeans.remove(0);
                    adapter.leftAddDeviceUp(rspBeans);
                }
            }

            @Override
            public void onFail(String result) {
                Log.i("NNN", "f  " + result);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getAction();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
