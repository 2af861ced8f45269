/*
 * Searches for a device whose type matches the type expected for mDevSerice and, on the first
 * match, opens YMSelectRoomActivity with that device's mac, gateway and id plus the values from
 * the launching intent. A tap on next step starts a countdown that runs a device search on every
 * tick. mScanning lets search replies act only while a scan is running, and a match, the back row
 * or onDestroy stop the timer and clear the flag. When no group id is passed in, getYMGid fetches
 * or creates a device group and stores its id in mYMGid.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnorio.support.countdowntimer.CountDownTimerSupport;
import com.alnorio.support.countdowntimer.OnCountDownTimerListener;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.GroupId;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.view.WaterRippleView;
import com.raldanor.smarthome.callback.DeviceCallback;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;
import com.raldanor.smarthome.manager.GroupManager;
import com.raldanor.smarthome.mqtt.model.device.Device;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YMScanDevActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.wrv_water)
    WaterRippleView wrvWater;
    @Bind(R.id.btn_next_step)
    Button btnNextStep;
    /**
     * Built in initData, so it is null before then; the back handler and onDestroy check for null
     * before stopping it.
     */
    private CountDownTimerSupport mTimer;
    /**
     * Set true only by the next-step tap; search replies that arrive while it is false do nothing
     * beyond logging.
     */
    private boolean mScanning = false;
    String mDevType;    // 绑定事件转换成标准的设备类型
    String mDevSerice;  // 绑定事件转换成标准的设备编码
    String mTuName;     // 绑定事件转换成标准的中文名称
    /**
     * Replaced in initData by the rule-map entry for mDevSerice, then compared with each found
     * device's type.
     */
    String mIndexValue = "";// 设备编码对应的类型
    private int mGid = 0;
    private int devId;
    private String deviceType;
    /**
     * Taken from the intent extra, defaulting to 0; a 0 makes initData call getYMGid, whose
     * callback may set it later.
     */
    int mYMGid = 0;    // 设备组的GID

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mDevType = intent.getStringExtra("mDevType");
        mDevSerice = intent.getStringExtra("mDevSerice");
        mTuName = intent.getStringExtra("mTuName");
        mYMGid = intent.getIntExtra("mYMGid", 0);
        return R.layout.activity_ym_scan_dev;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvFuTitle.setText(getResources().getString(R.string.ym_scan_dev));

    }

    @Override
    protected void initData() {
        // getYMGid answers asynchronously, so mYMGid keeps its current value until the group
        // callback arrives, and a match forwarded before then carries that value.
        if (mYMGid == 0) {
            getYMGid();
        }
        mIndexValue = (String) CommonUtils.setKokenRule().get(mDevSerice);
        Log.i("Gate", "雍敏设备绑定的类型   \r\nmDevType " + mDevType + "\r\nmDevSerice " + mDevSerice + "\r\nmTuName " + mTuName + "\r\nmYmGid " + mYMGid + "\r\nmIndexValue " + mIndexValue);
        // A tick every 2000 ms until 20000 ms have passed; each tick sends its own search, so
        // replies from several searches can overlap.
        mTimer = new CountDownTimerSupport(Long.parseLong("20000"), Long.parseLong("2000"));
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("Gate", "扫描中。。。");
                btnNextStep.setText(getResources().getString(R.string.xpower_lead_pic2));
                DeviceManager.searchDevice(new DeviceCallback() {
                    @Override
                    public void onSuccess(int status, List<Device> devices) {
                        Log.i("Gate", "搜索设备个数   " + devices.size());
                        // Checked after the log line, so replies from a scan that has ended are
                        // still logged but never open a screen.
                        if (!mScanning) {
                            return;
                        }
                        for (int i = 0; i < devices.size(); i++) {
                            Device device = devices.get(i);
                            // devId and deviceType are fields overwritten for each device
                            // examined, so after the loop they hold the last device checked, which
                            // need not be a match.
                            devId = device.getId();
                            deviceType = device.getDeviceType();
                            Log.i("Gate", "搜索设备类型   " + deviceType);
                            String mac = device.getMac();
                            String gateway = device.getGateway();
                            // The first matching device starts YMSelectRoomActivity and stops the
                            // timer; later matches and results are ignored.
                            if (mIndexValue.equals(deviceType)) {
                                Intent intent = new Intent();
                                intent.putExtra("mac", mac);
                                // sid and devpassword are sent as empty strings, and type carries
                                // the same mDevSerice value as convertserice.
                                intent.putExtra("sid", "");
                                intent.putExtra("converttype", mDevType);
                                intent.putExtra("convertserice", mDevSerice);
                                intent.putExtra("type", mDevSerice);
                                intent.putExtra("devpassword", "");
                                intent.putExtra("ymgw", gateway);
                                intent.putExtra("ymdevid", devId);
                                intent.putExtra("mYMGid", mYMGid);
                                intent.setClass(YMScanDevActivity.this, YMSelectRoomActivity.class);
                                startActivity(intent);
                                mTimer.stop();
                                mScanning = false;
                                break;
                            }

                        }

                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.i("Gate", "onFailure errCode " + errCode + " errMsg " + errMsg);
                    }
                });

            }

            @Override
            public void onFinish() {
                btnNextStep.setText(getResources().getString(R.string.xpower_ym_bind_dev));
                wrvWater.stop();
                btnNextStep.setEnabled(true);
            }
        });


    }

    //获取设备组 ID
    public void getYMGid() {
        // With no groups in the reply, one group is created and the integer "id" of its reply is
        // stored; otherwise the first group's gid is used. A non-zero status or a failure in
        // either request sets mYMGid to 0.
        GroupManager.getDeviceGroupList(new UCallback() {
            @Override
            public void onSuccess(int status, String data) {
                if (status == 0) {
                    GroupId groupId = BaseUitls.toBean(data, GroupId.class);
                    List<GroupId.GroupsBean> groups = groupId.getGroups();
                    if (groups.size() == 0) {
                        //创建设备组
                        GroupManager.addDeviceGroup("XPOWER", new UCallback() {
                            @Override
                            public void onSuccess(int status, String data) {
                                if (status == 0) {
                                    JSONObject jsonobj;
                                    try {
                                        jsonobj = new JSONObject(data);
                                        mYMGid = jsonobj.getInt("id");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    mYMGid = 0;
                                }
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                mYMGid = 0;
                            }
                        });
                    } else {
                        GroupId.GroupsBean groupsBean = groups.get(0);
                        mYMGid = groupsBean.getGid();
                    }

                } else {
                    mYMGid = 0;
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                mYMGid = 0;
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.btn_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Starts a scan: the button stays disabled until onFinish, the ripple runs, and the
            // flag lets search replies act again.
            case R.id.btn_next_step:
                wrvWater.start();
                btnNextStep.setEnabled(false);
                mScanning = true;
                mTimer.reset();
                mTimer.start();
                break;
            case R.id.rl_back:
                // The flag is cleared first, so any search reply still in flight does nothing
                // while the screen closes.
                mScanning = false;
                if (mTimer != null) {
                    mTimer.stop();
                    btnNextStep.setEnabled(true);
                    wrvWater.stop();
                }
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Same teardown as the back row, so ticks or replies that arrive after the activity is
        // destroyed cannot open another screen.
        mScanning = false;
        if (mTimer != null) {
            mTimer.stop();
            wrvWater.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResumes() {

    }
}
