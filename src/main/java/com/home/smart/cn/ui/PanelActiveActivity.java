/*
 * Lets the user pick a device to assign to one button of a panel. initLayout reads the user, the
 * panel device and the button index from the intent. initView builds the list, starts loading the
 * devices and wires up the back button. Tapping a row opens PanelOpenActivity with that device's
 * fields plus the panel id and button index.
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

import java.util.HashMap;
import java.util.List;

public class PanelActiveActivity extends BaseActivity implements View.OnClickListener {
    ListView lv;

    private SenceConditionAdapter adapter;
    private Context mContext;
    String tokens = "";
    SwipeRefreshLayout swip;
    private RelativeLayout mBack;
    private TextView mTitle;
    private int mUserid;
    private int panel_devId;
    private int button_id;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        panel_devId = intent.getIntExtra("panel_devId", 0);
        button_id = intent.getIntExtra("button_id", 0);//    按键路数
        return R.layout.actiivty_condition;
    }

    @Override
    protected void initView() {
        // Set first, because configData reads the access token through mContext.
        mContext = this;
        lv = (ListView) findViewById(R.id.lv);
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);
        // Pulling to refresh only stops the spinner; it does not reload the list.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swip.setRefreshing(false);
            }
        });
         adapter = new SenceConditionAdapter(this, new SenceConditionAdapter.CallBackMethod() {
            @Override
            public void mOnItemClick(int position, SenceConditionBean.RspBean bean) {
                // The row's device fields travel together with the panel id and button index, so
                // the next screen receives both the chosen device and the panel button, with auto
                // set to "alteractive".
                int device_id = bean.getDevice_id();
                String device_name = bean.getDevice_name();
                int device_series = bean.getDevice_series();
                String device_type = bean.getDevice_type();

                Intent intent = new Intent(PanelActiveActivity.this, PanelOpenActivity.class);
                intent.putExtra("bind_devId", device_id);
                intent.putExtra("device_series", device_series);
                intent.putExtra("device_type", device_type);
                intent.putExtra("device_name", device_name);
                intent.putExtra("auto", "alteractive");
                intent.putExtra("panel_devId", panel_devId);
                intent.putExtra("button_id", button_id);

                startActivity(intent);
            }

            // Long presses are ignored.
            @Override
            public void mOnItemLong(int position, SenceConditionBean.RspBean bean) {

            }
        });

        lv.setAdapter(adapter);
        // The spinner turned on just below is turned off by this request's success or failure
        // callback.
        configData();
        swip.setRefreshing(true);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(getResources().getString(R.string.xpower_sence_dev));

    }

    /**
     * Nothing happens here; loading starts from initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * Posts an empty body with the token. BaseUitls.getListData turns the reply into row beans,
     * which replace the adapter's data. A failure only stops the spinner and logs.
     */
    private void configData() {
        HashMap<String, Object> map = new HashMap<>();
        final String token = BaseUitls.getString(mContext, "access_token", "");
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/dev/findAllGroupSeries", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                swip.setRefreshing(false);

                List<SenceConditionBean.RspBean> listData = BaseUitls.getListData(response);
                adapter.setNomalData(listData);
            }

            @Override
            public void onFail(String error) {
                swip.setRefreshing(false);
                Log.i("UUU", "cuowi");
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    protected void onResumes() {

    }
}
