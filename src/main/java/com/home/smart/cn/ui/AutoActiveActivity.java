/*
 * Loads the devices of several series from the server, drops three device types and lists the rest
 * so the user can pick a device to act on; picking one opens AutoOpenActivity. initView binds the
 * views, builds the adapter whose click callback carries the chosen device's fields onward, then
 * starts configData and shows the spinner. The network callbacks later fill the adapter and hide
 * the spinner. No screen state is kept besides the views and the adapter.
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
import com.home.smart.cn.adapter.SenceConditionAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.SenceConditionBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动作选择
 */

public class AutoActiveActivity extends BaseActivity implements View.OnClickListener {

    ListView lv;
    SwipeRefreshLayout swip;

    /**
     * Filled from configData's success callback through setNomalData.
     */
    private SenceConditionAdapter adapter;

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
        // Pulling down only stops the spinner; the device list is fetched once, when initView
        // calls configData.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swip.setRefreshing(false);

            }
        });

        // Each tap copies the tapped bean's id, name, series, type and gateway ids into extras and
        // adds auto=active; AutoConditionActivity opens the same target with auto=condition
        // instead.
        adapter = new SenceConditionAdapter(this, new SenceConditionAdapter.CallBackMethod() {
            @Override
            public void mOnItemClick(int pos, SenceConditionBean.RspBean mBean) {



                int device_id=mBean.getDevice_id();
                String device_name=mBean.getDevice_name();
                int device_series=mBean.getDevice_series();
                String device_type=mBean.getDevice_type();
                String ym_dev_id=mBean.getYm_dev_id();
                String ym_gateway_id=mBean.getYm_gateway_id();


                Intent intent = new Intent(AutoActiveActivity.this, AutoOpenActivity.class);
                intent.putExtra("device_id",device_id);
                intent.putExtra("device_series",device_series);
                intent.putExtra("device_type",device_type);
                intent.putExtra("device_name",device_name);
                intent.putExtra("ym_dev_id",ym_dev_id);
                intent.putExtra("ym_gateway_id",ym_gateway_id);
                intent.putExtra("auto","active");
                startActivity(intent);


            }

            @Override
            public void mOnItemLong(int pos, SenceConditionBean.RspBean mBean) {

            }
        });



        lv.setAdapter(adapter);


        configData();



        // Turned on after the request is issued; the success and failure callbacks both turn it
        // off again.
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
     * Posts the series list with the stored access token (an empty string when none is saved),
     * parses the reply into beans and keeps each bean whose type is not one of the three excluded
     * values.
     */
    private void configData() {


        Map<String, Object> params = new HashMap<String, Object>();
        String tokens = BaseUitls.getString(mContext, "access_token", "");
        params.put("device_series", "3,4,5,8");
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/dev/findAllGroupSeries", params, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String results) {

                swip.setRefreshing(false);

                List<SenceConditionBean.RspBean> list = BaseUitls.getListData(results);


                List<SenceConditionBean.RspBean> nomalData=new ArrayList<>();

                // 类型 40、41、42 不显示
                for (int i = 0; i < list.size(); i++) {

                    SenceConditionBean.RspBean rspBean = list.get(i);


                    String device_type=rspBean.getDevice_type();

                    // Calling equals on the literal means a bean with a null type does not throw
                    // and is kept. Example: types 6, 40, 41 and null give a list holding 6 and
                    // null.
                    if ("40".equals(device_type)){
                        continue;
                    }
                    if ("41".equals(device_type)){
                        continue;
                    }

                    if ("42".equals(device_type)){
                        continue;
                    }

                    nomalData.add(rspBean);

                }

                // The filtered list is handed over whole, once per successful reply.
                adapter.setNomalData(nomalData);




            }

            @Override
            public void onFail(String msg) {
                // On failure the adapter is left as it was; only the spinner is stopped and a log
                // line written.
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
        // Only the back area is wired to this listener.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }



}
