/*
 * Lists the latest human-detection entries for one device. initData shows the spinner and makes
 * the first request with the stored access token, always building a new adapter from the parsed
 * rsp strings. A swipe calls initDatas2, which sends the same request and reuses the adapter
 * through mSetData when one exists. Both paths parse the reply with Gson into HumBean.
 */
package com.home.smart.cn.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.HomAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.HumBean;
import com.home.smart.cn.bean.Trace;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HumPoliceActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout mBack;
    private RelativeLayout mSett;
    private TextView mTitle;
    private HomAdapter mAdapter;
    SwipeRefreshLayout swip;
    RecyclerView tracerv;
    private String mDeviceName;
    private int mUserid;
    private int iscommon;
    private String mDeviceId;
    private List<Trace> mTraceList;
    private List<Trace> mTraceList2;

    @Override
    protected int initLayout() {
        // The "deviceid" extra is sent to the server under the key "devid".
        mDeviceId = getIntent().getStringExtra("deviceid");
        return R.layout.activity_koken_siren;
    }

    @Override
    protected void initView() {
        mBack = findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTitle = findViewById(R.id.tv_fu_title);
        // The title is fixed text and does not use a device name.
        mTitle.setText("信息");
        mSett = findViewById(R.id.rl_add);
        mSett.setVisibility(View.INVISIBLE);
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);
        tracerv = (RecyclerView) findViewById(R.id.tracerv);
    }

    @Override
    protected void initData() {
        // The spinner is turned on before the first request, and both of its callbacks turn it
        // off.
        swip.setRefreshing(true);
        mTraceList = new ArrayList<>();
        LinearLayoutManager l = new LinearLayoutManager(this);
        tracerv.setLayoutManager(l);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i("GGG", "222222");
                initDatas2();
            }
        });
        String tokens = BaseUitls.getString(this, "access_token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("devid",mDeviceId);

        X3HttpUtils.getInstance().postJsons("http://api.smarthome.example:8084/api/dev/getKLatestHumanInfo", map, tokens, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(final String result) {
                Log.i("UUU", result);
                Gson gson1 = new Gson();
                final HumBean humBean = gson1.fromJson(result, HumBean.class);
                List<String> rsp = humBean.getRsp();
                // The first load always replaces the adapter and attaches it, whatever was there
                // before.
                mAdapter = new HomAdapter(HumPoliceActivity.this, rsp);
                tracerv.setAdapter(mAdapter);
                swip.setRefreshing(false);
            }

            @Override
            public void onFail(final String error) {
                Log.i("PPP", error);
                swip.setRefreshing(false);
            }

        });


    }


    /**
     * Pull-to-refresh reload: the request and parsing are the same as in initData, but the
     * existing adapter is updated instead of replaced.
     */
    void initDatas2() {
        String tokens = BaseUitls.getString(this, "access_token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("devid",mDeviceId);

        X3HttpUtils.getInstance().postJsons("http://api.smarthome.example:8084/api/dev/getKLatestHumanInfo", map, tokens, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(final String result) {
                Gson gson1 = new Gson();
                final HumBean humBean = gson1.fromJson(result, HumBean.class);
                List<String> rsp = humBean.getRsp();
                // The adapter is still null if the first load failed, so it is created and
                // attached here.
                if (mAdapter == null) {
                    mAdapter = new HomAdapter(HumPoliceActivity.this, rsp);
                    tracerv.setAdapter(mAdapter);
                } else {
                    mAdapter.mSetData(rsp);
                }
                swip.setRefreshing(false);
            }

            @Override
            public void onFail(final String error) {
                // Unlike the first load, a failure here only logs the error and leaves the spinner
                // alone.
                Log.i("PPP", error);
            }

        });
        // The spinner is stopped as soon as the request has been issued, without waiting for
        // either callback.
        swip.setRefreshing(false);
    }

    @Override
    protected void onResumes() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Back simply closes the screen; there is no timer or other state to release.
                finish();
                break;
        }

    }
}
