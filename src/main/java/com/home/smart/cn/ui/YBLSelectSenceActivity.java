/*
 * Shows the user's scenes in a pull-to-refresh list and hands the picked one to the scene-editing
 * screen. initView reads the stored access_token, wires the list adapter, starts the refresh
 * spinner and calls getSenceList, whose callback fills the adapter and stops the spinner. A tap on
 * a scene whose id is 0 only shows an error dialog. Any other scene is wrapped in a YBLSenceEntry,
 * posted on RxBus under code 1023, and YBLSenceActivity is started.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.SselectSenceConditionAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.GalleryBean;
import com.home.smart.cn.bean.YBLSenceEntry;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.RxObject;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YBLSelectSenceActivity extends BaseActivity implements View.OnClickListener {
    ListView lv;
    SwipeRefreshLayout swip;


    private TextView mTitle;
    private RelativeLayout mBack;
    private Context mContext;

    private SselectSenceConditionAdapter adapter;

    /**
     * Filled from stored preferences in initView before getSenceList sends it, so the request must
     * not be made any earlier.
     */
    String tokens = ""  ;
    @Override
    protected int initLayout() {

        return R.layout.actiivty_condition;
    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void initView() {
        Log.i("WERT", "涂鸦控制版  "+"选择场景 ");
        mContext = this;
         tokens = BaseUitls.getString(mContext, "access_token", "");
        lv = (ListView) findViewById(R.id.lv);
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);
        // Pulling down only clears the spinner; it does not request the scene list again.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swip.setRefreshing(false);
            }
        });
        adapter = new SselectSenceConditionAdapter(this, new SselectSenceConditionAdapter.CallBackMethod() {
            @Override
            public void mOnItemClick(int i, GalleryBean content) {

                content.getDefault_scene_id();
                String scene_name = content.getScene_name();
                int sence_id = content.getScene_id();
                int icon_id = content.getIcon_id();
                // A scene_id of 0 posts nothing and opens no screen; the user only sees the
                // dialog.
                if (sence_id ==0){
                    new SweetAlertDialog(YBLSelectSenceActivity.this.mContext, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("温馨提示")
                            .setContentText(scene_name+"模式:  "+"没有绑定任何设备，请退出到首页场景下面绑定设备后，再次添加，谢谢配合")
                            .show();
                }else {
                    // Arguments follow the order getDevList in YBLSenceActivity uses (devid,
                    // action, is_status, device_series, device_type, name). So icon_id takes the
                    // devid slot and sence_id the device_series slot, which YBLSenceActivity's
                    // event handler reads back as scene_id. For example, scene 7 with icon 3
                    // arrives there with device_series 7.
                    YBLSenceEntry senceEntery = new YBLSenceEntry(
                            icon_id , "action" , ""
                            ,sence_id , ""
                            ,
                            scene_name


                    );

                    // The "Sence" type string makes the subscriber call setSenceEntry and update
                    // scene_id rather than call setEntry.
                    RxBus.getDefault().post(1023, new RxObject("Sence", senceEntery  ));
                    Intent intent = new Intent(YBLSelectSenceActivity.this, YBLSenceActivity.class);
                    startActivity(intent);
                }


            }

            @Override
            public void mOnItemLong(int i, GalleryBean content) {
            }
        });
        lv.setAdapter(adapter)
        ;
        // The spinner is switched on here; both the success and the failure callback switch it off
        // again.
        getSenceList()   ;
        swip.setRefreshing(true);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(getResources().getString(R.string.ybl_panel_select_dev));



    }

    @Override
    protected void initData() {

    }

    private void getSenceList() {
        Map<String, Object> paramsdata = new HashMap<>();
        paramsdata.put("need_default","1");
        X3HttpUtils.getInstance().postXSenceJson("http://api.example:8084/api/scene/findAll", paramsdata, tokens, new  X3HttpUtils.XSencceHome3HttpCallBack() {
            @Override
            public void onSucess(List<GalleryBean> mlist, Map<String, Boolean> checkmap) {
                swip.setRefreshing(false);
                // The callback's list replaces the adapter's rows through setNomalData; the
                // checkmap argument is not used here.
                adapter.setNomalData(mlist);
            }

            @Override
            public void onFail(String error) {
                // A failed request leaves whatever rows the adapter already had and only logs the
                // error.
                Log.i("UUU", "失败" + " SenceFragment "+error);
                swip.setRefreshing(false);
            }
        });
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
