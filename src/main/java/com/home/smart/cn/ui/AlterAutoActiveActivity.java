/*
 * Lists devices for the user to pick and opens AutoOpenActivity for the chosen one. initView
 * builds the adapter, starts the fetch in configData and shows the refresh spinner. The request's
 * callback hides the spinner, drops rows whose device type is "40", "41" or "42", and hands the
 * rest to the adapter. A tap packs the row's id, series, type and name into an Intent tagged
 * "alteractive"; a long press does nothing. The back row finishes the screen.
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

public class AlterAutoActiveActivity extends BaseActivity implements View.OnClickListener {

    ListView lv;
    SwipeRefreshLayout swip;
    private Context mContext;
    private RelativeLayout mBack;
    private TextView mTitle;
    private SenceConditionAdapter adapter;


    @Override
    protected int initLayout() {
        return R.layout.actiivty_condition;
    }

    @Override
    protected void onResumes() {

    }


    @Override
    protected void initView() {
        mContext = this;
        lv = (ListView) findViewById(R.id.lv);
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);
        // Pull-to-refresh only clears the spinner. The list is fetched once, from initView.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swip.setRefreshing(false);
            }
        });
        // The adapter passes back the tapped row's bean, and that bean supplies every extra sent
        // to AutoOpenActivity.
        adapter = new SenceConditionAdapter(this, new SenceConditionAdapter.CallBackMethod() {
            @Override
            public void mOnItemClick(int position, SenceConditionBean.RspBean bean) {
                int device_id = bean.getDevice_id();
                String device_name = bean.getDevice_name();
                int device_series = bean.getDevice_series();
                String device_type = bean.getDevice_type();
                Intent intent = new Intent(AlterAutoActiveActivity.this, AutoOpenActivity.class);
                intent.putExtra("device_id", device_id);
                intent.putExtra("device_series", device_series);
                intent.putExtra("device_type", device_type);
                intent.putExtra("device_name", device_name);
                // This screen tags the Intent with "alteractive" under the key "auto";
                // AlterAutoConditionActivity uses the same key with "altercondition".
                intent.putExtra("auto", "alteractive");
                startActivity(intent);

            }

            @Override
            public void mOnItemLong(int position, SenceConditionBean.RspBean bean) {

            }
        });
        lv.setAdapter(adapter);
        // configData only starts the request. The spinner turned on next stays visible until the
        // success or failure callback clears it.
        configData();
        swip.setRefreshing(true);

        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(getResources().getString(R.string.xpower_sence_dev));
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts the series filter with the saved access token, an empty string if none is stored, and
     * fills the adapter from the response.
     */
    private void configData() {

        Map<String, Object> params = new HashMap<>();
        String token = BaseUitls.getString(mContext, "access_token", "");

        // The series are sent as one comma-separated string value, not as an array.
        String dev_seriesA = "3,4,5,8";
        params.put("device_series", dev_seriesA);

        X3HttpUtils.getInstance().postXJson("http://api.home-cloud.example:8084/api/dev/findAllGroupSeries", params, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String json) {
                swip.setRefreshing(false);
                // BaseUitls.getListData turns the raw JSON into beans, and the loop below keeps
                // their order.
                List<SenceConditionBean.RspBean> nomalData = BaseUitls.getListData(json);
                List<SenceConditionBean.RspBean> yunPanData = new ArrayList<>();

                // 过滤设备类型 40、41、42
                for (int i = 0; i < nomalData.size(); i++) {
                    SenceConditionBean.RspBean rspBean = nomalData.get(i);
                    String device_series = rspBean.getDevice_type();
                    if("40".equals(device_series))
                        continue;
                    if("41".equals(device_series))
                        continue;
                    if("42".equals(device_series))
                        continue;
                    yunPanData.add(rspBean);
                }
                adapter.setNomalData(yunPanData);
            }

            @Override
            public void onFail(String json) {
                // On failure the list keeps what it showed before, and only a log line is written.
                swip.setRefreshing(false);
                Log.i("UUU", "cuowi");
            }
        });
    }


    /**
     * Only the back row is registered with this listener, so any other id falls through without
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
