/*
 * Lists device groups that can serve as scene conditions and opens SenceOpenActivity for the
 * tapped one. initView wires the list to SenceConditionAdapter, requests the group series with the
 * stored access token, and turns on the refresh indicator; the response or failure callback clears
 * it. Entries whose device type is "41" are dropped before the list reaches the adapter. A tap
 * passes the entry's id, series, type and name to the next screen, plus an "auto" extra of
 * "manual".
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
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConditionActivity extends BaseActivity implements View.OnClickListener {

    ListView lv;
    SwipeRefreshLayout swip;
    private SenceConditionAdapter adapter;
    /**
     * Set at the start of initView, before configData, which reads the token through it.
     */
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
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);


        //ListView 适配器
        adapter = new SenceConditionAdapter(this, new SenceConditionAdapter.CallBackMethod() {
            @Override
            public void mOnItemClick(int position, SenceConditionBean.RspBean bean) {
                int device_id = bean.getDevice_id();
                String device_name = bean.getDevice_name();
                int device_series = bean.getDevice_series();
                String device_type = bean.getDevice_type();
                Intent intent = new Intent(ConditionActivity.this, SenceOpenActivity.class);
                intent.putExtra("device_id", device_id);
                intent.putExtra("device_series", device_series);
                intent.putExtra("device_type", device_type);
                intent.putExtra("device_name", device_name);
                intent.putExtra("auto", "manual");
                startActivity(intent);
            }

            // Long presses are ignored.
            @Override
            public void mOnItemLong(int position, SenceConditionBean.RspBean bean) {

            }
        });
        lv.setAdapter(adapter);

        // 请求设备列表
        configData();

        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down only hides the indicator and makes no new request; the list comes
                // from the single request made in initView.
                swip.setRefreshing(false);

            }
        });
        swip.setRefreshing(true);
        mBack =  (RelativeLayout)findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView)findViewById(R.id.tv_fu_title);
        mTitle.setText(getResources().getString(R.string.xpower_sence_dev));
    }


    private void configData() {
        // The body is an empty map, so the request carries nothing besides the token.
        HashMap<String, Object> idMap = new HashMap<>();
        String tokens = BaseUitls.getString(mContext, "access_token", "");
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/dev/findAllGroupSeries", idMap, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                LogUtils.json("GGG", response, false);
                swip.setRefreshing(false);
                // Filtering copies the kept entries into a new list, so the parsed list itself is
                // not modified.
                List<SenceConditionBean.RspBean> listData = BaseUitls.getListData(response);
                List<SenceConditionBean.RspBean> list = new ArrayList<SenceConditionBean.RspBean>();
                for (int i = 0; i < listData.size(); i++) {
                    SenceConditionBean.RspBean rspBean = listData.get(i);
                    // Calling equals on the literal handles a null device type without throwing,
                    // and entries with a null type are kept.
                    if (!"41".equals(rspBean.getDevice_type())) {
                        list.add(rspBean);
                    }
                }
                adapter.setNomalData(list);
            }

            @Override
            public void onFail(String error) {
                // A failure clears the indicator and only logs, so the list keeps what it showed
                // before.
                swip.setRefreshing(false);
                Log.i("UUU", "cuowi");
            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                ConditionActivity.this.finish();
                break;
        }

    }

    @Override
    protected void onResumes() {

    }
}
