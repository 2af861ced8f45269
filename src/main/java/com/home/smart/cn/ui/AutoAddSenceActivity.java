/*
 * Lets the user assemble an automation scene from one trigger condition and its actions, then
 * posts it to the server. The pickers it opens send their choices back over RxBus, so the
 * @Subscribe handlers, not activity results, fill the shared fields: the condition handler sets
 * mIsCondition, device_type, mSeriesFlag and fristActiveArr, and the action handler feeds the
 * adapter and sets mIsActive. onClick enforces the order condition, then actions, then save, and
 * picks the request builder from the condition's series and type. Bus registration happens in
 * initView and is undone in onDestroy.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.AutoSenceAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.AutoActiveBean;
import com.home.smart.cn.bean.SenceListBeanA;
import com.home.smart.cn.bean.YMDevBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.RxApi;
import com.home.smart.cn.utils.X3HttpUtils;
import com.raldanor.smarthome.mqtt.model.device.Devices;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe;
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加场景
 */

public class AutoAddSenceActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout mBack;
    private RelativeLayout mAdd;
    private TextView mTitle;
    private TextView edit_tv;
    private ImageView dev_iv;

    private ListView lv;
    private RelativeLayout re_top;//条件
    private RelativeLayout re_botom;//动作

    private AutoSenceAdapter adapter;

    private String mCCUID;
    private TextView tv_store;

    @Override
    protected int initLayout() {
        // Read here, before any view is set up, with NOBIND as the fallback when nothing is
        // stored.
        mCCUID = BaseUitls.getString(this, "CCUID", "NOBIND");
        return R.layout.actiivty_autosenceadd;
    }

    @Override
    protected void initView() {

        // Read once per screen; both scene/add posts reuse this value, and it is an empty string
        // when no token is saved.
        tokens = BaseUitls.getString(this, "access_token", "");
        dev_iv = (ImageView) findViewById(R.id.dev_iv);
        tv_store = (TextView) findViewById(R.id.tv_store);

        // Must stay paired with the unRegister in onDestroy so this instance stops receiving
        // events once it is destroyed.
        RxBus.getDefault().register(this); //注册  事件通知
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mAdd = (RelativeLayout) findViewById(R.id.rl_add);
        mAdd.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(getResources().getString(R.string.ybl_panel_auto));
        mContext = this;
        edit_tv = (TextView) findViewById(R.id.edit_tv);

        lv = (ListView) findViewById(R.id.lv);
        re_top = (RelativeLayout) findViewById(R.id.re_top);
        re_top.setOnClickListener(this);
        re_botom = (RelativeLayout) findViewById(R.id.re_botom);
        re_botom.setOnClickListener(this);
    }

    @Override
    protected void initData() {


        // Both callbacks are empty, so tapping a listed action does nothing here.
        adapter = new AutoSenceAdapter(this, new AutoSenceAdapter.CallBack() {
            @Override
            public void mOnItemClick(int pos, AutoActiveBean mBean) {

            }

            @Override
            public void mOnItemLong(int pos, AutoActiveBean mBean) {

            }
        });
        lv.setAdapter(adapter);
        // The same mLists instance is later passed to the message builders in onClick.
        adapter.setNomalData(mLists);
    }

    /**
     * device_type and mSeriesFlag come from the condition event only; the action handler's
     * device_type is a local that shadows this field, so an action never changes it.
     */
    String device_type = "";
    private int mSeriesFlag;

    private boolean mDistinctionOperate = false;
    List<AutoActiveBean> mLists = new ArrayList<>();

    String tokens = "";
    /**
     * mIsActive and mIsCondition start false and are only ever set to true, each by its own bus
     * handler; onClick checks them to enforce the condition-then-action order.
     */
    private boolean mIsActive;
    /**
     * scene_id, default_scene_id and mSenceName are set only by a PANEL action; otherwise the
     * panel branch builds its message with 0, 0 and an empty name.
     */
    private int scene_id;
    private String mSenceName = "";
    private boolean mIsCondition;
    private int default_scene_id;

    /**
     * Condition payload built from the condition's device id, action and opt; passed unchanged to
     * both message builders.
     */
    JSONObject fristActiveArr;

    /********************接收 条件********************************/

    @Subscribe(code = CommonUtils.RXBUS_SENCE_AUTO, threadMode = ThreadMode.MAIN)
    public void event(SenceListBeanA senceListBean) {

        String device_name = senceListBean.getDevice_name();
        String opt = senceListBean.getOpt();
        int dev_id = senceListBean.getDev_id();
        String action = senceListBean.getAction();
        // Once true it is never reset, so re_top refuses a second condition for the life of this
        // screen.
        mIsCondition = true;

        device_type = senceListBean.getDevice_type();
        mSeriesFlag = senceListBean.getDevice_series();

        fristActiveArr = BaseUitls.getFristActiveArr(dev_id,action,opt);


        Log.i("QWE", "条件接收\r\n" + " device_series " + mSeriesFlag + " "
                + "device_type " + device_type + " device_name " + device_name+" action "+action+" opt "+opt
        );

        Log.i("QWE", "服务器\r\n" + fristActiveArr.toString()+"\r\n");

        // The label is the device name and opt joined by one space, e.g. name Door and opt Open
        // show as "Door Open".
        edit_tv.setText(device_name + " " + opt);


        // Picks the icon by the condition's type string; a type not listed, or null, leaves dev_iv
        // showing its previous image. Types 15 and 32 share one icon, as do 16 and 33, and 35 to
        // 37.
        if ("6".equals(device_type)) {

            dev_iv.setImageResource(R.mipmap.auto_panel_close);

        } else if ("10".equals(device_type)) {//门磁

            dev_iv.setImageResource(R.mipmap.rx_door_sensor);

        } else if ("11".equals(device_type)) {//水

            dev_iv.setImageResource(R.mipmap.rx_water);

        } else if ("12".equals(device_type)) {//火

            dev_iv.setImageResource(R.mipmap.rx_fire);

        } else if ("13".equals(device_type)) {

            dev_iv.setImageResource(R.mipmap.rx_gas);

        } else if ("14".equals(device_type)) {

            dev_iv.setImageResource(R.mipmap.rx_people);

        } else if ("15".equals(device_type)) {

            dev_iv.setImageResource(R.mipmap.app_wl_curtain_add);

        } else if ("16".equals(device_type)) {

            dev_iv.setImageResource(R.mipmap.app_wl_lock_add);

        } else if ("25".equals(device_type)) {//温度

            dev_iv.setImageResource(R.mipmap.ym_temp2_mid);


        } else if ("26".equals(device_type)) {

            dev_iv.setImageResource(R.mipmap.ym_people2_mid);

        } else if ("27".equals(device_type)) {

            dev_iv.setImageResource(R.mipmap.ym_door2_mid);

        } else if ("28".equals(device_type)) {//pm2.5

            dev_iv.setImageResource(R.mipmap.ym_pm2_mid);

        } else if ("29".equals(device_type)) {

            dev_iv.setImageResource(R.mipmap.ym_smoke2_mid);

        } else if ("30".equals(device_type)) {

            dev_iv.setImageResource(R.mipmap.ym_gas2_mid);

        } else if ("31".equals(device_type)) {//漏水

            dev_iv.setImageResource(R.mipmap.ym_water2_mid);

        } else if ("32".equals(device_type)) {//窗帘

            dev_iv.setImageResource(R.mipmap.app_wl_curtain_add);

        } else if ("33".equals(device_type)) {//门锁

            dev_iv.setImageResource(R.mipmap.app_wl_lock_add);

        } else if ("34".equals(device_type)) {

            dev_iv.setImageResource(R.mipmap.ym_sos2_mid);

        } else if ("35".equals(device_type)) {

            dev_iv.setImageResource(R.mipmap.default2_mid);

        } else if ("36".equals(device_type)) {

            dev_iv.setImageResource(R.mipmap.default2_mid);

        } else if ("37".equals(device_type)) {

            dev_iv.setImageResource(R.mipmap.default2_mid);
        }


    }


    /*******************接收 动作*************************/
    @Subscribe(code = CommonUtils.RXBUS_SENCE_AUTO_ACTIVE, threadMode = ThreadMode.MAIN)
    public void event(AutoActiveBean autoActiveBean) {

        String device_name = autoActiveBean.getDevice_name();
        int device_series = autoActiveBean.getDevice_series();
        String device_type = autoActiveBean.getDevice_type();
        String is_status = autoActiveBean.getStatus();

        Log.i("AHK", "动作接收 \r\n " + "device_name " + device_name+" device_series "+device_series+" device_type "+device_type+
                " is_status "+is_status);

        // For a PANEL action the bean's fields carry scene data instead: device_series is read as
        // the scene id and device_type is parsed as the default scene id, so a non-numeric type
        // throws NumberFormatException here.
        if ("PANEL".equals(autoActiveBean.getAction())) {

            scene_id = autoActiveBean.getDevice_series();
            mSenceName = autoActiveBean.getDevice_name() + "场景";
            default_scene_id = Integer.parseInt(device_type);

        }

        // Every action event, PANEL or not, is passed to the adapter and marks the scene as having
        // an action.
        adapter.setData(autoActiveBean);


        mIsActive = true;

    }


    /***************************** 接收 (雍敏) *****************/
    private List<Devices> mYMDevContion = new ArrayList<>();//雍敏条件设备
    private List<Devices> mYMDevList = new ArrayList<>();//雍敏动作设备

    @Subscribe(code = CommonUtils.RXBUS_YM_CONDITION, threadMode = ThreadMode.MAIN)
    public void event(Devices mDev) {
        // Each event appends with no duplicate check, so the same device sent twice is stored
        // twice.
        mYMDevContion.add(mDev);
        Log.i("QWE", "雍敏智能设备-------------------------------------------------End");
    }

    @Subscribe(code = CommonUtils.RXBUS_YM_DEVLIST, threadMode = ThreadMode.MAIN)
    public void event(YMDevBean mDev) {

        Devices devices = mDev.getmDev();
        // Only the wrapped Devices object is kept; the list grows by one per event.
        mYMDevList.add(devices);
        Log.i("AHK", "添加设备size " + mYMDevList.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_add:

                // Saving needs a condition first and then at least one action; each missing step
                // shows its own tip and sends nothing.
                if (!mIsCondition) {
                    BaseUitls.showShortToast(mContext, getResources().getString(R.string.tips_snece_4));
                } else {

                    if (mIsActive) {

                        // Only a type 6 condition in series 2 uses the scene-based builder with
                        // the panel's scene ids; e.g. type 6 with series 7, or type 10 with series
                        // 2, falls to the else branch.
                        if ("6".equals(device_type) && mSeriesFlag == 2) {//峰为面板

                            String postMsg = BaseUitls.getPackgSenceMsgInfo(scene_id, default_scene_id, mLists, mSenceName, 0, 0,fristActiveArr);

                            Log.i("AHK", "服务器1 " + device_type +  "\r\n" + postMsg +"\r\n");

                            X3HttpUtils.getInstance().postXJsonsString("http://api.smarthome.example:8084/api/scene/add",
                                    postMsg, tokens, new X3HttpUtils.X3HttpCallBack() {
                                        @Override
                                        public void onSucess(String results) {
                                            LogUtils.json("AHK", results,false);
                                            try {
                                                JSONObject object = new JSONObject(results);
                                                int errCode = object.getInt("errCode");
                                                String errDesc = object.getString("errDesc");
                                                // errCode 0 counts as success: two bus posts go out,
                                                // on codes 1009 and 1013, and the screen closes; any
                                                // other code shows errDesc and keeps the screen
                                                // open.
                                                if (errCode == 0) {

                                                    RxBus.getDefault().post(1009, "steward");//添加刷新列表

                                                    RxBus.getDefault().post(1013, new RxApi("TUYA","UPDATAMAC"));
                                                    finish();

                                                } else {
                                                    BaseUitls.showShortToast(AutoAddSenceActivity.this, errDesc);
                                                }

                                            } catch (JSONException e) {
                                                // A reply that is not JSON or lacks errCode or
                                                // errDesc lands here: the trace is printed and the
                                                // screen stays open with no message shown.
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            // A network failure is only logged; the user sees no
                                            // message and can press add again.
                                            Log.i("UUU", "onFail " + msg);
                                        }
                                    });




                        } else {

                            if (mSeriesFlag == 27) {
                                String postMsg0 = BaseUitls.getPackgMsgInfo(mLists, "管家", 0, 0,fristActiveArr);

                                Log.i("AHK", "服务器 " +   "\r\n" + postMsg0 +"\r\nEND");




                            } else {

                                // Non-panel conditions are packed with the fixed name 管家 and zero
                                // for both numeric arguments, without any scene ids.
                                String postMsg = BaseUitls.getPackgMsgInfo(mLists, "管家", 0, 0,fristActiveArr);

                                Log.i("AHK", "服务器2 " +   "\r\n" + postMsg +"\r\n----------END");

                                X3HttpUtils.getInstance().postXJsonsString("http://api.smarthome.example:8084/api/scene/add",
                                        postMsg, tokens, new X3HttpUtils.X3HttpCallBack() {
                                            @Override
                                            public void onSucess(String results) {
                                                LogUtils.json("AHK", results,false);
                                                try {
                                                    JSONObject object = new JSONObject(results);
                                                    int errCode = object.getInt("errCode");
                                                    String errDesc = object.getString("errDesc");
                                                    // Unlike the panel branch, success here posts only
                                                    // on code 1009 before closing.
                                                    if (errCode == 0) {
                                                        RxBus.getDefault().post(1009, "steward");//添加刷新列表
                                                        finish();
                                                    } else {
                                                        BaseUitls.showShortToast(AutoAddSenceActivity.this, errDesc);
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                Log.i("UUU", "onFail " + msg);
                                            }
                                        });

                            }

                        }
                    } else {
                        BaseUitls.showShortToast(mContext, getResources().getString(R.string.tips_snece_3));
                    }

                }

                break;

            case R.id.re_top://条件

                // A second condition is refused; the picker opens only while none has arrived.
                if (mIsCondition) {
                    BaseUitls.showShortToast(mContext, getResources().getString(R.string.tips_snece_2));

                } else {
                    Log.i("QWE", "选择条件---AutoConditionActivity");
                    startActivity(new Intent(this, AutoConditionActivity.class));
                }
                break;
            case R.id.re_botom://动作

                // Actions need a condition because the picker chosen below depends on its series
                // and type.
                if (!mIsCondition) {
                    BaseUitls.showShortToast(mContext, getResources().getString(R.string.tips_snece_4));
                } else {


                    Log.i("AHK","START--------------------------------------------\r\n");
                    // Series 2 allows actions only for a type 6 condition, and only one: after the
                    // first action arrives a tip is shown instead. A series 2 condition of any
                    // other type opens nothing. Series 7 and every other series open
                    // AutoActiveActivity each time.
                    if (mSeriesFlag == 2) {//峰为

                        if ("6".equals(device_type)) {//峰为面板

                            if (mIsActive) {
                                BaseUitls.showShortToast(mContext, getResources().getString(R.string.tips_snece_5));
                            } else {
                                Log.i("AHK", "动作系列---" + mSeriesFlag + "---SelectAutoActiveActivity");
                                startActivity(new Intent(this, SelectAutoActiveActivity.class));
                            }
                        }

                    } else if (mSeriesFlag == 7) {//卧龙
                        Log.i("AHK", "动作系列---" + mSeriesFlag + "---AutoActiveActivity");
                        startActivity(new Intent(this, AutoActiveActivity.class));
                    } else {
                        Log.i("AHK", "动作系列---" + mSeriesFlag + "---AutoActiveActivity");
                        startActivity(new Intent(this, AutoActiveActivity.class));
                    }

                }

                break;
        }


    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps bus events from reaching this activity after
        // it is torn down.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }


}
