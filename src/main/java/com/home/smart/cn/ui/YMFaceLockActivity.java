/*
 * Shows the record list of one face door lock, chosen by the ym_dev_id and ym_gateway_id extras,
 * and sends a typed password to it. initLayout reads the extras, initView loads records with query
 * type 8 into a new YMLockAdapter, the swipe listener reloads with type 1, and initData looks up
 * the matching Device and keeps it with its zone type. The confirm button builds a control command
 * from that Device, the password and the zone type. mApater is written by both record paths and
 * mDevices by the device-list callback, so which reply arrives first decides what a refresh or a
 * confirm sees.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.raldanor.smarthome.mqtt.model.device.StatusFaceDoor;

import java.util.List;

public class YMFaceLockActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.iv_klx)
    ImageView ivKlx;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tracerv)
    RecyclerView tracerv;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.edit_lock_pwd)
    EditText editLockPwd;
    @Bind(R.id.re_center)
    RelativeLayout reCenter;
    @Bind(R.id.tv_sure)
    TextView tvSure;
   private String mDeviceName;
    private int mUserid;
    private int mDeviceId;
    private int iscommon;
   private YMLockAdapter mApater;
    private String ym_dev_id;
    private String ym_gateway_id;
    /**
     * Stays null until getDeviceList reports this screen's "Face Door Lock" (its id and gateway).
     * The password command passes it on as it is.
     */
    private Device mDevices = null;
    /**
     * Zone type of the matched device, 0 until getDeviceList finds a match; it is passed into
     * StatusFaceDoor.
     */
    private int Zonetype;
    /**
     * Offline flag copied from the matched device; it stays 1 if no device matches.
     */
    private int getOffline = 1;
    //网关是否在线
    private int mYmGwOffline = 1;
    @Override
    protected int initLayout() {
        //用户id
        Intent intent = getIntent();
        // Missing extras fall back to 0 for the ints and null for the strings; ym_dev_id is later
        // passed to Integer.parseInt, which throws NumberFormatException on null or non-numeric
        // text.
        mUserid = intent.getIntExtra("userid", 0);
        //设备名称
        mDeviceName = intent.getStringExtra("devicename");
        //设备id
        mDeviceId = intent.getIntExtra("deviceid", 0);
        //是否是通用类型
        iscommon = intent.getIntExtra("iscommon", 0);
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");
        return R.layout.activity_ym_face_lock_2;
    }

    @Override
    protected void initView() {

        //拿设备的值看设备是否在线
        String offline = BaseUitls.getString(this, "offline", "1");
        // The stored flag defaults to "1" when nothing was saved; a non-numeric stored value would
        // throw here.
        mYmGwOffline = Integer.parseInt(offline);
        // tracerv must already be bound here, and it needs a layout manager before an adapter can
        // lay out any rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        tracerv.setLayoutManager(layoutManager);
        //查询设备记录
        toFillData(Integer.parseInt(ym_dev_id), ym_gateway_id, 8, true);
        // Concatenating with "" shows the text "null" if the devicename extra was missing.
        tvFuTitle.setText(""+mDeviceName);
        Log.i("XGG"," 列表size -----------------------  "+mYmGwOffline);
    }

    @Override
    protected void initData() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh uses query type 1 and feeds the existing adapter. If the first load
                // has not set mApater yet, the refresh builds it.
                toFillData(Integer.parseInt(ym_dev_id), ym_gateway_id, 1, false);
                // The spinner is cleared right after the query is sent, not when its reply
                // arrives.
                swip.setRefreshing(false);
            }
        });
        //得到网关下所有设备
        DeviceManager.getDeviceList(new DeviceCallback() {
            @Override
            public void onSuccess(int errCode, List<Device> devList) {
                Log.i("XGG"," 列表size -----------------------  "+devList.size());
                for (int j = 0; j < devList.size(); j++) {
                    Device dev = devList.get(j);
                    String deviceType = dev.getDeviceType();
                    int zonetype = dev.getZonetype();
                    // A device matches only when its type string, numeric id and gateway id all
                    // equal this screen's; ym_dev_id is parsed again on each pass.
                    if ("Face Door Lock".equals(deviceType) && dev.getId() == Integer.parseInt(ym_dev_id) && dev.getGateway().equals(ym_gateway_id)) {
                        mDevices = dev;
                        Zonetype = zonetype;
                        getOffline = dev.getOffline();
                        Log.i("XGG"," dev -----------------------离线设备  "+getOffline+"\r\n"+dev.getGateway()+" "+dev.getId()+" "+dev.getName()+" "+dev.getMac()+" "+dev.getDeviceType()+" "+dev.getZonetype()+" ");
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failed lookup is only logged, so mDevices and Zonetype keep whatever values
                // they had.
                Log.i("XGG"," errCode  "+errCode+" errMsg "+errMsg);
            }
        });
    }


    @Override
    protected void onResumes() {

    }

    /**
     * One handler serves the three ids wired in the view binder; any other id falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.rl_back, R.id.rl_add, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                //返回
                finish();
                break;
            // Adding opens YMInfoActivity with the same six extras this screen was opened with,
            // passed on unchanged.
            case R.id.rl_add:
                //增加
                Intent intent = new Intent(this, YMInfoActivity.class);
                // 将用户ID传给增加页面
                intent.putExtra("userid",mUserid);
                //设备名称
                intent.putExtra("devicename", mDeviceName);
                //设备ID
                intent.putExtra("deviceid", mDeviceId);
                //是否是通用
                intent.putExtra("iscommon", iscommon);
                intent.putExtra("ym_dev_id",ym_dev_id);
                intent.putExtra("ym_gateway_id",ym_gateway_id);
                startActivity(intent);
                break;
            case R.id.tv_sure:
                //确定
                String pwd = editLockPwd.getText().toString().trim();
                // The command is sent only when getEmptyDis accepts the trimmed password;
                // otherwise the tap does nothing and shows nothing.
                if (BaseUitls.getEmptyDis(pwd)) {
                    //智能门锁控制
                    StatusFaceDoor Faceowrd = new StatusFaceDoor(mDevices,pwd,Zonetype);
                    // The bean addresses the lock by gateway id and the parsed numeric device id,
                    // while the status inside it carries mDevices, which is still null if the
                    // device list has not matched yet.
                    DeviceControl.DeviceBean deviceBean = new DeviceControl.DeviceBean(
                            Faceowrd, ym_gateway_id, Integer.parseInt(ym_dev_id));
                    DeviceControl deviceControl2 = new DeviceControl(deviceBean);
                    //远程控制智能设备控制
                    DeviceManager.controlDevice(deviceControl2, new UCallback() {
                        @Override
                        public void onSuccess(int code, String data) {
                            // Only code 0 counts as success; any other code from onSuccess shows
                            // the same failure toast as onFailure.
                            if (code == 0) {
                                BaseUitls.showShortToast(YMFaceLockActivity.this, "操作成功");
                            } else {
                                BaseUitls.showShortToast(YMFaceLockActivity.this, "操作失败");
                            }
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            BaseUitls.showShortToast(YMFaceLockActivity.this, "操作失败");
                        }
                    });
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate; the views that initView and initData touch must be bound
        // by the time those run.
        ButterKnife.bind(this);
    }
    //填充数据
    public void toFillData(int ym_dev_id, String ym_gateway_id, int queryType, boolean isToAdapter) {
        // True builds a new adapter and attaches it to the list. False pushes the rows into the
        // adapter, building it first if none exists yet.
        if (isToAdapter) {
            // A reply with errCode 0 carries JSON that toBean maps onto YMPocliceBean; nonzero
            // codes are only logged and leave the list as it was.
            DeviceManager.queryDeviceRecord(ym_dev_id, ym_gateway_id, queryType, new UCallback() {
                @Override
                public void onSuccess(int errCode, String data) {
                    Log.i("Gate", " onSuccess  " + errCode + " data " + data);
                    if (errCode == 0) {
                        YMPocliceBean listBean = BaseUitls.toBean(data, YMPocliceBean.class);
                        List<YMPocliceBean.DataBean> data1 = listBean.getData();
                        // The new adapter takes the parsed row list directly and becomes mApater,
                        // so later refreshes feed this one.
                        mApater = new YMLockAdapter(YMFaceLockActivity.this, data1);
                        tracerv.setAdapter(mApater);
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.i("Gate", "onFailure errCode " + errCode + " errMsg " + errMsg);
                }
            });
        } else {
            DeviceManager.queryDeviceRecord(ym_dev_id, ym_gateway_id, queryType, new UCallback() {
                @Override
                public void onSuccess(int errCode, String data) {
                    Log.i("Gate", " onSuccess  " + errCode + " data " + data);
                    if (errCode == 0) {
                        YMPocliceBean listBean = BaseUitls.toBean(data, YMPocliceBean.class);
                        List<YMPocliceBean.DataBean> data1 = listBean.getData();
                        if (mApater == null) {
                            mApater = new YMLockAdapter(YMFaceLockActivity.this, data1);
                            tracerv.setAdapter(mApater);
                        } else {
                            // Otherwise the rows go into the adapter already on the list through
                            // mSetData, which keeps it attached to tracerv.
                            mApater.mSetData(data1);
                        }


                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.i("Gate", "onFailure errCode " + errCode + " errMsg " + errMsg);
                }
            });
        }

    }
}
