/*
 * Uses the same layout as the scene display list, but the list shows one row built straight from
 * intent extras (device id, series, type, name, action and opt) rather than from a server query. A
 * tap on re_schedul deletes the scene named by the "scene_id" extra; on success it signals over
 * RxBus and closes, and back just closes. getSenceInfo can instead replace the rows with the
 * server's entries for a scene.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.SenceAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.SenceListBeanA;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoPanelDisplayActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitle;
    private RelativeLayout re_schedul, mBack, mAdd;
    Context mContext;
    private ListView lv;
    private SenceAdapter adapter;
    int scene_id = 0;
    int dev_id = 0;
    int device_series = 0;
    private String device_type,device_name;
    private String action ,opt;
    /**
     * Backing list for the adapter. initView adds exactly one entry, so the screen shows a single
     * row.
     */
    List<SenceListBeanA> mList = new ArrayList<>();
    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        scene_id = intent.getIntExtra("scene_id", 0);
        dev_id = intent.getIntExtra("dev_id", 0);
        device_series = intent.getIntExtra("device_series", 0);
        device_type = intent.getStringExtra("device_type");
        device_name = intent.getStringExtra("device_name");
        action = intent.getStringExtra("action");
        opt = intent.getStringExtra("opt");
        return R.layout.actiivty_auto_dispaly;
    }

    @Override
    protected void initView() {
        re_schedul = (RelativeLayout) findViewById(R.id.re_schedul);
        re_schedul.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(getResources().getString(R.string.ybl_panel_show_list));
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mAdd = (RelativeLayout) findViewById(R.id.rl_add);
        // INVISIBLE rather than GONE hides the add button but keeps its space in the title bar.
        mAdd.setVisibility(View.INVISIBLE);
        mContext = this;
        lv = (ListView) findViewById(R.id.lv);
        // Both callbacks are empty, so tapping or long-pressing the row does nothing.
        adapter = new SenceAdapter(this, new SenceAdapter.CallBack() {
            @Override
            public void mOnItemClick(int position, SenceListBeanA mData) {

            }

            @Override
            public void mOnItemLong(int position, SenceListBeanA mData) {

            }
        });
        lv.setAdapter(adapter);
        // Status is an empty string because no status extra is read. String extras missing from
        // the intent reach the bean as null.
        mList.add(new SenceListBeanA(dev_id,device_series,device_type,device_name,action,opt,""));
        adapter.setNomalData(mList);
    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Sends scene_id with house_keeper=1 and the stored "access_token" (empty if unset). On
     * success the server's list replaces the single intent-built row; a failure is only logged and
     * keeps that row.
     */
    public void getSenceInfo(int scene_id) {
        Map<String, Object> params = new HashMap<>();
        String appKey = BaseUitls.getString(this, "access_token", "");
        params.put("scene_id", scene_id);
        params.put("house_keeper", 1);
        X3HttpUtils.getInstance().postXSenceJson("http://api.smarthome.example:8084/api/scene/find", params, appKey, new X3HttpUtils.XSencce3HttpCallBack() {
            @Override
            public void onSucess(List<SenceListBeanA> beans) {
                adapter.setNomalData(beans);
            }

            @Override
            public void onFail(String errorMsg) {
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
            case R.id.re_schedul:
                // Deletes by the scene_id extra, which is 0 when missing, not by the dev_id shown
                // in the row.
                getDeleteopt(scene_id);
                break;
        }
    }

    private void getDeleteopt(int scene_id) {
        String appKey = BaseUitls.getString(this, "access_token", "");
        Map<String, Object> params = new HashMap<>();
        params.put("scene_id", scene_id);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/scene/delete", params, appKey, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    // errCode 0 posts RxBus event 1009 with "steward" and then closes; any other
                    // code shows errDesc as a toast. A missing field or a non-JSON body throws
                    // JSONException, which is only printed, and the screen stays open.
                    if (errCode == 0) {
                        RxBus.getDefault().post(1009, "steward");
                        finish();
                    } else {
                        BaseUitls.showShortToast(AutoPanelDisplayActivity.this, errDesc);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                Log.i("UUU", "失败 SenceFragment " + errorMsg);
            }
        });
    }
}
