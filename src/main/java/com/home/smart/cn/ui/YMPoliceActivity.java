/*
 * Lists the stored records of one device in a vertical list with pull-to-refresh. Ids and the
 * device name come from the launching intent. initView attaches a layout manager and runs the
 * first page-1 query, and initData registers the refresh listener, which queries page 1 again.
 * Each successful reply is parsed into YMPocliceBean, and its data list is shown through the
 * YMPoliceAdapter kept in the adapter field, which both query paths read and write. The add row
 * opens YMInfoActivity with the same values, and the back row closes the screen.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.YMPoliceAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.YMPocliceBean;
import com.home.smart.cn.utils.BaseUitls;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;
import com.xfresh.cn.RxRefreshLayout;
import com.xfresh.cn.header.bezierlayout.BezierLayout;
import com.xfresh.cn.util.RefreshListenerAdapter;

import java.util.List;

public class YMPoliceActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.iv_klx)
    ImageView ivKlx;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.tracerv)
    RecyclerView tracerv;
    @Bind(R.id.swip)
    RxRefreshLayout swip;
    /**
     * Set from intent extras in initLayout: the ints default to 0 and the strings stay null when
     * missing. ym_dev_id must hold a decimal integer because every query parses it with
     * Integer.parseInt.
     */
    private int mUserid, mDeviceId, iscommon;
    private String mDeviceName, ym_dev_id, ym_gateway_id;
    /**
     * Null until a query succeeds; refreshes then pass new lists to this instance instead of
     * attaching another.
     */
    YMPoliceAdapter adapter;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        return R.layout.actiivty_ym_police;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A RecyclerView lays out no rows without a layout manager, so it is set before the first
        // query can attach an adapter.
        tracerv.setLayoutManager(linearLayoutManager);
        // This first load builds the adapter; refreshes later reuse it, or build it if it is still missing.
        toFillData(Integer.parseInt(ym_dev_id), ym_gateway_id, 1, true);
        tvFuTitle.setText(mDeviceName);
        //设置为下拉刷新
        swip.setEnableRefresh(true);
        BezierLayout headerView = new BezierLayout(this);
        headerView.setRippleColor(Color.parseColor("#ffffff"));
        headerView.setWaveColor(Color.parseColor("#ffffff"));
        swip.setHeaderView(headerView);
        //禁止自动加载更多
        swip.setAutoLoadMore(false);
    }

    @Override
    protected void initData() {
        // Pulling down calls onRefresh, which queries page 1 again for the same device and
        // gateway.
        swip.setOnRefreshListener(new RefreshListenerAdapter() {
                                      @Override
                                      public void onRefresh(final RxRefreshLayout refreshLayout) {
                                          // Page 1 with ischage false refills the adapter made by
                                          // the first load, or builds it if that load never
                                          // succeeded.
                                          toFillData(Integer.parseInt(ym_dev_id), ym_gateway_id, 1, false);
                                          // The spinner closes after a fixed 1000 ms, not when the
                                          // query answers, so the list can change before or after
                                          // the spinner closes.
                                          new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  swip.finishRefreshing();
                                              }
                                          }, 1000);
                                      }

                                      @Override
                                      public void onLoadMore(final RxRefreshLayout refreshLayout) {

                                          // Auto load-more is switched off and no further page is
                                          // requested here; this only closes the load-more
                                          // indicator after 100 ms.
                                          new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  refreshLayout.finishLoadmore();
                                              }
                                          }, 100);

                                      }
                                  }
        );
    }

    @Override
    protected void onResumes() {

    }

    @OnClick({R.id.rl_back, R.id.rl_add})
    public void onViewClicked(View view) {
        // Both rows reach this method, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add: {
                // Forwards all six values this screen received, so YMInfoActivity opens on the
                // same device.
                Intent intent = new Intent(YMPoliceActivity.this, YMInfoActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("devicename", mDeviceName);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("iscommon", iscommon);
                intent.putExtra("ym_dev_id", ym_dev_id);
                intent.putExtra("ym_gateway_id", ym_gateway_id);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * When ischage is true it creates and attaches a new adapter; when false it hands the data to
     * the existing one through mSetData, or creates and attaches one if none exists yet.
     */
    public void toFillData(int newId, String ym_gatway_id, int page, boolean ischage) {

        if (ischage) {
            // Each successful reply here builds a fresh adapter from the reply's list and replaces
            // whatever adapter the list held before.
            DeviceManager.queryDeviceRecord(newId, ym_gatway_id, page, new UCallback() {
                @Override
                public void onSuccess(int status, String data) {
                    // The status and raw data are logged for every reply, including replies with a
                    // non-zero status.
                    Log.i("Gate", " onSuccess  " + status + " data " + data);
                    // Only status 0 is parsed; other statuses and onFailure leave the list as it
                    // was and only write a log line.
                    if (status == 0) {
                        YMPocliceBean ymPocliceBean = BaseUitls.toBean(data, YMPocliceBean.class);
                        List<YMPocliceBean.DataBean> mylist = ymPocliceBean.getData();
                        adapter = new YMPoliceAdapter(YMPoliceActivity.this, mylist);
                        tracerv.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.i("Gate", "onFailure errCode " + errCode + " errMsg " + errMsg);
                }
            });
        } else {
            // Same query as the branch above; the two branches differ only in how the parsed list
            // reaches the screen.
            DeviceManager.queryDeviceRecord(newId, ym_gatway_id, page, new UCallback() {
                @Override
                public void onSuccess(int status, String data) {
                    Log.i("Gate", " onSuccess  " + status + " data " + data);
                    if (status == 0) {
                        YMPocliceBean ymPocliceBean = BaseUitls.toBean(data, YMPocliceBean.class);
                        List<YMPocliceBean.DataBean> mylist = ymPocliceBean.getData();
                        if (adapter == null) {
                            adapter = new YMPoliceAdapter(YMPoliceActivity.this, mylist);
                            tracerv.setAdapter(adapter);
                        } else {
                            // mSetData receives the new page-1 list; the adapter and its
                            // attachment to the RecyclerView stay the same.
                            adapter.mSetData(mylist);
                        }

                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.i("Gate", "onFailure errCode " + errCode + " errMsg " + errMsg);
                }
            });
        }


    }
}
