/*
 * Lets the user pick an open, pause or close action for one device and hands that choice back to a
 * scene editor. initLayout reads the device fields and the "auto" mode from the launching Intent.
 * initView then builds the screen and starts an asynchronous status request whose result lands in
 * mConvertValue. Each option tap records action, opt and a status label and moves the marker
 * icons. The store button wraps these in a SenceListBeanA, posts it on RxBus under the manual or
 * auto code, opens the matching editor and finishes. Storing is refused until at least one option
 * has been tapped.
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
import com.home.smart.cn.bean.CurtainStatusBean;
import com.home.smart.cn.bean.SenceListBeanA;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 完成对象选择
 */
public class SenceOpenActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mBack;

    private TextView mTitle, tv_store;


    private RelativeLayout re_open, re_puase, re_close, rl_add;
    /**
     * The values stored with the scene. Only action, opt and status go into the posted bean; mOpt
     * is filled only for a series 6 open.
     */
    String mOpt = "", status = "", action = "", opt = "";
    private String auto;
    private ImageView iv_open_right, iv_pause_right, iv_stop_right;
    /**
     * Set by any of the three option rows and checked by the store button. It stays true after a
     * second tap, so the last tap wins.
     */
    private boolean mNotOperation = false;
    /**
     * Device status from getDevStatus. It stays 0 until that request succeeds with errCode 0, so a
     * tap made before the reply uses 0.
     */
    int mConvertValue = 0;
    /**
     * Both default to 0 when the Intent lacks the extra. device_series 6 switches the screen to
     * the motor branch.
     */
    int device_id, device_series;
    String device_type, device_name;


    /**
     * Runs before initView, so the fields read here are ready when initView calls getDevStatus and
     * checks device_series.
     */
    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        device_id = intent.getIntExtra("device_id", 0);
        device_series = intent.getIntExtra("device_series", 0);
        device_type = intent.getStringExtra("device_type");
        auto = intent.getStringExtra("auto");
        device_name = intent.getStringExtra("device_name");
        return R.layout.actiivty_sence_choose;
    }

    @Override
    protected void initView() {
        // Asynchronous; the reply only updates mConvertValue and never touches views, so running
        // it before the findViewById calls is harmless.
        getDevStatus(device_id);
        tv_store = (TextView) findViewById(R.id.tv_store);
        iv_open_right = (ImageView) findViewById(R.id.iv_open_right);
        iv_pause_right = (ImageView) findViewById(R.id.iv_pause_right);
        iv_stop_right = (ImageView) findViewById(R.id.iv_stop_right);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        re_open = (RelativeLayout) findViewById(R.id.re_open);
        re_open.setOnClickListener(this);

        re_puase = (RelativeLayout) findViewById(R.id.re_pause);
        re_puase.setOnClickListener(this);

        re_close = (RelativeLayout) findViewById(R.id.re_close);
        re_close.setOnClickListener(this);

        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);

        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(getResources().getString(R.string.xpower_sence_condition));
        // Only series 6 makes the pause row visible explicitly; for other series the row keeps its
        // layout default.
        if (device_series == 6) {
            re_puase.setVisibility(View.VISIBLE);
        }

        tv_store.setText(getResources().getString(R.string.xpower_i_store));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Series 6 sends a MotorOpt action and everything else sends doSwitch. Device type 15
            // swaps OPEN and CLOSE, so its open row stores "CLOSE".
            case R.id.re_open:
                mNotOperation = true;
                status = "开";
                iv_open_right.setVisibility(View.VISIBLE);
                if (device_series == 6) {
                    iv_pause_right.setVisibility(View.INVISIBLE);
                    action = "MotorOpt";
                    if ("15".equals(device_type)) {
                        opt = "CLOSE";
                        mOpt = BaseUitls.getOptSendData("opt", "CLOSE", "MotorOpt");
                    } else {
                        opt = "OPEN";
                        mOpt = BaseUitls.getOptSendData("opt", "OPEN", "MotorOpt");
                    }

                } else {
                    action = "doSwitch";
                    if ("32".equals(device_type)) {
                        // For device type 32 the open row stores the current status as text, for
                        // example "0" when mConvertValue is 0 and "1" when it is 1.
                        opt = mConvertValue+"";
                    }else{
                        opt = "1";
                    }
                }

                iv_stop_right.setVisibility(View.INVISIBLE);

                break;
            // Sets MotorOpt/STOP regardless of series. Unlike open, it leaves mOpt unchanged.
            case R.id.re_pause:
                mNotOperation = true;
                status = "暂停";
                iv_pause_right.setVisibility(View.VISIBLE);
                iv_open_right.setVisibility(View.INVISIBLE);
                iv_stop_right.setVisibility(View.INVISIBLE);
                action = "MotorOpt";
                opt = "STOP";
                break;
            case R.id.re_close:
                mNotOperation = true;
                status = "关";
                iv_open_right.setVisibility(View.INVISIBLE);
                if (device_series == 6) {
                    iv_pause_right.setVisibility(View.INVISIBLE);
                    action = "MotorOpt";
                    if ("15".equals(device_type)) {
                        opt = "OPEN";
                    } else {
                        opt = "CLOSE";
                    }
                }else {
                    action = "doSwitch";
                    // For type 32 the close row stores the opposite of the current status:
                    // mConvertValue 0 gives "1", and any other value gives "0".
                    if ("32".equals(device_type)) {
                        if (mConvertValue==0){
                            opt = "1";
                        }else{
                            opt = "0";
                        }
                    }else{
                        opt = "0";
                    }
                }
                iv_stop_right.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_back:
                mNotOperation = false;
                finish();
                break;
            case R.id.rl_add:
                // Without a prior option tap, a toast is shown and the screen stays open.
                if (mNotOperation) {
                    SenceListBeanA a = new SenceListBeanA(device_id, device_series, device_type, device_name, action, opt, status);
                    // Any "auto" value other than "manual", including null, takes the
                    // automatic-scene path with its own RxBus code and editor.
                    if ("manual".equals(auto)) {
                        RxBus.getDefault().post(CommonUtils.RXBUS_SENCE_CONDITION, a);
                        startActivity(new Intent(this, ManualActivity.class));
                    } else {
                        RxBus.getDefault().post(CommonUtils.RXBUS_SENCE_AUTO,a);
                        startActivity(new Intent(this, AutoAddSenceActivity.class));
                    }
                    // Finishing after starting the editor removes this picker, so Back from the
                    // editor does not return here.
                    finish();
                } else {
                    BaseUitls.showShortToast(this, "您没有任何操作");
                }
                break;
        }
    }

    /**
     * 获取设备当前状态的方法
     **/

    private void getDevStatus(int dev_id) {
        // Sends the device id with the stored access token (empty string if none) in a
        // header-authenticated POST.
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(this, "access_token", "");
        map.put("dev_id", dev_id);
        X3HttpUtils.getInstance().postFromHead("http://api.vendor.example:8084/api/ym/getDevStatus", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String data) {
                Log.i("Gate", data);
                CurtainStatusBean curtainStatusBean = BaseUitls.toBean(data, CurtainStatusBean.class);
                int errCode = curtainStatusBean.getErrCode();
                int status = curtainStatusBean.getStatus();
                // A nonzero errCode leaves the previous mConvertValue in place and does not report
                // the failure.
                if (errCode == 0) {
                    mConvertValue = status;
                }
            }

            @Override
            public void onFail(String data) {
                Log.i("Gate", data);
            }
        });

    }
}
