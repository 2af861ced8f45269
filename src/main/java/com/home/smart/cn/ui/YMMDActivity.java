/*
 * Lists the circuits reported by one MD air switch, lets the user switch each one on or off, and
 * opens the detail, info and chart screens. initLayout reads the user, device and YM gateway ids
 * from the intent. initView requests the device status and builds the list adapter from its
 * circuits, and pull-to-refresh repeats that request. initData looks up the matching Device
 * object, which the on/off command in onItemChildClick needs. mantuns is shared by the status
 * callbacks and both item click handlers, so positions from the adapter index straight into it.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.YMAirAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.KoBean;
import com.home.smart.cn.utils.BaseUitls;
import com.raldanor.smarthome.callback.DeviceCallback;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;
import com.raldanor.smarthome.mqtt.model.device.Device;
import com.raldanor.smarthome.mqtt.model.device.DeviceControl;
import com.raldanor.smarthome.mqtt.model.device.StatusMDOnOff;

import java.util.List;

public class YMMDActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.iv_klx)
    ImageView ivKlx;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.tracerv)
    RecyclerView tracerv;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    @Bind(R.id.btn_chart)
    Button btnChart;
    private int mUserid;
    private String mDeviceName;
    private int mDeviceId;
    private int iscommon;
    private String ym_dev_id;
    private String ym_gateway_id;

    /**
     * Circuits from the latest successful status reply; stays null until one arrives.
     */
    List<KoBean.StatusBean.MantunsBean> mantuns;
    private YMAirAdapter adapter;
    /**
     * The Device matching the type, id and gateway, as found by initData; stays null if the device
     * list has not returned or holds no match.
     */
    private Device mDevices = null;
    private int Zonetype;


    @Override
    protected void onResumes() {

    }

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");
        return R.layout.activity_md;
    }

    @Override
    protected void initView() {
        // The title is the device name from the intent, unlike the chart screen, which uses a
        // fixed string.
        tvFuTitle.setText(mDeviceName);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        tracerv.setLayoutManager(linearLayoutManager);
        Log.i("XGG", " 列表size -----------------------  ");
        // Integer.parseInt throws NumberFormatException if the ym_dev_id extra is missing or not a
        // number, so this screen needs a numeric id in its intent.
        DeviceManager.getDeviceStatus(Integer.parseInt(ym_dev_id), ym_gateway_id, new UCallback() {
            @Override
            public void onSuccess(int errCode, String data) {
                Log.i("XGG", data);
                // Only errCode 0 is treated as success; the data string is then parsed into a
                // KoBean, and its status circuits become both mantuns and the adapter's items.
                if (errCode == 0) {
                    KoBean koBean = BaseUitls.toBean(data, KoBean.class);
                    KoBean.StatusBean status = koBean.getStatus();
                    mantuns = status.getMantuns();
                    adapter = new YMAirAdapter(R.layout.activity_ym_md_type, mantuns);
                    adapter.setOnItemClickListener(YMMDActivity.this);
                    adapter.setOnItemChildClickListener(YMMDActivity.this);
                    tracerv.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {


            }
        });
//加载事件
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reuses the adapter from the first load, or builds it if that load did
                // not, and swaps in the new circuit list.
                DeviceManager.getDeviceStatus(Integer.parseInt(ym_dev_id), ym_gateway_id, new UCallback() {
                    @Override
                    public void onSuccess(int errCode, String data) {
                        Log.i("XGG", data);
                        if (errCode == 0) {
                            KoBean koBean = BaseUitls.toBean(data, KoBean.class);
                            KoBean.StatusBean status = koBean.getStatus();
                            mantuns = status.getMantuns();
                            if (adapter == null) {
                                adapter = new YMAirAdapter(R.layout.activity_ym_md_type, mantuns);
                                adapter.setOnItemClickListener(YMMDActivity.this);
                                adapter.setOnItemChildClickListener(YMMDActivity.this);
                                tracerv.setAdapter(adapter);
                            } else {
                                adapter.replaceData(mantuns);
                            }
                            // Ends the pull-to-refresh spinner once the new list is in place;
                            // onFailure below ends it too.
                            swip.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        swip.setRefreshing(false);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Scans every device the manager returns and keeps the one whose type is MD Air Switch and
        // whose id and gateway equal the YM ids from the intent; if several match, the last one
        // wins.
        DeviceManager.getDeviceList(new DeviceCallback() {
            @Override
            public void onSuccess(int i, List<Device> list) {
                Log.i("XGG", " 列表size -----------------------  " + list.size());
                for (int z = 0; z < list.size(); z++) {
                    Device device = list.get(z);
                    String deviceType = device.getDeviceType();

                    int zonetype = device.getZonetype();
                    if ("MD Air Switch".equals(deviceType) && device.getId() == Integer.parseInt(ym_dev_id) && device.getGateway().equals(ym_gateway_id)) {
                        mDevices = device;
                        Zonetype = zonetype;
                        mDevices = device;
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Log.i("XGG", " errCode  " + i + " errMsg " + s);
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_add, R.id.btn_chart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add:
                // Passes on all six values this activity received, under the same keys.
                Intent intent = new Intent(this, YMInfoActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("devicename", mDeviceName);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("iscommon", iscommon);
                intent.putExtra("ym_dev_id", ym_dev_id);
                intent.putExtra("ym_gateway_id", ym_gateway_id);
                startActivity(intent);
                break;
            case R.id.btn_chart:
                // YMMD2ChartActivity.initLayout reads these six keys back, so renaming one here
                // means renaming it there too.
                Intent intentup = new Intent(this, YMMD2ChartActivity.class);
                intentup.putExtra("userid", mUserid);
                intentup.putExtra("devicename", mDeviceName);
                intentup.putExtra("deviceid", mDeviceId);
                intentup.putExtra("iscommon", iscommon);
                intentup.putExtra("ym_dev_id", ym_dev_id);
                intentup.putExtra("ym_gateway_id", ym_gateway_id);
                startActivity(intentup);
                break;
        }

    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // position comes from the adapter and indexes mantuns, the list last handed to it.
        final KoBean.StatusBean.MantunsBean mantunsBean = mantuns.get(position);
        int onoff = mantunsBean.getOnoff();
        int addr = mantunsBean.getAddr();
        int i = 1;
        // Toggle rule: a current onoff of 1 sends 0, and any other value sends 1; for example, a
        // circuit reading 0 is switched on with i = 1.
        if (onoff == 1) {
            i = 0;
        }
        // The bean is changed before the command is sent, so the same object carries the new state
        // into the success callback.
        mantunsBean.setOnoff(i);
        Log.i("Gate", addr + " addr " + i + " onoff ");
        // The command carries mDevices, the target state i, the circuit address addr and the value
        // 7, addressed to the YM gateway and device id.
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(new StatusMDOnOff(mDevices, i, addr, 7), ym_gateway_id, Integer.parseInt(ym_dev_id))), new UCallback() {
            @Override
            public void onSuccess(int errCode, String data) {
                if (errCode == 0) {
                    // On errCode 0 the row at position is set to the updated bean, so the list
                    // shows the new state; this uses the parameter adapter, not the field.
                    adapter.setData(position, mantunsBean);
                }
                Log.i("Gate", errCode + " " + errCode + " data " + data);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Opens the detail screen for the tapped circuit, passing its name as devicename and its
        // current, power, leakage current and voltage readings as int extras alongside the YM ids.
        KoBean.StatusBean.MantunsBean mantunsBean = mantuns.get(i);
        String name = mantunsBean.getName();
        int current = mantunsBean.getCurrent();
        int power = mantunsBean.getPower();
        int leakage_current = mantunsBean.getLeakage_current();
        int voltage = mantunsBean.getVoltage();
        Intent intentup = new Intent(this, YMMDInfoActivity.class);
        intentup.putExtra("devicename", name);
        intentup.putExtra("ym_dev_id", ym_dev_id);
        intentup.putExtra("voltage", voltage);
        intentup.putExtra("leakage_current", leakage_current);
        intentup.putExtra("current", current);
        intentup.putExtra("power", power);
        intentup.putExtra("ym_gateway_id", ym_gateway_id);
        startActivity(intentup);
    }
}
