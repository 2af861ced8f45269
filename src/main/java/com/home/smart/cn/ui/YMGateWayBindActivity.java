/*
 * Searches for a gateway, shows the reply as a one-row list, and binds the gateway the user taps.
 * initView sets the title and list layout, initData starts GatewayManager.searchGateway, and a
 * successful reply is parsed into a GwData that becomes the adapter's only row, while a failed
 * search shows a warning dialog. Tapping a row calls bindGateway with that row's gateway, then
 * shows a dialog or a toast chosen by the result code. Confirming the success dialog or either
 * error dialog stores a YONGMIN preference value that marks the outcome.
 */
package com.home.smart.cn.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.YMBIndAdapyer;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.GwData;
import com.home.smart.cn.utils.BaseUitls;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.GatewayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own row-click listener and hands itself to each adapter it builds.
 */
public class YMGateWayBindActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.ry)
    RecyclerView mRv;
    /**
     * Rebuilt on each successful search; it holds the rows that onItemClick reads by position.
     */
    private YMBIndAdapyer mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.ym_gateeay_bind;
    }

    @Override
    protected void initView() {
        tvFuTitle.setText(getResources().getString(R.string.tips_ym_gw_bind));
        Log.i("Gate", " initView  ");
        mRv.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData() {
        // Only a reply with code 0 and a message that passes the null and getEmptyDis checks fills
        // the list; other success codes leave it unchanged without notice.
        GatewayManager.searchGateway(new UCallback() {
            @Override
            public void onSuccess(int i, final String msg) {
                Log.i("Gate", "s " + msg);

                if (i == 0) {
                    // Each reply gets a new list holding just the one gateway parsed from its
                    // message, so the adapter shows exactly one row.
                    final List<GwData> data = new ArrayList<>();
                    if (msg != null && BaseUitls.getEmptyDis(msg)) {

                        // The started thread only posts the runnable to the UI thread, so parsing,
                        // adapter creation and setAdapter all run on the main thread.
                        final Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GwData gwData = BaseUitls.toBean(msg, GwData.class);
                                        data.add(gwData);
                                        // Each run makes a new adapter and registers this activity
                                        // as its click listener before it replaces the previous
                                        // adapter on mRv.
                                        mAdapter = new YMBIndAdapyer(R.layout.ym_gateway_liem, data);
                                        mAdapter.setOnItemClickListener(YMGateWayBindActivity.this);
                                        mRv.setAdapter(mAdapter);
                                    }
                                });
                            }
                        });
                        thread.start();
                    }
                }
            }

            @Override
            public void onFailure(int i, final String s) {
                Log.i("Gate", "i " + i + " " + s);
                // A failed search shows a warning whose confirm button only dismisses it, leaving
                // the list as it was.
                new SweetAlertDialog(YMGateWayBindActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(YMGateWayBindActivity.this.getResources().getString(R.string.xpower_lead_tips))
                        .setContentText(YMGateWayBindActivity.this.getResources().getString(R.string.tips_ym_gw_bind_code_3))
                        .setConfirmText(YMGateWayBindActivity.this.getResources().getString(R.string.xpower_sure))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        }).show();

            }
        });
    }

    @Override
    protected void onResumes() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate; the @Bind fields and the @OnClick handler are live
        // only from then on.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_fu_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                //返回
                finish();
                break;
            case R.id.tv_fu_title:
                break;
        }
    }

    //搜索网关点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        //网关绑定
        GatewayManager.bindGateway(((GwData) adapter.getData().get(position)).getGateway(), "示例公司", new UCallback() {
            // The bind call above sends the tapped row's gateway value, read by casting the
            // adapter item at position to GwData, together with a fixed name string. Only code 0
            // in onSuccess leads to a dialog; other codes there are logged and nothing is shown.
            @Override
            public void onSuccess(int errCode, String data) {
                Log.i("Gate", " onSuccess  " + errCode + " data " + data);
                if (errCode == 0) {
                    new SweetAlertDialog(YMGateWayBindActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(YMGateWayBindActivity.this.getResources().getString(R.string.xpower_lead_tips))
                            .setContentText(YMGateWayBindActivity.this.getResources().getString(R.string.itk_BindSW_Toast_success))
                            .setConfirmText(YMGateWayBindActivity.this.getResources().getString(R.string.xpower_sure))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The YONGMIN value is written only when the user confirms the
                                    // dialog, and before finish closes this screen.
                                    BaseUitls.saveString(YMGateWayBindActivity.this, "YONGMIN", "主");
                                    sDialog.dismissWithAnimation();
                                    finish();
                                }
                            }).show();

                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i("Gate", " errCode 绑定 " + errCode + " " + errMsg);
                // Codes 9 and 2013 each get their own dialog text, and confirming either stores
                // the same YONGMIN value while keeping the screen open. Every other code becomes a
                // long toast that appends the code and message to a fixed text.
                if (errCode == 9) {
                    new SweetAlertDialog(YMGateWayBindActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(YMGateWayBindActivity.this.getResources().getString(R.string.xpower_lead_tips))
                            .setContentText(YMGateWayBindActivity.this.getResources().getString(R.string.tips_ym_gw_bind_code))
                            .setConfirmText(YMGateWayBindActivity.this.getResources().getString(R.string.xpower_sure))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    BaseUitls.saveString(YMGateWayBindActivity.this, "YONGMIN", "仆");
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();

                } else if (errCode == 2013) {
                    new SweetAlertDialog(YMGateWayBindActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(YMGateWayBindActivity.this.getResources().getString(R.string.xpower_lead_tips))
                            .setContentText(YMGateWayBindActivity.this.getResources().getString(R.string.tips_ym_gw_bind_code_1))
                            .setConfirmText(YMGateWayBindActivity.this.getResources().getString(R.string.xpower_sure))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    BaseUitls.saveString(YMGateWayBindActivity.this, "YONGMIN", "仆");
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();

                } else {
                    //默认
                    BaseUitls.showLongToast(YMGateWayBindActivity.this, YMGateWayBindActivity.this.getResources().getString(R.string.tips_ym_gw_bind_code_2) + " " + errCode + " " + errMsg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
