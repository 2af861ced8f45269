/*
 * Lists alarm notification messages for one device in a RecyclerView with pull-to-refresh.
 * initData shows the spinner, sets the layout manager and refresh listener, and requests page 1 of
 * 30 messages, creating a TraceAdapter from the reply. Each pull calls initDatas2, which requests
 * the same page and either creates the adapter or replaces its data through mSetData. rl_add
 * forwards this screen's extras to KokenInfoActivity.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.TraceAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.SirenBean;
import com.home.smart.cn.bean.Trace;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SirenActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout mBack;
    private TextView mTitle;
    private RelativeLayout mSett;
    private int mUserid;
    private String mDeviceName;
    private int mDeviceId;
    private int iscommon;
    private List<Trace> mTraceList,mTraceList2;
    private TraceAdapter mAdapter;
    SwipeRefreshLayout swip;
    RecyclerView tracerv;

    @Override
    protected int initLayout() {
        // Absent int extras default to 0, so a missing deviceid queries device 0. The values are
        // forwarded unchanged by onClick.
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        return R.layout.activity_koken_siren;
    }

    @Override
    protected void initView() {
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(getResources().getString(R.string.xpower_i_bao_msg));
        mSett = (RelativeLayout) findViewById(R.id.rl_add);
        mSett.setOnClickListener(this);
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);
        tracerv = (RecyclerView) findViewById(R.id.tracerv);
    }


    @Override
    protected void initData() {
        // The spinner shows until the first request succeeds or fails, and both callbacks clear
        // it.
        swip.setRefreshing(true);
        mTraceList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tracerv.setLayoutManager(layoutManager);

        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                Log.i("GGG","222222");
                initDatas2();
            }
        });


        String tokens= BaseUitls.getString(SirenActivity.this,"access_token","");
        Map<String,Object>map=new HashMap<>();
        map.put("devid",mDeviceId);
        // Only the first page of 30 messages is requested, and refresh asks for the same page, so
        // older messages are never loaded.
        map.put("curPage",1);
        map.put("pageSize",30);
        X3HttpUtils.getInstance().postJsons("http://smarthome-api.example:8084/api/dev/getAlarmNotifyMsg", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                Log.i("UUU",result);
                SirenBean data = new Gson().fromJson(result, SirenBean.class);
                List<SirenBean.RspBean> rspBeen = data.getRsp();

                // A new adapter is built on every successful first load and replaces any adapter
                // already set.
                mAdapter = new TraceAdapter(SirenActivity.this,rspBeen);
                tracerv.setAdapter(mAdapter);
                swip.setRefreshing(false);
            }

            @Override
            public void onFail(String result) {
                Log.i("PPP",result);
                swip.setRefreshing(false);
            }
        });
    }

    /**
     * Refresh path: reuses the existing adapter when there is one, so the list updates in place.
     */
    void initDatas2() {
        String tokens= BaseUitls.getString(SirenActivity.this,"access_token","");
        Map<String,Object> map=new HashMap<>();
        map.put("devid",mDeviceId);
        map.put("curPage",1);
        map.put("pageSize",30);
        X3HttpUtils.getInstance().postJsons("http://smarthome-api.example:8084/api/dev/getAlarmNotifyMsg", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                SirenBean data = new Gson().fromJson(result, SirenBean.class);
                List<SirenBean.RspBean> rspBeen = data.getRsp();
                // the first load may not have created the adapter yet
                if (mAdapter == null) {
                    mAdapter = new TraceAdapter(SirenActivity.this,rspBeen);
                    tracerv.setAdapter(mAdapter);
                } else {
                    mAdapter.mSetData(rspBeen);
                }
                swip.setRefreshing(false);
            }

            @Override
            public void onFail(String result) {
                Log.i("PPP",result);
            }
        });
        // Clears the spinner as soon as postJsons returns, so the spinner is also cleared even
        // though onFail here does not clear it.
        swip.setRefreshing(false);
    }


    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View view) {
        // rl_add opens KokenInfoActivity with the same four extras received, and rl_back closes
        // the screen.
        switch (view.getId()){
            case  R.id.rl_add:
                Intent intent=new Intent(SirenActivity.this, KokenInfoActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("devicename", mDeviceName);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("iscommon", iscommon);
                startActivity(intent);
                break;
            case  R.id.rl_back:
                finish();
                break;
        }
    }
}
