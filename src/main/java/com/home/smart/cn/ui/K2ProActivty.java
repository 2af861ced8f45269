package com.home.smart.cn.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.FragViewAdapter2;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.base.BaseNoLoadFragment;
import com.home.smart.cn.fragment.KOtherFragment;
import com.home.smart.cn.fragment.KSetTimeFragment;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.RxsUtils;
import com.home.smart.cn.utils.WebUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * K2 Pro socket (device type 5): on/off, timers and the extra switches (Wi-Fi bridge, charging
 * protection, USB, light) on two pages, and links to power use, the environment chart and the info
 * page. The pages read the device from the "deviceidd" setting that HomeFragment stores.
 */
public class K2ProActivty extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back, rl_add;
    private TextView tv_fu_title;
    private ImageView iv_dev_contol;
    private Button btn_chart, btn_environment;
    private TabLayout mtab;
    private ViewPager view_pager;
    private int mUserid, mDeviceId, mDevState, iscommon;
    private String mDeviceName, kid;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        kid = intent.getStringExtra("kid");
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        mDevState = intent.getIntExtra("devstate", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        return R.layout.activity_k2_pro;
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
        btn_chart = (Button) findViewById(R.id.btn_chart);
        btn_chart.setOnClickListener(this);
        btn_environment = (Button) findViewById(R.id.btn_environment);
        btn_environment.setOnClickListener(this);
        showState();

        List<BaseNoLoadFragment> fragments = new ArrayList<>();
        fragments.add(new KSetTimeFragment());
        fragments.add(new KOtherFragment());
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.screen_k2_timer));
        titles.add(getResources().getString(R.string.screen_k2_other));
        mtab = (TabLayout) findViewById(R.id.mtab);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        view_pager.setAdapter(new FragViewAdapter2(getSupportFragmentManager(), fragments, titles));
        mtab.setupWithViewPager(view_pager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumes() {
        getDeviceState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add:
                Intent intent = new Intent(this, KInfoActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("devicename", mDeviceName);
                intent.putExtra("iscommon", iscommon);
                startActivity(intent);
                break;
            case R.id.iv_dev_contol:
                controlDevice(mDevState == 1 ? 0 : 1);
                break;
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
                chart.putExtra("deviceid", String.valueOf(mDeviceId));
                startActivity(chart);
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
        String token = BaseUitls.getString(this, "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead(WebUtils.BASE_GET_DEVICE_STATE, map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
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

    private void controlDevice(final int state) {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(this, "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        map.put("is_status", state);
        X3HttpUtils.getInstance().postFromHead(WebUtils.BASE_CONTROL_KSTATE, map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("errCode") == 0) {
                        mDevState = state;
                        showState();
                        RxBus.getDefault().post(1001, new RxsUtils("3", ""));
                    } else {
                        BaseUitls.showShortToast(K2ProActivty.this, object.getString("errDesc"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                BaseUitls.showShortToast(K2ProActivty.this, getResources().getString(R.string.tips_request_sevice));
            }
        });
    }
}
