/*
 * Lists nearby access points whose SSID starts with XPOWER, lets the user join one, and then sends
 * the Wi-Fi name and password from the launching intent to the device over UDP. A broadcast
 * receiver turns scan and connection events into changes to realWifiList. sortScaResult rebuilds
 * that list from a scan, and wifiListSet moves the current network to the top; the adapter draws
 * from the same list. The bind button sends the credentials through the socket bound to port 8266,
 * and a worker thread waits for a reply that it posts to mHandler. mHandler opens
 * SelectRoomActivity on a 12- or 13-character reply, or waits for one more reply before giving up;
 * the back button and onDestroy close the socket.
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
import android.os.Parcelable;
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

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.WifiListAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.WifiBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.HandlerUtil;
import com.home.smart.cn.utils.WebUtils;
import com.home.smart.cn.utils.WifiSupport;
import com.home.smart.cn.view.WifiLinkDialog;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XBindActivity extends BaseActivity {
    private Context mContext;
    private RecyclerView recyWifiList;
    /**
     * Backing list for the adapter, changed in place by sortScaResult, wifiListSet and the
     * receiver, so the adapter must be notified after each change.
     */
    List<WifiBean> realWifiList = new ArrayList<>();
    private WifiListAdapter adapter;
    private WifiBroadcastReceiver wifiReceiver;
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String TAG = "MainActivity";
    /**
     * True only once both location permissions are granted; scanning and the recycler depend on
     * it.
     */
    private boolean mHasPermission;
    /**
     * Set when the user taps a list item, so the bind button appears only after a connection the
     * user started from this screen.
     */
    private boolean isPreview;
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Last connection state seen by the receiver: 0 until the first event, 1 for connected, 2 for
     * connecting; wifiListChange reuses it when a new scan arrives.
     */
    private int connectType = 0;
    SwipeRefreshLayout swip;
    int i = 0;
    /**
     * Counts failed replies in a row; a success or the second failure sets it back to 0.
     */
    int mCount = 0;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();

            switch (msg.what) {
                // Success path: the raw reply is parsed by BaseUitls and passed on under the extra
                // "mac" together with the converter values read in initView.
                case 4000:
                    mCount = 0;
                    String revData = bd.getString("Sucess");
                    Log.i("NNN", "连接成功 " + revData);

                    String scoketRe = BaseUitls.getScoketReplace(revData);
                    Log.i("NNN", "连接成功  解析  " + scoketRe);
                    Intent intent = new Intent();
                    intent.putExtra("mac", scoketRe);
                    intent.putExtra("converttype", converttype);
                    intent.putExtra("convertserice", convertserice);
                    intent.putExtra("type", convertserice);
                    intent.putExtra("sid", "x");
                    intent.putExtra("devpassword", "");
                    intent.setClass(XBindActivity.this, SelectRoomActivity.class);
                    startActivity(intent);
                    // Finishing here leaves the socket to be closed in onDestroy.
                    finish();

                    break;
                case 5000:
                    // 失败后再等待一次设备回复，连续两次失败则放弃
                    bind_light.setText("绑定");
                    mCount++;
                    // Trace: first failure sets mCount to 1 and starts one more receive; if that
                    // also fails, mCount reaches 2, is reset, and nothing more is tried until the
                    // user taps bind again.
                    if (mCount == 2) {
                        Log.i("NNN", "连接失败，请重置后连接");
                        mCount = 0;
                    } else {
                        // Waits on the same socket for a late reply; sends nothing new.
                        new Thread(new Runnable() {
                            Bundle bd = null;

                            @Override
                            public void run() {
                                byte[] data = new byte[4096];
                                DatagramPacket packet = new DatagramPacket(data, data.length);
                                try {
                                    // If receive throws, for example because the socket was
                                    // closed, the packet keeps its starting length of 4096, so the
                                    // string below has 4096 characters and the failure branch
                                    // runs.
                                    dataSocket.receive(packet);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String revData1 = new String(data, 0, packet.getLength()); //返回的数据

                                // Only the reply length decides success here; the content is
                                // checked later by getScoketReplace.
                                if (revData1.length() == 12 || revData1.length() == 13) {
                                    bd = new Bundle();
                                    bd.putString("Sucess", revData1);
                                    HandlerUtil.handleMsg(mHandler, 4000, bd);

                                } else {
                                    bd = new Bundle();
                                    bd.putString("false", "失败");
                                    HandlerUtil.handleMsg(mHandler, 5000, bd);

                                }
                            }
                        }).start();
                    }
                    break;

            }
        }
    };

    private RelativeLayout rl_back;
    private Button bind_light;
    private TextView tv_fu_title;
    String wifiName, wifiPwd;
    String converTname, convertserice, converttype;
    /**
     * One socket for sending and receiving; opened in initView, closed by the back button or
     * onDestroy.
     */
    DatagramSocket dataSocket;

    @Override
    protected void initView() {
        // Bound before anything else so a reply can be received as soon as the first send goes
        // out; it stays null if binding fails.
        dataSocket = initUdpSocket(8266);

        mContext = this;
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        Intent intent = getIntent();
        converttype = intent.getStringExtra("converttype");
        convertserice = intent.getStringExtra("convertserice");
        converTname = intent.getStringExtra("convername");
        wifiName = intent.getStringExtra("wifiName");
        wifiPwd = intent.getStringExtra("wifiPwd");

        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText("搜索设备列表");
        bind_light = (Button) findViewById(R.id.bind_light);
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);

        // 判断位置权限
        mHasPermission = checkPermission();
        // Three cases: Wi-Fi on without permission asks for it and builds the list after the
        // grant, Wi-Fi on with permission builds the list now, and Wi-Fi off only shows a toast.
        if (!mHasPermission && WifiSupport.isOpenWifi(this)) {
            requestPermission();
        } else if (mHasPermission && WifiSupport.isOpenWifi(this)) {
            initRecycler();
        } else {
            Toast.makeText(this, "WIFI处于关闭状态", Toast.LENGTH_SHORT).show();
        }

        // The bind button sends the credentials only when both pass getEmptyDis; every other
        // combination shows a matching toast and sends nothing.
        bind_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("NNN", "-------" + wifiName + " " + wifiPwd);
                boolean isWifiName = BaseUitls.getEmptyDis(wifiName);
                boolean isWifiPwd = BaseUitls.getEmptyDis(wifiPwd);
                // 判空操作
                if (isWifiName && isWifiPwd) {
                    // The payload is built from wifiName and wifiPwd, and sending happens on the
                    // calling thread, before the receiver thread starts.
                    String mSendData = BaseUitls.getUDPSendData(wifiName, wifiPwd);
                    Log.i("NNN", "---mSendData----" + mSendData);
                    BaseUitls.sendUdpData(mSendData, WebUtils.BASE_UDP_SEND_IP, WebUtils.BASE_UDP_PORT, dataSocket);

                    // Blocking receive runs off the main thread; its result reaches the UI only
                    // through mHandler.
                    new Thread(new Runnable() {
                        Bundle bd = null;

                        @Override
                        public void run() {
                            byte[] data = new byte[4096];
                            DatagramPacket packet = new DatagramPacket(data, data.length);
                            try {
                                // Waits for exactly one datagram; a later one is read only by the
                                // retry thread started from case 5000.
                                dataSocket.receive(packet);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String ipConn = null;
                            try {
                                ipConn = new String(packet.getData(), packet.getOffset(), packet.getLength(), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Decoded with the platform default charset; its length, 12 or 13,
                            // picks success or failure.
                            String revData = new String(data, 0, packet.getLength()); //返回的数据
                            Log.i("NNN", "---接受值---- " + revData + "\r\nsize " + revData.length() + "\r\n");
                            if (revData.length() == 12 || revData.length() == 13) {
                                Log.i("NNN", "---成功----" + revData);
                                bd = new Bundle();
                                bd.putString("Sucess", revData);
                                HandlerUtil.handleMsg(mHandler, 4000, bd);

                            } else {
                                Log.i("NNN", "--失败-----" + revData);
                                bd = new Bundle();
                                bd.putString("false", "失败");
                                HandlerUtil.handleMsg(mHandler, 5000, bd);
                            }
                        }
                    }).start();
                } else if (isWifiName && !isWifiPwd) {
                    // Name present but password not.
                    BaseUitls.showShortToast(mContext, getResources().getString(R.string.xpower_wifi_error_pwd));
                } else if (!isWifiName && isWifiPwd) {
                    BaseUitls.showShortToast(mContext, getResources().getString(R.string.xpower_wifi_error_name));
                } else if (!isWifiName && !isWifiPwd) {
                    BaseUitls.showShortToast(mContext, getResources().getString(R.string.xpower_login_error_all));
                }
            }
        });
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the socket also makes any receive blocked in a worker thread end with an
                // exception.
                if (dataSocket != null) {
                    dataSocket.close();
                }

                finish();
            }
        });
    }

    @Override
    protected void initData() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only hides the spinner; the list is updated by scan broadcasts,
                // not by this gesture.
                swip.setRefreshing(false);

            }
        });
    }

    @Override
    protected void onResumes() {
        // A new receiver is made on each call and replaces the field, so onPause unregisters the
        // one registered last.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        registerReceiver(wifiReceiver, intentFilter);

    }

    /**
     * Needs the location permission and Wi-Fi on before sortScaResult can fill the list; otherwise
     * the list is left empty.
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
            // 条目点击回调
            @Override
            public void onItemClick(View view, int pos, Object o) {

                // Marks that the user picked a network here, which the CONNECTED branch of the
                // receiver uses to show the bind button.
                isPreview = true;
                WifiBean wifiBean = realWifiList.get(pos);
                // Items marked as connecting are ignored, so a second tap during a connection does
                // nothing.
                if (wifiBean.getState().equals("未连接") || wifiBean.getState().equals("已连接")) {
                    //接下来连接WiFi
                    if (WifiSupport.getWifiCipher(realWifiList.get(pos).getCapabilities()) == WifiSupport.WifiCipherType.WIFICIPHER_NOPASS) {

                        // Open networks are joined without a dialog, reusing a saved configuration
                        // for the same name when one exists.
                        WifiConfiguration exsits = WifiSupport.isExsits(wifiBean.getWifiName(), XBindActivity.this);
                        if (exsits == null) {
                            WifiConfiguration configuration = WifiSupport.createWifiConfig(wifiBean.getWifiName(), null, WifiSupport.WifiCipherType.WIFICIPHER_NOPASS);
                            WifiSupport.addNetWork(configuration, XBindActivity.this);
                        } else {
                            WifiSupport.addNetWork(exsits, XBindActivity.this);
                        }
                    } else {
                        // Protected networks go through the password dialog.
                        noConfigurationWifi(pos);

                    }
                }
            }
        });
    }

    //没配置过那么有密码
    private void noConfigurationWifi(int pos) {
        // The dialog gets the network name and capabilities so it can build the configuration
        // itself.
        WifiLinkDialog dialog = new WifiLinkDialog(XBindActivity.this, R.style.dialog_download, realWifiList.get(pos).getWifiName(), realWifiList.get(pos).getCapabilities());
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guards against onPause running before any receiver was registered.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
    }

    /**
     * Rebuilds the list from the new scan, then puts the connected network back at the top using
     * the last known connectType.
     */
    public void wifiListChange() {
        sortScaResult();

        WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(this);
        if (wifiInfo != null) {
            wifiListSet(wifiInfo.getSSID(), connectType);
        }
    }

    /**
     * Example: sorted list [A, B, C], ssid "\"B\"", connectState 1 gives [B (connected), A, C];
     * any state other than 1 marks B as connecting.
     */
    public void wifiListSet(String ssid, int connectState) {

        WifiBean bean = new WifiBean();
        // An empty list means there is nothing to mark.
        if (BaseUitls.isNullOrEmpty(realWifiList)) {
            return;
        }
        // Every item is reset first so only one entry can show a connected or connecting state.
        for (int i = 0; i < realWifiList.size(); i++) {
            realWifiList.get(i).setState("未连接");
        }
        Collections.sort(realWifiList);

        // Stays -1 when no item matches, and then the list order and adapter are left as they are.
        int position = -1;
        for (int i = 0; i < realWifiList.size(); i++) {
            WifiBean wifiBean = realWifiList.get(i);
            if (position == -1) {
                // WifiInfo.getSSID wraps UTF-8 names in double quotes, so the bean name is quoted
                // before comparing.
                String wifiBeanName = "\"" + wifiBean.getWifiName() + "\"";
                if (wifiBeanName.equals(ssid)) {
                    bean.setLevel(wifiBean.getLevel());
                    bean.setWifiName(wifiBean.getWifiName());
                    bean.setCapabilities(wifiBean.getCapabilities());
                    if (connectState == 1) {
                        bean.setState("已连接");

                    } else {
                        bean.setState("正在连接");

                    }
                    position = i;
                }
            }
        }

        // The match is replaced by a new bean holding the same name, level and capabilities plus
        // the new state, at index 0.
        if (position != -1) {
            realWifiList.remove(position);
            realWifiList.add(0, bean);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both location permissions must be granted; the first missing one ends the check.
     */
    private boolean checkPermission() {
        for (String perm : NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The answer arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    /**
     * Keeps only results whose SSID starts with XPOWER after noSameName has removed repeated
     * names, and marks each as not connected.
     */
    public void sortScaResult() {

        List<ScanResult> wifiScanResult = WifiSupport.noSameName(WifiSupport.getWifiScanResult(this));
        // Cleared before the empty check, so an empty scan leaves an empty list.
        realWifiList.clear();
        if (BaseUitls.isNullOrEmpty(wifiScanResult)) {
            return;
        }
        for (int i = 0; i < wifiScanResult.size(); i++) {
            WifiBean bean = new WifiBean();
            // Other networks in range are skipped completely.
            if (wifiScanResult.get(i).SSID.startsWith("XPOWER")) {
                bean.setWifiName(wifiScanResult.get(i).SSID);
                bean.setState("未连接");
                bean.setCapabilities(wifiScanResult.get(i).capabilities);
                bean.setLevel("" + WifiSupport.getLevel(wifiScanResult.get(i).level));
                realWifiList.add(bean);
                // Re-sorted after every insert, so the list stays in WifiBean order while it is
                // being built.
                Collections.sort(realWifiList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Inner class so it can change realWifiList, the adapter and bind_light directly; registered
     * in onResumes and unregistered in onPause.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Three actions are handled: Wi-Fi switched on or off, connection state changes, and
            // new scan results.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                //这个监听wifi的打开与关闭，与wifi的连接无关
                switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
                    case 0://wifi 正在关闭
                        Log.d(TAG, "正在关闭");
                        break;
                    case 1://wifi 已经被关闭

                        Log.d(TAG, "已经关闭");
                        Toast.makeText(XBindActivity.this, "WIFI处于关闭状态", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:// wifi 正在打开过程
                        Log.d(TAG, "正在打开");
                        break;
                    case 3://wifi 已经打开；
                        // Only the enabled state triggers a rescan; the other states only log or
                        // show a toast.
                        Log.d(TAG, "已经打开");
                        // wifi打开了先要做一次查询
                        sortScaResult();
                        break;
                    case 4:

                        Log.d(TAG, "未知状态");
                        break;
                    default:
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // The connection state comes from the NetworkInfo in the broadcast.
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                Log.d(TAG, "--NetworkInfo--" + networkInfo.toString());
                if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {

                    Log.d(TAG, "wifi没连接上");
                    // On disconnect every item goes back to not connected without changing the
                    // order.
                    for (int i = 0; i < realWifiList.size(); i++) {
                        realWifiList.get(i).setState("未连接");
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                    Log.d(TAG, "wifi连接上了");
                    // Stores connectType 1 before calling wifiListSet, so a later scan in
                    // wifiListChange keeps the item marked as connected.
                    WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(XBindActivity.this);
                    connectType = 1;
                    wifiListSet(wifiInfo.getSSID(), connectType);
                    // The bind button appears only when a connection follows a tap on a list item.
                    if (isPreview) {
                        bind_light.setVisibility(View.VISIBLE);
                    }

                } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                    Log.d(TAG, "wifi正在连接");
                    // Connecting events can come before any network info exists, hence the null
                    // check before moving the item.
                    WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(XBindActivity.this);
                    connectType = 2;

                    if (wifiInfo != null) {
                        wifiListSet(wifiInfo.getSSID(), connectType);
                    }


                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                Log.d(TAG, "网络列表变化了");
                // Also reapplies the current connection so the connected item stays at the top
                // after the list is rebuilt.
                wifiListChange();

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results for any other request code.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean granted = true;
            // Any denied permission counts as a failure for the whole request.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                mHasPermission = true;
                // Wi-Fi is checked again because it may have been switched off while the
                // permission dialog was open.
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
     * Stores the socket in dataSocket and returns it; on SocketException it returns whatever the
     * field already holds, which is null on the first call.
     */
    private DatagramSocket initUdpSocket(int port) {

        try {
            // Always binds port 8266, the local port the device reply is read from.
            dataSocket = new DatagramSocket(8266);
            Log.i("NNN", "初始化socket 端口 8266");
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return dataSocket;
    }

    @Override
    protected void onDestroy() {
        // Also runs after the back button has closed the socket; closing a DatagramSocket a second
        // time has no effect.
        if (dataSocket != null) {
            dataSocket.close();
        }
        super.onDestroy();
    }

    @Override
    protected int initLayout() {
        // Layout that contains the back row, the title, the bind button, the refresh layout and
        // the Wi-Fi list found in initView.
        return R.layout.actiivty_smart_dev_conn;
    }
}
