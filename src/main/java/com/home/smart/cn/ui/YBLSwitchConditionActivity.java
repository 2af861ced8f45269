/*
 * Lets the user choose an open, pause or close condition for one device and hands it on as a scene
 * entry. The device's id, series, type, name and the "auto" flag come from intent extras. initView
 * starts an asynchronous status request whose reply may set mConvertValue. Each option row sets
 * action and is_status and updates the check marks. The add row then posts a YBLSenceEntry on
 * RxBus under code 1023 and opens YBLSenceActivity.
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
import com.home.smart.cn.bean.YBLSenceEntry;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.RxObject;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

public class YBLSwitchConditionActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout re_open;
    private RelativeLayout re_close;
    private RelativeLayout re_puase;
    private RelativeLayout rl_add;

    private ImageView iv_open_right;
    private ImageView iv_pause_right;
    private ImageView iv_stop_right;
    private String auto;
    String action = "";
    String is_status = "";
    private TextView mTitle;
    private RelativeLayout mBack;

    private TextView tv_store;

    /**
     * Set to true by any of the open, pause or close rows and back to false by the back row. It
     * gates the add row so that an entry is only sent after a choice.
     */
    private boolean mNotOperation = false;
    int device_id;
    int device_series;
    String device_type;
    String device_name;
    /**
     * Stays 0 until a status reply with errCode 0 arrives. Only type "32" devices read it, so a
     * choice made before the reply uses 0.
     */
    int mConvertValue = 0;

    @Override
    protected int initLayout() {
        // Missing int extras default to 0 and missing strings to null. A null device_type simply
        // fails the "32" comparisons in onClick.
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
        // The request is asynchronous and does not block view setup.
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

        // Only series 6 makes the pause row visible here; for any other series it keeps the
        // visibility set by the layout.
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
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.re_open:
                Log.i("Gate", "mConvertValue open " + mConvertValue);
                mNotOperation = true;
                action = "doSwitch";

                // For type "32", open copies the fetched status: status 1 gives "1" and status 0
                // gives "0". Every other type uses a fixed "1".
                if ("32".equals(device_type)) {
                    is_status = "" + mConvertValue;
                } else {
                    is_status = "1";
                }
                Log.i("Gate", "is_status open " + is_status);
                iv_open_right.setVisibility(View.VISIBLE);
                iv_stop_right.setVisibility(View.INVISIBLE);

                break;

            case R.id.re_pause:
                mNotOperation = true;
                iv_pause_right.setVisibility(View.VISIBLE);
                iv_open_right.setVisibility(View.INVISIBLE);
                iv_stop_right.setVisibility(View.INVISIBLE);
                action = "doSwitch";
                // Pause stores the same "doSwitch"/"0" pair as close does for types other than
                // "32"; only the check marks shown differ.
                is_status = "0";

                break;

            case R.id.re_close:
                mNotOperation = true;
                iv_open_right.setVisibility(View.INVISIBLE);
                action = "doSwitch";
                is_status = "0";
                Log.i("Gate", "mConvertValue re_close " + mConvertValue);
                // For type "32", close inverts the fetched status. A status of 0 gives "1", and
                // any non-zero status, for example 1 or 2, gives "0".
                if ("32".equals(device_type)) {
                    if (mConvertValue == 0) {
                        is_status = "1";
                    } else {
                        is_status = "0";
                    }
                }
                Log.i("Gate", "is_status " + is_status);
                iv_stop_right.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_back:
                mNotOperation = false;
                finish();
                break;

            case R.id.rl_add:
                // If nothing was chosen, a toast is shown and no event is posted.
                if (!mNotOperation) {
                    BaseUitls.showShortToast(this, getResources().getString(R.string.tips_snece_1));
                    break;
                }
                YBLSenceEntry mData = new YBLSenceEntry(device_id,
                        action,
                        is_status,
                        device_series,
                        device_type,
                        device_name);
                // The entry travels on RxBus code 1023 with the tag "Device". This activity stays
                // open under the newly started YBLSenceActivity.
                RxBus.getDefault().post(1023,
                        new RxObject("Device", mData));
                startActivity(new Intent(this, YBLSenceActivity.class));
                break;
        }
    }

    private void getDevStatus(final int gate_id) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Reads the stored access token, falling back to an empty string, and sends it with the
        // dev_id parameter.
        String token = BaseUitls.getString(this, "access_token", "");
        map.put("dev_id", gate_id);
        X3HttpUtils.getInstance().postFromHead("http://api.homehub.example:8084/api/ym/getDevStatus", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String json) {
                Log.i("Gate", json);
                CurtainStatusBean needBean = BaseUitls.toBean(json, CurtainStatusBean.class);
                int errCode = needBean.getErrCode();
                int status = needBean.getStatus();
                // The status is only adopted when errCode is 0. Any other code, or the onFail
                // path, leaves mConvertValue at its previous value.
                if (errCode == 0) {
                    mConvertValue = status;
                }
            }

            @Override
            public void onFail(String msg) {
                Log.i("Gate", msg);
            }
        });
    }
}
