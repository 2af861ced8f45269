/*
 * Drives an on/off socket or switch through the cloud. Extras read in initLayout fill the shared
 * fields. initView draws the switch from the passed state and lets initPages add the screen's
 * lower part. onResumes reads the real state back from the server. A click on the switch sends the
 * opposite state, and the icon changes only once the server accepts it. Subclasses swap the layout
 * or the lower part, or set tuya, and reuse the same fields, click handling and requests.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.fragment.KSetTimeFragment;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.RxsUtils;
import com.home.smart.cn.utils.WebUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * X series smart switch (device type 39): on/off through the cloud and the device's
 * timers, with a link to the info page. The timer page reads the device from the "deviceidd"
 * setting that HomeFragment stores.
 * The other socket screens (K2 Pro, X metering, Tuya) extend it: they share its switch, its
 * extras and its links; a Tuya screen (tuya) opens TyInfoActivity, is switched with a JSON body and
 * does not read the state back on resume.
 */
public class XDevContorlActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back, rl_add;
    private TextView tv_fu_title;
    private ImageView iv_dev_contol;
    /**
     * mDevState is 1 when the device is on. Any other value is drawn as off, and a click on the
     * switch then asks for 1.
     */
    protected int mUserid, mDeviceId, mDevState, iscommon;
    protected String mDeviceName, kid;
    /**
     * Never set in this class. Subclasses turn it on to pick TyInfoActivity, a JSON request body
     * and no state read on resume.
     */
    protected boolean tuya;

    @Override
    protected int initLayout() {
        // The int extras fall back to 0 when missing. Subclasses call super.initLayout() so these
        // fields are filled even when they return their own layout.
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        kid = intent.getStringExtra("kid");
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        mDevState = intent.getIntExtra("devstate", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        return R.layout.activity_x_dev_control;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(mDeviceName);
        iv_dev_contol = (ImageView) findViewById(R.id.iv_dev_contol);
        iv_dev_contol.setOnClickListener(this);
        // Until the server answers, the icon follows the devstate extra.
        showState();
        initPages();
    }

    /** The screen's own views below the switch: here the timer page. */
    protected void initPages() {
        // Subclasses override this to put something else under the switch, as XFive2Activity does
        // by wiring its chart button instead of adding the timer page.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new KSetTimeFragment()).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumes() {
        // Non-Tuya devices are read again on every resume, so a change made on another screen
        // shows up when the user comes back.
        if (!tuya) {
            getDeviceState();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add:
                // The info page is chosen by tuya and gets the user, device, name and common flag.
                Intent intent = new Intent(this, tuya ? TyInfoActivity.class : KInfoActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("devicename", mDeviceName);
                intent.putExtra("iscommon", iscommon);
                startActivity(intent);
                break;
            case R.id.iv_dev_contol:
                // Toggles from the last known state: 1 sends 0, and 0 or any other value sends 1.
                controlDevice(mDevState == 1 ? 0 : 1);
                break;
            // These three cases run only when a subclass layout has the button and registers this
            // listener, as XFive2Activity does for btn_chart.
            case R.id.btn_chart:
                Intent measure = new Intent(this, MeasureActivity.class);
                measure.putExtra("userid", mUserid);
                measure.putExtra("deviceid", mDeviceId);
                measure.putExtra("devicename", mDeviceName);
                measure.putExtra("kid", kid);
                measure.putExtra("devstate", mDevState);
                measure.putExtra("iscommon", iscommon);
                startActivity(measure);
                break;
            case R.id.btn_environment:
                Intent chart = new Intent(this, ChartActivity.class);
                // ChartActivity gets the device id as a string, while the other screens get it as
                // an int.
                chart.putExtra("deviceid", String.valueOf(mDeviceId));
                startActivity(chart);
                break;
            case R.id.btn_remote:
                startActivity(new Intent(this, InfraredActivity.class).putExtra("kid", kid));
                break;
        }
    }

    private void showState() {
        if (mDevState == 1) {
            iv_dev_contol.setImageResource(R.mipmap.k_device_open_andy);
        } else {
            iv_dev_contol.setImageResource(R.mipmap.k_device_close_andy);
        }
    }

    private void getDeviceState() {
        Map<String, Object> map = new HashMap<>();
        // The access token is read from the stored "access_token" setting, with an empty string
        // when none is saved.
        String token = BaseUitls.getString(this, "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead(WebUtils.BASE_GET_DEVICE_STATE, map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // The state is replaced only on errCode 0. Other codes leave the icon as it
                    // was, and a malformed reply is only logged.
                    if (object.getInt("errCode") == 0) {
                        mDevState = object.getInt("state");
                        showState();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                Log.i("NNN", "f  " + s);
            }
        });
    }

    /**
     * Sends the wanted state as is_status. Only an accepted reply (errCode 0) updates mDevState
     * and the icon and posts a type "3" event on the home update channel. A refusal shows the
     * server's errDesc, and a network failure shows a generic tip.
     */
    private void controlDevice(final int state) {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(this, "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        map.put("is_status", state);
        X3HttpUtils.X3HttpCallBack back = new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("errCode") == 0) {
                        mDevState = state;
                        showState();
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", ""));
                    } else {
                        BaseUitls.showShortToast(XDevContorlActivity.this, object.getString("errDesc"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                BaseUitls.showShortToast(XDevContorlActivity.this, getResources().getString(R.string.tips_request_sevice));
            }
        };
        // Both branches hit the same endpoint with the same map and callback. Tuya sends it as a
        // JSON body, the others with postFromHead.
        if (tuya) {
            X3HttpUtils.getInstance().postJson(WebUtils.BASE_CONTROL_KSTATE, map, token, back);
        } else {
            X3HttpUtils.getInstance().postFromHead(WebUtils.BASE_CONTROL_KSTATE, map, token, back);
        }
    }
}
