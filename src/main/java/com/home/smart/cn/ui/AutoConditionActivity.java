/*
 * Fetches the devices of three series from the server and lists them so the user can pick a
 * scene's trigger device; a tap opens AutoOpenActivity marked auto=condition. Unlike
 * AutoActiveActivity, the HTTP helper hands back already parsed AutoSelectBean objects and the
 * list is shown unfiltered. initView wires the views and adapter, starts configData and shows the
 * spinner until either callback clears it.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.AutoAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.AutoSelectBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 条件选择
 */

public class AutoConditionActivity extends BaseActivity implements View.OnClickListener {

    ListView lv;
    SwipeRefreshLayout swip;

    private AutoAdapter adapter;

    private Context mContext;
    private RelativeLayout mBack;
    private TextView mTitle;

    @Override
    protected int initLayout() {
        return R.layout.actiivty_condition;
    }


    @Override
    protected void initView() {

        mContext = this;

        lv = (ListView) findViewById(R.id.lv);

        swip= (SwipeRefreshLayout) findViewById(R.id.swip);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pulling down only stops the spinner; no new request is made.
                swip.setRefreshing(false);

            }
        });

        // Copies the tapped bean's id, name, series, type and gateway ids into extras for
        // AutoOpenActivity; the auto=condition extra is the only difference from the action
        // picker's intent.
        adapter = new AutoAdapter(this, new AutoAdapter.CallBackMethod() {
            @Override
            public void mOnItemClick(int pos, AutoSelectBean mBean) {



                int device_id=mBean.getDevice_id();
                String device_name=mBean.getDevice_name();
                int device_series=mBean.getDevice_series();
                String device_type=mBean.getDevice_type();
                String ym_dev_id=mBean.getYm_dev_id();
                String ym_gateway_id=mBean.getYm_gateway_id();


                Intent intent = new Intent(AutoConditionActivity.this, AutoOpenActivity.class);
                intent.putExtra("device_id",device_id);
                intent.putExtra("device_series",device_series);
                intent.putExtra("device_type",device_type);
                intent.putExtra("device_name",device_name);
                intent.putExtra("ym_dev_id",ym_dev_id);
                intent.putExtra("ym_gateway_id",ym_gateway_id);
                intent.putExtra("auto","condition");
                startActivity(intent);


            }

            @Override
            public void mOnItemLong(int pos, AutoSelectBean mBean) {

            }
        });



        lv.setAdapter(adapter);


        // The request runs asynchronously; the spinner turned on just below is cleared by
        // whichever callback fires.
        configData();



        swip.setRefreshing(true);

        mBack=(RelativeLayout)findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);



        mTitle=(TextView)findViewById(R.id.tv_fu_title);
        mTitle.setText(getResources().getString(R.string.xpower_sence_dev));


    }




    @Override
    protected void initData() {

    }


    /**
     * Sends the series list with the stored token, empty when none is saved, through the parsing
     * variant of the HTTP helper.
     */
    private void configData() {


        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device_series", "2,6,7");
        String tokens= BaseUitls.getString(mContext, "access_token", "");
        X3HttpUtils.getInstance().postAutoSelectConditon("http://api.smarthome.example:8084/api/dev/findAllGroupSeries", params,tokens, new X3HttpUtils.X3HttpAutoSelectCallBack() {
            @Override
            public void onSucess(List<AutoSelectBean> results) {

                swip.setRefreshing(false);

                // Every returned bean is shown; no device type is excluded here.
                adapter.setNomalData(results);





            }

            @Override
            public void onFail(String msg) {
                // On failure the current list is kept and only a log line is written.
                swip.setRefreshing(false);
                Log.i("UUU","cuowi");
            }
        });




    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }



}
