/*
 * Lists the account's gateways and unbinds the one whose row child is tapped. initData asks
 * GatewayManager for the list, parses the JSON reply and posts it on RxBus under code 1016. event,
 * registered in initView and unregistered in onDestroy, receives it on the main thread and
 * installs a fresh adapter. A tapped row's gateway goes to unbindGateway; on success a confirm
 * dialog stores a preference and closes the screen.
 */
package com.home.smart.cn.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.YMGwDeleteAdapyer;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.YMGateWayListBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.RxObject;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.GatewayManager;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe;
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode;

import java.util.List;

public class YMGwListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.ry)
    RecyclerView mRv;
    private YMGwDeleteAdapyer mAdapter;
    String gateway = "";

    /**
     * RxBus 接收操作
     *
     * @param object
     */
    @Subscribe(code = 1016, threadMode = ThreadMode.MAIN)
    public void event(RxObject object) {
        String type = object.getType();
        // Code 1016 also carries the search screen's "search" and "Failure" events, so the type is
        // checked and only "getList" rebuilds the list.
        if (type.equals("getList")) {
            List<YMGateWayListBean.GatewaysBean> gatewayBeans = (List<YMGateWayListBean.GatewaysBean>) object.getData();
            // Each delivered list builds a new adapter that replaces the previous one with its
            // listener, so the child-click listener is set again before attaching.
            mAdapter = new YMGwDeleteAdapyer(R.layout.ymgateway_list_delete_2, gatewayBeans);
            mAdapter.setOnItemChildClickListener(this);
            mRv.setAdapter(mAdapter);
        }

    }

    @Override
    protected void initView() {
        tvFuTitle.setText(getResources().getString(R.string.tips_ym_gw_delete));
        // Pairs with the unRegister in onDestroy; until this runs, event receives nothing.
        RxBus.getDefault().register(this);
        // The layout manager is set before any adapter arrives through event, so rows lay out
        // vertically as soon as one is attached.
        mRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_yngw_lst;
    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void initData() {
        /**
         * 获取网关列表
         */
        GatewayManager.getGatewayList(new UCallback() {
            @Override
            public void onSuccess(int errCode, final String data) {
                Log.i("Gate", "msgd " + data);
                // Only the gateways list of the parsed reply is kept. Sending it through the bus
                // to a MAIN subscriber puts the adapter swap on the main thread, whatever thread
                // this callback runs on.
                List<YMGateWayListBean.GatewaysBean> gatewayBeans = BaseUitls.toBean(data, YMGateWayListBean.class).getGateways();
                // An empty list posts nothing, so the previous adapter, or none on first load,
                // stays in place.
                if (gatewayBeans.size() != 0) {
                    RxBus.getDefault().post(1016, new RxObject("getList", gatewayBeans));
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data is the list handed over in event, so position indexes the same
        // gateways the rows were built from.
        List<YMGateWayListBean.GatewaysBean> gateways = adapter.getData();
        YMGateWayListBean.GatewaysBean gatewaysBean = gateways.get(position);
        GatewayManager.unbindGateway(gatewaysBean.getGateway(), new UCallback() {
            @Override
            public void onSuccess(int errCode, String data) {
                // The dialog only confirms an unbind that has already succeeded. Its confirm
                // button stores the fixed value under the "YONGMIN" key through BaseUitls, then
                // dismisses the dialog and finishes the activity.
                new SweetAlertDialog(YMGwListActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getResources().getString(R.string.xpower_lead_tips))
                        .setContentText(getResources().getString(R.string.tips_ym_gw_unlock))
                        .setConfirmText(getResources().getString(R.string.xpower_sure))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sd) {
                                BaseUitls.saveString(YMGwListActivity.this,"YONGMIN","仆");
                                sd.dismissWithAnimation();
                                finish();
                            }
                        })
                        .show();
            }

            @Override
            public void onFailure(int errCode, String data) {
                // A failed unbind leaves the list and the screen unchanged and only shows a long
                // toast.
                Toast.makeText(YMGwListActivity.this,getResources().getString(R.string.tips_ym_gw_unlock_false),Toast.LENGTH_LONG).show();
            }
        });


    }

    @OnClick({R.id.rl_back, R.id.tv_fu_title})
    public void onViewClicked(View view) {
        // One handler serves every bound click, so views are told apart by id; only the back area
        // has an action.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops later 1016 posts from reaching an activity
        // that is being destroyed.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }
}
