/*
 * Searches for a gateway, shows the one found with its status, and lets the user bind it. initData
 * starts GatewayManager.searchGateway. Its reply is posted on RxBus code 1016 and handled in event
 * on the main thread, which parses the gateway id into a field and fills the row. Tapping the row
 * while the status still holds the label event wrote reveals the bind button. The button calls
 * bindGateway with the stored id and posts success, or a code-9 failure, back through the bus.
 */
package com.home.smart.cn.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.GwData;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.RxObject;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.GatewayManager;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe;
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode;

import java.util.ArrayList;

public class YMGwSearhActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.bind_ymgw)
    Button bindYmgw;
    @Bind(R.id.tv_item_gw_name)
    TextView tvItemGwName;
    @Bind(R.id.tv_item_gw_status)
    TextView tvItemGwStatus;
    @Bind(R.id.ll_click)
    RelativeLayout llClick;
    /**
     * Set only by a "search" event and read by the bind click, so it holds the id from the latest
     * search reply.
     */
    private String gateway;

    @Subscribe(code = 1016, threadMode = ThreadMode.MAIN)
    public void event(RxObject object) {
        String type = object.getType();
        // The "search" payload is the raw JSON string from the search callback, parsed here with
        // GwData. The status text written below is the exact value the row click compares against.
        if (type.equals("search")) {
            String data = (String) object.getData();
            Log.i("Gate", "msgd " + data);
            new ArrayList<>();
            GwData gwData = BaseUitls.toBean(data, GwData.class);
            gateway = gwData.getGateway();
            tvItemGwName.setText(gateway);
            tvItemGwStatus.setText("待绑定");
        } else if (type.equals("Failure")) {

        } else if (type.equals("BindSucess")) {
            tvItemGwStatus.setText("绑定成功");
        } else if (type.equals("BindFailure")) {
            // Hiding the bind button here means the user must tap the row again to get it back.
            // The status text is unchanged, so that tap shows it again.
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            bindYmgw.setVisibility(View.GONE);
            sweetAlertDialog.setTitleText("温馨提示")
                    .setContentText(" 主账号没有授权，子账号无权绑定，请联系主账号授权，谢谢配合 ")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sd) {
                            sd.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void initView() {
        // Binding comes before registration because event writes to the bound text views.
        ButterKnife.bind(this);
        RxBus.getDefault().register(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_ymgw_search;
    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void initData() {
        tvFuTitle.setText("网关列表");
        GatewayManager.searchGateway(new UCallback() {
            @Override
            public void onSuccess(int errCode, String data) {
                Log.i("GGG",errCode+" "+data);
                // The scan answers on its own thread, and a toast needs the main one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(YMGwSearhActivity.this,"所搜泪飙",Toast.LENGTH_LONG).show();
                    }
                });
                // The raw reply string is posted unparsed, so both the JSON parsing and the view
                // updates happen in event on the main thread.
                RxBus.getDefault().post(1016, new RxObject("search", data));
            }

            @Override
            public void onFailure(int errCode, String data) {
                Log.i("GGG",errCode+" onFailure "+data);
                RxBus.getDefault().post(1016, new RxObject("Failure", "失败"));

            }
        });
    }

    @OnClick({R.id.rl_back, R.id.bind_ymgw, R.id.ll_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.bind_ymgw:
                Log.i("Gate", " onSuccess 绑定 ");
                // Sends the gateway id from the last search event with a fixed name string;
                // results are posted under CommonUtils.RXBUS_YM_BIND.
                GatewayManager.bindGateway(gateway, "示范电子", new UCallback() {
                    @Override
                    public void onSuccess(int errCode, String data) {
                        Log.i("Gate", " onSuccess  " + errCode + " data " + data);
                        Toast.makeText(YMGwSearhActivity.this, "所搜陈工", Toast.LENGTH_SHORT).show();
                        // A success callback with a nonzero errCode posts nothing, so only errCode
                        // 0 is reported as bound.
                        if (errCode == 0) {
                            RxBus.getDefault().post(CommonUtils.RXBUS_YM_BIND, new RxObject("BindSucess", "绑定成功"));
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String data) {
                        Log.i("Gate", " errCode 绑定 " + errCode + " " + data);
                        // Only error code 9 becomes the "BindFailure" event; other failure codes
                        // are logged and otherwise dropped.
                        if (errCode == 9){//绑定失败了
                            RxBus.getDefault().post(CommonUtils.RXBUS_YM_BIND, new RxObject("BindFailure", "绑定失败"));
                        }
                    }
                });
                break;
            case R.id.ll_click:
                // The row's state lives in the status TextView text set by event, not in a field,
                // so it is read back from there.
                String status = tvItemGwStatus.getText().toString();
                Log.i("Gate", " onSuccess  "+status);
                if (BaseUitls.getEmptyDis(status)) {
                    // Example: after a search reply the status holds the pending label and a tap
                    // shows the button. Once "BindSucess" changes the text, a tap leaves the
                    // button as it is.
                    if (status.equals("待绑定")) {
                        bindYmgw.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, so the bus no longer delivers events to this
        // activity.
        RxBus.getDefault().unRegister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
