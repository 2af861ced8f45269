/*
 * Scans for access points whose SSID starts with XPOWER and lists them. A tap connects the phone
 * to the chosen one while the stored Wi-Fi name and password are broadcast over UDP so the device
 * can answer. initView opens a UDP socket on port 8266 and reads the credentials from the
 * launching intent. A tap calls sendParame, whose 20-second countdown calls sendData every fifth
 * second, and each sendData sends once and starts a thread that waits for one reply, which
 * mHandler turns into either a bound-elsewhere alert or a move to SelectRoomActivity.
 * WifiBroadcastReceiver, registered in onResumes and removed in onPause, keeps the shared
 * realWifiList and its row states in step with scan and connection events.
 */
package com.home.smart.cn.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alnorio.support.countdowntimer.CountDownTimerSupport;
import com.alnorio.support.countdowntimer.OnCountDownTimerListener;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.WifiListAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.SocketBindBean;
import com.home.smart.cn.bean.WifiBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.HandlerUtil;
import com.home.smart.cn.utils.WebUtils;
import com.home.smart.cn.utils.WifiSupport;
import com.home.smart.cn.view.WifiLinkDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XPanelActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    private RecyclerView recyWifiList;
    private WifiListAdapter adapter;
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Backing list shared by reference with WifiListAdapter; every rebuild or reorder changes it
     * in place and then calls notifyDataSetChanged so the adapter shows the change.
     */
    List<WifiBean> realWifiList = new ArrayList<>();
    /**
     * Set by checkPermission at start and updated in onRequestPermissionsResult; the list is
     * filled only while this is true and Wi-Fi is on.
     */
    private boolean mHasPermission;
    private boolean isPreview;
    private SweetAlertDialog pDialog;
    private RelativeLayout rl_back;
    private TextView tv_fu_title;
    private Context mContext;
    private Button bind_light;

    @Override
    protected int initLayout() {
        return R.layout.actiivty_smart_dev_conn;
    }

    /**
     * Last connection kind seen by the receiver, 1 for connected and 2 for connecting;
     * wifiListChange reuses it after a scan so the current network keeps its label.
     */
    private int connectType = 0;
    SwipeRefreshLayout swip;
    int i = 0;
    int mCount = 0;

    @Override
    protected void initView() {
        // The socket is bound first so it exists before any tick of the timer sends or receives on
        // it; if binding fails dataSocket stays null.
        dataSocket = initUdpSocket(8266);
        mContext = this;
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        // These extras are forwarded to SelectRoomActivity on success, and wifiName and wifiPwd
        // are the credentials sendData broadcasts.
        Intent intent = getIntent();
        converttype = intent.getStringExtra("converttype");
        convertserice = intent.getStringExtra("convertserice");
        converTname = intent.getStringExtra("convername");
        wifiName = intent.getStringExtra("wifiName");
        wifiPwd = intent.getStringExtra("wifiPwd");
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);

        tv_fu_title.setText(getResources().getString(R.string.ym_scan_dev));
        bind_light = (Button) findViewById(R.id.bind_light);
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);

        // Three outcomes: Wi-Fi on without permission asks for location permission and leaves the
        // list to onRequestPermissionsResult; Wi-Fi on with permission builds the list now; Wi-Fi
        // off only shows a toast and the list is not built.
        mHasPermission = checkPermission();
        if (!mHasPermission && WifiSupport.isOpenWifi(this)) {
            requestPermission();
        } else if (mHasPermission && WifiSupport.isOpenWifi(this)) {
            initRecycler();
        } else {
            Toast.makeText(this, "WIFI处于关闭状态", Toast.LENGTH_SHORT).show();
        }
        // Progress dialog shown by sendParame for the countdown and dismissed on timeout or when a
        // recognised reply arrives.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getResources().getString(R.string.tips_bind_s));
        pDialog.setCancelable(true);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving releases port 8266 and stops the countdown so no further sends or
                // receiving threads start after finish.
                if (dataSocket != null) {
                    dataSocket.close();
                }
                if (mTimer != null) {
                    mTimer.stop();
                }
                finish();
            }
        });
    }

    /**
     * Countdown replaced on every tap in sendParame; the back button and onDestroy stop whichever
     * one is current.
     */
    private CountDownTimerSupport mTimer;
    // 接受信息的位置。
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // Messages come from the receiving thread through HandlerUtil: 5000 carries the dec of
            // a nonzero code under key false, 4000 carries the success text under key Sucess.
            switch (msg.what) {
                case 5000:
                    final String des = bundle.getString("false");
                    new SweetAlertDialog(XPanelActivity.this)
                            .setTitleText("温馨提示")
                            .setContentText("设备已经被别的公司绑定\r\n   cid= " + des + "\r\n  请退出当前界面  ")
                            .show();
                    break;
                case 4000:// 连接成功。
                    mCount = 0;
                    String content = bundle.getString("Sucess");
                    Log.i("NNN", "连接成功 " + content);
                    // The success text is passed through BaseUitls.getScoketReplace before being
                    // sent on as the mac extra.
                    content = BaseUitls.getScoketReplace(content);
                    Log.i("NNN", "连接成功  解析  " + content);

                    Intent intent = new Intent();
                    intent.putExtra("mac", content);
                    intent.putExtra("converttype", converttype);
                    intent.putExtra("convertserice", convertserice);
                    // type is given the same value as convertserice.
                    intent.putExtra("type", convertserice);
                    intent.putExtra("sid", "x");
                    intent.putExtra("devpassword", "");
                    intent.setClass(XPanelActivity.this, SelectRoomActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Sends one UDP packet built from the stored credentials to WebUtils.BASE_UDP_SEND_IP and
     * BASE_UDP_PORT through dataSocket, then starts a thread that waits for one reply; the timer
     * is passed in so a recognised reply can stop further sends.
     */
    private void sendData(CountDownTimerSupport timer) {
        boolean isName = BaseUitls.getEmptyDis(wifiName);
        boolean isPass = BaseUitls.getEmptyDis(wifiPwd);
        // The branches below treat a true result from getEmptyDis as a filled-in value; with
        // either value missing nothing is sent and a toast names what is absent, repeated on each
        // sending tick.
        if (isName && isPass) {
            String allData = BaseUitls.getUDPSendData(wifiName, wifiPwd, "0");
            BaseUitls.sendUdpData(allData, WebUtils.BASE_UDP_SEND_IP, WebUtils.BASE_UDP_PORT, dataSocket);
            // Each call starts its own thread and each thread takes at most one datagram, so
            // several threads can block on the same socket; those that get nothing keep waiting
            // until a later packet arrives or the socket is closed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String receive_msg = "";
                    byte buff[] = new byte[4096];
                    DatagramPacket packet = new DatagramPacket(buff, buff.length);
                    try {
                        dataSocket.receive(packet);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the received byte count is decoded, in the platform default charset, so
                    // the unused tail of the 4096-byte buffer is ignored.
                    receive_msg = new String(buff, 0, packet.getLength());
                    Log.i("NNN", "---接受值---- " + receive_msg
                            + "\r\nsize " + receive_msg.length()
                            + "\r\n");

                    // A reply containing code is parsed into a SocketBindBean by BaseUitls.toBean;
                    // code 0 counts as success and any other code is a bind refusal whose dec is
                    // shown to the user.
                    if (receive_msg.contains("code")) {
                        SocketBindBean socketBindBean = BaseUitls.toBean(receive_msg, SocketBindBean.class);
                        if (socketBindBean.getCode() == 0) {
                            Bundle sucess = new Bundle();
                            sucess.putString("Sucess", socketBindBean.getDec());
                            HandlerUtil.handleMsg(mHandler, 4000, sucess);
                        } else {
                            pDialog.dismiss();
                            Bundle false1 = new Bundle();
                            false1.putString("false", socketBindBean.getDec());
                            HandlerUtil.handleMsg(mHandler, 5000, false1);
                        }
                        Log.i("GGG", "---成功----" + receive_msg);
                        timer.stop();
                    } else if (receive_msg.length() == 12 || receive_msg.length() == 13) {
                        pDialog.dismiss();
                        Log.i("NNN", "---成功----" + receive_msg);
                        Bundle sucess = new Bundle();
                        sucess.putString("Sucess", receive_msg);
                        HandlerUtil.handleMsg(mHandler, 4000, sucess);
                        timer.stop();
                    }
                }
            }).start();
        } else {
            if (isName && !isPass) {
                BaseUitls.showShortToast(mContext, "wifi密码不能为空");
            } else {
                if (!isName && isPass) {
                    BaseUitls.showShortToast(mContext, "wifi账号不能为空");
                } else {
                    if (!isName && !isPass) {
                        BaseUitls.showShortToast(mContext, "账号密码不能为空");
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Pull-to-refresh only clears the spinner; the list itself is refreshed by the broadcast
        // receiver.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swip.setRefreshing(false);
            }
        });
    }

    private WifiBroadcastReceiver wifiReceiver;

    @Override
    protected void onResumes() {
        // A new receiver is registered each time; this must stay paired with the unregister in
        // onPause, since unregistering a receiver that is not registered throws.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//监听wifi的打开与关闭，与wifi的连接无关
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * Binds the adapter to realWifiList, fills it from the current scan when Wi-Fi is on and
     * permission is held, and installs the tap handler; it runs from initView or later from
     * onRequestPermissionsResult.
     */
    private void initRecycler() {
        recyWifiList = (RecyclerView) findViewById(R.id.recy_list_wifi);
        adapter = new WifiListAdapter(this, realWifiList);
        recyWifiList.setLayoutManager(new LinearLayoutManager(this));
        recyWifiList.setAdapter(adapter);
        if (WifiSupport.isOpenWifi(this) && mHasPermission) {
            sortScaResult();
        } else {
            Toast.makeText(this, "WIFI处于关闭状态或权限获取失败22222", Toast.LENGTH_SHORT).show();
        }

        adapter.setOnItemClickListener(new WifiListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object o) {
                isPreview = true;
                // The broadcast countdown starts before the connection attempt, so credentials are
                // sent whichever branch below runs.
                sendParame();
                //已经保存密码的wifi直接连接，没有保存的判断此wifi是否需要密码
                WifiBean wifiBean = realWifiList.get(position);
                // Rows labelled not-connected or connected are handled; a row labelled connecting
                // gets no connection attempt.
                if (wifiBean.getState().equals("未连接") || wifiBean.getState().equals("已连接")) {
                    // Open networks connect directly, reusing a saved configuration when
                    // WifiSupport.isExsits finds one by name and otherwise creating one with no
                    // password; secured networks go to WifiLinkDialog.
                    if (WifiSupport.getWifiCipher(realWifiList.get(position).getCapabilities()) == WifiSupport.WifiCipherType.WIFICIPHER_NOPASS) {
                        WifiConfiguration tempConfig = WifiSupport.isExsits(wifiBean.getWifiName(), XPanelActivity.this);
                        if (tempConfig == null) {
                            WifiConfiguration exsits = WifiSupport
                                    .createWifiConfig(wifiBean.getWifiName(), null,
                                            WifiSupport.WifiCipherType.WIFICIPHER_NOPASS);
                            WifiSupport.addNetWork(exsits, XPanelActivity.this);
                        } else {
                            WifiSupport.addNetWork(tempConfig, XPanelActivity.this);
                        }
                    } else {
                        noConfigurationWifi(position);
                    }
                }
            }
        });
    }

    //未配置连接的wifi
    private void noConfigurationWifi(int position) {
        // The dialog is given the tapped row's SSID and capability string, read from realWifiList
        // at the same position.
        WifiLinkDialog downloadPhotoDialog = new WifiLinkDialog(this, R.style.dialog_download, realWifiList.get(position).getWifiName(), realWifiList.get(position).getCapabilities());
        if (!downloadPhotoDialog.isShowing()) {
            downloadPhotoDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause before onResumes has registered a receiver.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
    }

    private void sendParame() {
        pDialog.show();
        // A fresh 20000 ms countdown ticking every 1000 ms replaces mTimer on each tap.
        mTimer = new CountDownTimerSupport(Long.parseLong("20000"), Long.parseLong("1000"));
        //设置监听
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks become whole seconds left and a send happens when that is a multiple of 5;
                // for example 15000 ms left gives 15 and sends, 14000 gives 14 and does not.
                long mm = millisUntilFinished / 1000;
                Log.i("LLL", "扫描中。。。 " + mm + " " + millisUntilFinished);
                if (mm % 5 == 0) {
                    Log.i("LLL", "扫描中。。。 " + mm);
                    sendData(mTimer);//送东西
                }
            }

            @Override
            public void onFinish() {
                // Timeout path: closes the progress dialog and tells the user the bind failed.
                pDialog.dismiss();
                Log.i("LLL", "onFinish");
                Toast.makeText(mContext, "请求时间到，还没收到信息，故本次绑定失败", Toast.LENGTH_LONG).show();
            }
        });
        mTimer.reset();
        mTimer.start();
    }


    /**
     * 监听网络列表change消息
     */
    public void wifiListChange() {
        // Rebuilds the list from the latest scan first, which resets every row to not-connected,
        // then re-marks the current network using the last connectType.
        sortScaResult();

        WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(this);
//當前連接狀態，沒連接或者連接錯誤,wifiInfo==null
        if (wifiInfo == null) {
            // With no current connection the rebuilt list keeps all rows not-connected.
            return;
        } else {
            String wifiSSID = wifiInfo.getSSID();
            wifiListSet(wifiSSID, connectType);
        }
    }

    /**
     * 设置连接状态
     *
     * @param type     1：已连接，2：正在连接
     */
    public void wifiListSet(String wifiSSID, int type) {
        // Resets all rows, sorts, then looks for a row whose name wrapped in double quotes equals
        // wifiSSID, since WifiInfo.getSSID quotes UTF-8 names; for example row XPOWER_01 matches
        // the SSID "XPOWER_01" with quotes. Any type other than 1 labels it connecting. An empty
        // list returns early.
        WifiBean listBean = new WifiBean();
        if (BaseUitls.isNullOrEmpty(realWifiList))
            return;
        //设置所有的状态为未连接
        for (int i = 0; i < realWifiList.size(); i++) {
            realWifiList.get(i).setState("未连接");
        }
        // Sorting happens before the search, so conPos is an index in the sorted order and the
        // removal below takes out the matched row.
        Collections.sort(realWifiList);

        boolean isContansWifi = false;
        int conPos = -1;
        for (int i = 0; i < realWifiList.size(); i++) {
            WifiBean wifiBean = realWifiList.get(i);
            // Only the first match is taken; any later row with the same name stays not-connected.
            if (!isContansWifi) {
                if (("\"" + wifiBean.getWifiName() + "\"").equals(wifiSSID)) {
                    isContansWifi = true;
                    listBean.setLevel(wifiBean.getLevel());
                    listBean.setWifiName(wifiBean.getWifiName());
                    listBean.setCapabilities(wifiBean.getCapabilities());
                    conPos = i;
                    if (type == 1) {
                        listBean.setState("已连接");
                    } else {
                        listBean.setState("正在连接");
                    }
                }
            }
        }

        // The matched row is replaced by a new bean with copied level, name and capabilities and
        // moved to index 0; with no match the list stays sorted, all rows not-connected, and the
        // adapter is not notified here.
        if (isContansWifi) {
            realWifiList.remove(conPos);
            realWifiList.add(0, listBean);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the socket makes any thread still blocked in receive fail with an exception,
        // which that thread catches.
        if (dataSocket != null) {
            dataSocket.close();
        }
        if (mTimer != null) {
            mTimer.stop();
        }
        super.onDestroy();
    }

    /**
     * Returns false at the first of the two location permissions not granted, true only when both
     * are.
     */
    private boolean checkPermission() {
        for (String permission : NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    //排序wifi数据
    public void sortScaResult() {
        // Clears realWifiList and refills it with scan results, after WifiSupport.noSameName,
        // whose SSID starts with XPOWER; each entry starts not-connected with its level mapped by
        // WifiSupport.getLevel, and the list is sorted and the adapter notified after each
        // addition. A null or empty scan leaves the list cleared.
        List<ScanResult> wifiScanResultList = WifiSupport.getWifiScanResult(this);
        List<ScanResult> nowScanResultList = WifiSupport.noSameName(wifiScanResultList);
        realWifiList.clear();
        if (!BaseUitls.isNullOrEmpty(nowScanResultList)) {
            for (int i = 0; i < nowScanResultList.size(); i++) {
                WifiBean wfb = new WifiBean();
                ScanResult scanResult = nowScanResultList.get(i);
                if (scanResult.SSID.startsWith("XPOWER")) {
                    wfb.setWifiName(scanResult.SSID);
                    wfb.setState("未连接");
                    wfb.setCapabilities(nowScanResultList.get(i).capabilities);
                    wfb.setLevel(WifiSupport.getLevel(nowScanResultList.get(i).level) + "");
                    realWifiList.add(wfb);
                    Collections.sort(realWifiList);//排序
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /*检测用户对app可使用权限的允许状态*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the request made by requestPermission is handled; one denied entry fails the whole
        // request, and the list is built only if Wi-Fi is also on at that moment.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean hasAllPermission = true;
            for (int grantResult : grantResults) {
                //grantResult有两个状态一个是PERMISSION_GRANTED（授权通过）
                //PERMISSION_DENIED（权限被拒绝）
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermission = false;
                    break;
                }
            }

            if (hasAllPermission) {
                mHasPermission = true;
                if (WifiSupport.isOpenWifi(this) && mHasPermission) {
                    initRecycler();
                } else {
                    Toast.makeText(this, "WIFI处于关闭状态或权限获取失败1111", Toast.LENGTH_SHORT).show();
                }
            } else {
                mHasPermission = false;
                Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * wifi状态改变的广播接收器
     **/
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // Only two states act: disabled shows a toast and enabled rebuilds the list from a
                // scan; the transitional and unknown states only log.
                switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.d(TAG, "已经关闭");
                        Toast.makeText(XPanelActivity.this, "WIFI处于关闭状态", Toast.LENGTH_SHORT).show();
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.d(TAG, "正在关闭");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.d(TAG, "已经打开");
                        sortScaResult();
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.d(TAG, "正在打开");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.d(TAG, "未知状态");
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                //不管是连接沒，还是连接上了，都是走这个broadcast

                NetworkInfo mNetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.d(TAG, "--NetworkInfo--" + mNetworkInfo.toString());

                // Disconnected marks every row not-connected without re-sorting; connected and
                // connecting record connectType and move the current network to the top through
                // wifiListSet.
                if (NetworkInfo.State.DISCONNECTED == mNetworkInfo.getState()) {
//无论是连接错误，还是沒连接，wifi状态都会变化，明显是刷新状态
                    Log.d(TAG, "wifi没连接上");

                    for (int i = 0; i < realWifiList.size(); i++) {
                        realWifiList.get(i).setState("未连接");
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (NetworkInfo.State.CONNECTED == mNetworkInfo.getState()) {
//获取当前wifi名称
                    Log.i("LLL", "wifi连接上了");
                    WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(XPanelActivity.this);
                    connectType = 1;
                    wifiListSet(wifiInfo.getSSID(), connectType);
                } else if (NetworkInfo.State.CONNECTING == mNetworkInfo.getState()) {
                    Log.d(TAG, "wifi正在连接");

                    WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(XPanelActivity.this);
                    connectType = 2;
                    // In the connecting case the connected-network lookup may return null, so
                    // wifiListSet is skipped then.
                    if (wifiInfo != null) {
                        wifiListSet(wifiInfo.getSSID(), connectType);
                    }
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
//wifi已成功扫描到可用wifi。
                Log.d(TAG, "网络列表变化了");
                // New scan results rebuild the whole list and restore the current network's label.
                wifiListChange();
            }
        }
    }

    // 接收返回码专用Socket
    DatagramSocket dataSocket;
    /**
     * Credentials from the launching intent, checked and sent by sendData on each sending tick.
     */
    String wifiName;
    String wifiPwd;
    /**
     * Passed unchanged to SelectRoomActivity on success.
     */
    String converttype;
    String convertserice;
    String converTname;

    /**
     * Binds a DatagramSocket to local port 8266, stores it in dataSocket and returns it; on
     * SocketException the field keeps its previous value, null on first use, and that is returned.
     */
    private DatagramSocket initUdpSocket(int port) {
        try {
            dataSocket = new DatagramSocket(8266);
            Log.i("NNN", "初始化socket 端口 8266");
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return dataSocket;
    }
}
