/*
 * Shows the devices returned by findAllGroupSeries for device_series "7" and, when one is tapped,
 * opens AutoOpenActivity with that device's fields and the auto mode "active". The list is fetched
 * once, from initView, and both request callbacks stop the refresh spinner. Pull-to-refresh only
 * hides the spinner without fetching again. Layout, adapter and request are the same as in
 * YMAlterAutoActiveActivity; only the mode extra and the log lines differ.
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
import com.home.smart.cn.adapter.YMSenceConditionAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.YMActiveBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YMAutoActivityActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout mBack;
    private TextView mTitle;
    private Context mContext;
    /**
     * Package-private and assigned in initView; the refresh listener and the request callbacks use
     * them.
     */
    ListView lv;
    SwipeRefreshLayout swip;
    private YMSenceConditionAdapter adapter;

    @Override
    protected int initLayout() {

        return R.layout.actiivty_condition;
    }

    @Override
    protected void initView() {
        Log.i("WERT", "选择设备");
        mContext = this;
        lv = findViewById(R.id.lv);
        swip = findViewById(R.id.swip);
        // Swiping only clears the indicator; it does not reload the list.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swip.setRefreshing(false);
            }
        });
        adapter = new YMSenceConditionAdapter(this, new YMSenceConditionAdapter.CallBackMethod() {
            @Override
            public void mOnItemClick(int mPosition, YMActiveBean mBeanAll) {
                // Each field of the tapped bean is forwarded under an extra of the same name, so
                // AutoOpenActivity gets the device id, series, type, name and both ym ids.
                int device_id = mBeanAll.getDevice_id();
                String device_name = mBeanAll.getDevice_name();
                int device_series = mBeanAll.getDevice_series();
                String device_type = mBeanAll.getDevice_type();
                String ym_dev_id = mBeanAll.getYm_dev_id();
                String ym_gateway_id = mBeanAll.getYm_gateway_id();
                Intent itent = new Intent(YMAutoActivityActivity.this, AutoOpenActivity.class);
                Log.i("WERT", "选择设备 开 关 停 状态 " + "\r\n下一步选择条件-AutoOpenActivity");
                itent.putExtra("device_id", device_id);
                itent.putExtra("device_series", device_series);
                itent.putExtra("device_type", device_type);
                itent.putExtra("device_name", device_name);
                itent.putExtra("ym_dev_id", ym_dev_id);
                itent.putExtra("ym_gateway_id", ym_gateway_id);
                // "active" marks this entry point; the other list screen sends "alteractive" for
                // the same target.
                itent.putExtra("auto", "active");
                startActivity(itent);
            }

            @Override
            public void mOnItemLong(int mPosition, YMActiveBean mBeanAll) {

            }
        });
        lv.setAdapter(adapter);
        configData();
        // Shows the spinner for the request started just above; both callbacks clear it.
        swip.setRefreshing(true);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(getResources().getString(R.string.xpower_sence_dev));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumes() {

    }

    /**
     * Sends device_series as the string "7" with the stored access token (empty string if none). A
     * successful reply replaces the adapter data with the parsed list. A failure leaves the
     * current rows in place and only logs.
     */
    private void configData() {
        Map<String, Object> mHashMap = new HashMap<>();
        String access_token = BaseUitls.getString(mContext, "access_token", "");
        mHashMap.put("device_series", "7");
        X3HttpUtils.getInstance().postYMActiveJson("http://api.smarthome.example:8084/api/dev/findAllGroupSeries", mHashMap, access_token, new X3HttpUtils.X3YMCallBack() {
            @Override
            public void onSucess(List<YMActiveBean> mList) {
                swip.setRefreshing(false);
                adapter.setNomalData(mList);
            }

            @Override
            public void onFail(String getFailuesMsg) {
                swip.setRefreshing(false);
                Log.i("UUU", "cuowi");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }


}
