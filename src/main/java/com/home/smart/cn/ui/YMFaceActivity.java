/*
 * Drives the screen for one smart door lock on a given gateway. initLayout stores the ids passed
 * in the launching intent, and initView loads page 1 of the lock's records into a pull-to-refresh
 * list. initData looks up the matching Device and keeps it with its zone type and offline flag,
 * which the lock button later uses to send a control command. The lock's id is parsed from the
 * ym_dev_id string on each use, so initView, initData and clicks all need initLayout to have
 * stored a decimal integer there.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.YMLockAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.YMPocliceBean;
import com.home.smart.cn.utils.BaseUitls;
import com.raldanor.smarthome.callback.DeviceCallback;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;
import com.raldanor.smarthome.mqtt.model.device.Device;
import com.raldanor.smarthome.mqtt.model.device.DeviceControl;
import com.raldanor.smarthome.mqtt.model.device.StatusSOBOnOff;

import java.util.List;

public class YMFaceActivity extends BaseActivity {


    /**
     * mUserid, mDeviceName, mDeviceId and iscommon come from the intent and are forwarded
     * unchanged when rl_add opens YMInfoActivity.
     */
    private int mUserid;
    private String mDeviceName;
    private int mDeviceId;
    private int iscommon;
    private YMLockAdapter mApater;
    private int Zonetype;
    private String ym_dev_id;
    private String ym_gateway_id;
    /**
     * Stays null until the device list returns a matching lock. While it is null, tapping lock_cmd
     * sends nothing.
     */
    private Device mDevices = null;
    /**
     * Starts at 1, so lock_cmd shows the online warning until the device list reports this lock
     * with another offline value.
     */
    private int getOffline = 1;
    private int mYmGwOffline = 1;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        // Integer extras fall back to 0 when the launching intent omits them.
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        // Kept as a String and parsed again each time it is used. A missing or non-numeric value
        // makes Integer.parseInt throw.
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");
        return R.layout.activity_ym_face_lock;
    }

    @Override
    protected void initView() {
        // The stored "offline" string defaults to "1" and must parse as an integer. In this class
        // it is only logged.
        mYmGwOffline = Integer.parseInt(BaseUitls.getString(this, "offline", "1"));
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        // The layout manager is set before any adapter exists, so the list can lay out items as
        // soon as a query fills it.
        tracerv.setLayoutManager(llManager);
        // Loads page 1 with isFirst true so the adapter gets created; a refresh before this call
        // succeeds creates the adapter itself.
        toFillData(Integer.parseInt(ym_dev_id), ym_gateway_id, 1, true);
        tvFuTitle.setText(mDeviceName);
        Log.i("XGG", " 列表size -----------------------  " + mYmGwOffline);

    }


    @Override
    protected void onResumes() {

    }

    @Override
    protected void initData() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always reloads page 1 with isFirst false, so an existing adapter gets
                // the new rows through mSetData instead of being replaced.
                toFillData(Integer.parseInt(ym_dev_id), ym_gateway_id, 1, false);
                // The spinner is cleared right after the query is issued, not inside its callback.
                swip.setRefreshing(false);
            }
        });

        //获取待操作设备
        DeviceManager.getDeviceList(new DeviceCallback() {
            @Override
            public void onSuccess(int status, List<Device> deviceList) {
                Log.i("XGG", " 列表size -----------------------  " + deviceList.size());
                // When several devices match, the last one wins. For example, with ym_dev_id "12",
                // only a "Smart Door Lock" with id 12 whose gateway equals ym_gateway_id is kept.
                // With no match, mDevices, Zonetype and getOffline keep their earlier values.
                for (int i = 0; i < deviceList.size(); i++) {
                    Device deviceBeen = deviceList.get(i);
                    String deviceType = deviceBeen.getDeviceType();
                    int zonetype1 = deviceBeen.getZonetype();
                    // The constant is on the left of the type comparison, so a null device type
                    // does not throw there.
                    if ("Smart Door Lock".equals(deviceType) && deviceBeen.getId() == Integer.parseInt(ym_dev_id) && deviceBeen.getGateway().equals(ym_gateway_id)) {
                        mDevices = deviceBeen;
                        Zonetype = zonetype1;
                        getOffline = deviceBeen.getOffline();

                        Log.i("XGG", " device info \r\n" + mDevices.toString());
                    }

                }

            }

            // A failed lookup only logs, so getOffline stays 1 and every lock_cmd tap shows the
            // warning dialog.
            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i("XGG", " errCode  " + errCode + " errMsg " + errMsg);
            }

        });
    }

    @OnClick({R.id.lock_cmd, R.id.rl_add, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lock_cmd:
                // Only the value 1 blocks the command and shows the warning. Any other offline
                // value goes on to the null check and the send.
                if (getOffline == 1) {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getResources().getString(R.string.xpower_lead_tips))
                            .setContentText(getResources().getString(R.string.tips_smart_lock_online))
                            .setConfirmText(getResources().getString(R.string.xpower_sure))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();

                    return;

                }
                // The control payload is built from mDevices and Zonetype, so this check waits for
                // initData's lookup to have matched a lock.
                if (mDevices != null) {

                    /**
                     * 控制设备
                     */
                    StatusSOBOnOff sob = new StatusSOBOnOff(mDevices, 1, Zonetype);
                    // The command is sent to the gateway and device ids from the intent, which
                    // mDevices matches.
                    DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(sob,ym_gateway_id ,Integer.parseInt(ym_dev_id))), new UCallback() {

                        // On success the button shows the done image and success text, then both
                        // revert a second later.
                        @Override
                        public void onSuccess(int status, String msg) {
                            //成功
                            Log.i("XGG", " status " + status + " data " + msg);
                            lockCmd.setImageResource(R.mipmap.ym_do_large);
                            tvLockInfo.setText(getResources().getString(R.string.tips_samrt_lock_state_success));
                            //延迟1s 更改图片
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs 1000 ms after the success through a Handler bound to
                                    // the looper of the thread that ran onSuccess. A second
                                    // success within that second schedules another reset.
                                    lockCmd.setImageResource(R.mipmap.ym_dc_large);
                                    tvLockInfo.setText(getResources().getString(R.string.tips_samrt_lock_state));
                                }
                            }, 1000);
                        }

                        // A failed command only logs, so the button image and text stay as they
                        // were.
                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            //失败
                            Log.i("XGG", errCode + " " + errMsg);
                        }
                    });
                }

                break;
            case R.id.rl_add:

                // Passes on the six extras this screen received, so YMInfoActivity opens for the
                // same user, device and gateway.
                Intent io = new Intent(this, YMInfoActivity.class);
                io.putExtra("userid", mUserid);
                io.putExtra("devicename", mDeviceName);
                io.putExtra("deviceid", mDeviceId);
                io.putExtra("iscommon", iscommon);
                io.putExtra("ym_dev_id", ym_dev_id);
                io.putExtra("ym_gateway_id", ym_gateway_id);

                startActivity(io);

                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @Bind fields only after super.onCreate returns, so these
        // fields are null before that point.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Filled by ButterKnife.bind in onCreate through the companion view binder, and cleared again
     * by its unbind.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.iv_klx)
    ImageView ivKlx;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.lock_cmd)
    ImageView lockCmd;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tracerv)
    RecyclerView tracerv;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    @Bind(R.id.tv_lock_info)
    TextView tvLockInfo;
    @Bind(R.id.tv_2)
    TextView tv2;


    /**
     * isFirst true builds a new adapter from the result; false hands the data to the existing
     * adapter, or builds one if none exists yet. Both paths act only on status 0
     * and keep the old list on failure.
     */
    public void toFillData(int deviceid, String gatewayId, int startpage, boolean isFirst) {
        // Both branches issue the same page query. They differ only in how a successful result
        // reaches the list.
        if (isFirst) {
            DeviceManager.queryDeviceRecord(deviceid, gatewayId, startpage, new UCallback() {
                @Override
                public void onSuccess(int status, String data) {
                    Log.i("Gate", " onSuccess  " + status + " data " + data);
                    if (status == 0) {
                        // BaseUitls.toBean turns the response string into a YMPocliceBean, whose
                        // data list feeds the adapter.
                        YMPocliceBean ymPocliceBean = BaseUitls.toBean(data, YMPocliceBean.class);
                        List<YMPocliceBean.DataBean> datas = ymPocliceBean.getData();
                        // Always builds a new adapter, replacing any that a refresh may have set
                        // before this response arrived.
                        mApater = new YMLockAdapter(YMFaceActivity.this, datas);
                        tracerv.setAdapter(mApater);
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    // A failed first load leaves the list without an adapter until a later refresh
                    // succeeds.
                    Log.i("Gate", "onFailure errCode " + errCode + " errMsg " + errMsg);

                }
            });
        } else {
            DeviceManager.queryDeviceRecord(deviceid, gatewayId, startpage, new UCallback() {

                @Override
                public void onSuccess(int status, String data) {
                    Log.i("Gate", " onSuccess  " + status + " data " + data);
                    if (status == 0) {
                        YMPocliceBean ymPocliceBean = BaseUitls.toBean(data, YMPocliceBean.class);
                        List<YMPocliceBean.DataBean> datas = ymPocliceBean.getData();
                        // Covers a refresh that finishes before the first load has created the
                        // adapter.
                        if (mApater == null) {
                            mApater = new YMLockAdapter(YMFaceActivity.this, datas);
                            tracerv.setAdapter(mApater);
                        } else {
                            // Replaces the existing adapter's rows with this page's data instead
                            // of rebuilding the adapter.
                            mApater.mSetData(datas);
                        }

                    }

                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    // A failed refresh only logs, so the rows already shown stay in place.
                    Log.i("Gate", "onFailure errCode " + errCode + " errMsg " + errMsg);
                }
            });


        }

    }
}
