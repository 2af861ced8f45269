/*
 * Collects the Wi-Fi name and password that a device will be bound with, then hands them on to
 * IBindActivity. initLayout, initView and initData override BaseActivity hooks: initLayout keeps
 * the three device extras from the launching intent, initView wires the views and fills in the
 * current SSID, and initData builds the scan-result adapter. Clicking the settings text opens a
 * centred popup of cached scan results, and picking one fills the name field. The bind click
 * checks both fields and the network state before it forwards the kept extras plus the
 * credentials.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.SmartSilgnAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.NetUtil;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class IWifiActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTilte;
    private RelativeLayout mBack;
    private Button btn_bind;

    private EditText edit_wifiname;
    private EditText edit_wifipwd;
    private WifiManager wifiManager;

    private TextView tv_sett;
    private Context mContext;


    private ListView recycleview;
    private PopupWindow mRoomListPopupWindow;

    private SmartSilgnAdapter adapter;
    /**
     * Filled from the launching intent and forwarded under the same keys; converTname travels
     * under the key "convername", and a missing extra stays null and is forwarded as null.
     */
    String converttype;
    String convertserice;
    String converTname;
    int i = 0;


    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        converttype = intent.getStringExtra("converttype");
        convertserice = intent.getStringExtra("convertserice");
        converTname = intent.getStringExtra("convername");
        Log.i("GGG", "  ----------------------------IWifiActivity---------------------------------------- ");
        Log.i("GGG", "Wifi绑定界面 系列 " + converttype + " 类别 " + convertserice + " 第三方注册名称 " + converTname);
        return R.layout.activity_add_wifi_i;

    }

    @Override
    protected void initView() {
        // Kept as a field so the settings click can read scan results without looking the service
        // up again.
        wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        tv_sett = (TextView) findViewById(R.id.tv_sett);
        tv_sett.setOnClickListener(this);

        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTilte = (TextView) findViewById(R.id.tv_fu_title);

        btn_bind = (Button) findViewById(R.id.btn_bind);
        btn_bind.setOnClickListener(this);
        mContext = this;
        edit_wifiname = (EditText) findViewById(R.id.edit_wifiname);
        edit_wifipwd = (EditText) findViewById(R.id.edit_wifipwd);
        // Must run after edit_wifiname is found, because getWifiMessage writes the current SSID
        // into it.
        getWifiMessage();
    }

    @Override
    protected void initData() {
        mTilte.setText(getResources().getString(R.string.app_add_deivie_wifi));
        // The popup's ListView uses this adapter, so the settings click depends on initData having
        // run; a picked item closes the popup and copies ScanResult.SSID, which has no surrounding
        // quotes, into the name field.
        adapter = new SmartSilgnAdapter(this, new SmartSilgnAdapter.CallBackMethod() {
            @Override
            public void mOnItemClick(int position, ScanResult data) {
                mRoomListPopupWindow.dismiss();
                String wifiSSID = data.SSID;
                edit_wifiname.setText(wifiSSID);
            }
        });
    }

    /**
     * Reads the DHCP and connection info, logs the addresses, and fills the name field with the
     * connected SSID without its quotes.
     */
    private void getWifiMessage() {
        WifiManager wManager = ((WifiManager) getSystemService(Context.WIFI_SERVICE));
        DhcpInfo dhcp = wManager.getDhcpInfo();
        String serverAddress = intToIp(dhcp.serverAddress);

        WifiInfo wInfo = wManager.getConnectionInfo();
        int ipAddress = wInfo.getIpAddress();
        String macAddress = wInfo.getMacAddress();
        int networkId = wInfo.getNetworkId();
        String bssid = wInfo.getBSSID();
        boolean hiddenSSID = wInfo.getHiddenSSID();
        Log.i("UIY", "ipAddress " + ipAddress + "" +
                " ip " + formatIpAddress(ipAddress) + "" +
                " serverAddress " + serverAddress + "" +
                " bssid " + bssid + "" +
                " hiddenSSID " + hiddenSSID + "");
        String s = wInfo.getSSID();
        // An empty SSID leaves the field untouched; otherwise the first and last characters are
        // dropped, so "HomeNet" in quotes (length 9) becomes substring(1, 8), which is HomeNet.
        if (s.length() != 0) {
            // 去掉SSID两端的引号
            String finalData = s.substring(1, s.length() - 1);
            edit_wifiname.setText(finalData);

        }

    }

    /**
     * Returns the DHCP server address of the current Wi-Fi link in dotted form.
     */
    public String getWifiIP() {
        WifiManager wManager = ((WifiManager) getSystemService(Context.WIFI_SERVICE));
        DhcpInfo dhcp = wManager.getDhcpInfo();
        return intToIp(dhcp.serverAddress);

    }

    public String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * Does the same conversion as intToIp and is used for the client IP in the log.
     */
    public String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF
        ) + "." + ((ipAddress >> 8) & 0xFF
        ) + "." + ((ipAddress >> 16) & 0xFF
        ) + "." + (ipAddress >> 24 & 0xFF
        );


    }


    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_sett:
                // The popup is created and shown first, and only then does the shared adapter get
                // the list; the results are whatever the system last cached, since no new scan is
                // started.
                showListBottonWindow();
                final List<ScanResult> scanResults = wifiManager.getScanResults();
                adapter.setNomalData(scanResults);
                break;
            case R.id.btn_bind:
                Log.i("GGG","---------IthinK摄像头---------");
                // The bind only goes ahead when NetUtil reports exactly 1; any other value shows
                // the tips toast.
                int netWorkState = NetUtil.getNetWorkState(this);
                // Both inputs are trimmed, so leading and trailing spaces are also removed from
                // the password that gets forwarded.
                String wifiname = edit_wifiname.getText().toString().trim();
                String wifipwd = edit_wifipwd.getText().toString().trim();
                boolean wifi_correct_name = BaseUitls.getEmptyDis(wifiname);
                boolean wifi_correct_pwd = BaseUitls.getEmptyDis(wifipwd);
                //参数不为空
                if (wifi_correct_name && wifi_correct_pwd) {
                    if (netWorkState != 1) {
                        BaseUitls.showShortToast(mContext, getResources().getString(R.string.xpower_wifi_tips));
                        return;
                    } else {
                        // Forwards the three device extras unchanged, together with the trimmed
                        // credentials.
                        Intent intentbi = new Intent();
                        intentbi.putExtra("converttype", converttype);
                        intentbi.putExtra("convertserice", convertserice);
                        intentbi.putExtra("convername", converTname);
                        intentbi.putExtra("wifiname", wifiname);
                        intentbi.putExtra("wifipwd", wifipwd);
                        intentbi.setClass(this, IBindActivity.class);
                        startActivity(intentbi);
                    }

                } else {
                    //不能为空
                    //密码为空
                    if (wifi_correct_name && !wifi_correct_pwd) {
                        BaseUitls.showShortToast(mContext, getResources().getString(R.string.xpower_wifi_error_pwd));
                        return;
                    }

                    //用户名为空
                    if (!wifi_correct_name && wifi_correct_pwd) {
                        BaseUitls.showShortToast(mContext, getResources().getString(R.string.xpower_wifi_error_name));
                        return;
                    } else {
                        if (!wifi_correct_name && !wifi_correct_pwd) {
                            BaseUitls.showShortToast(mContext, getResources().getString(R.string.xpower_login_error_all));
                            return;
                        }
                    }
                }
                break;
        }

    }


    /**
     * Each call inflates a new view and replaces mRoomListPopupWindow, which the adapter's item
     * click later dismisses.
     */
    private void showListBottonWindow() {
        View v = LayoutInflater.from(this).inflate(R.layout.andy_center_smartpop, null);
        recycleview = (ListView) v.findViewById(R.id.recycleview);
        recycleview.setAdapter(adapter);
        // DensityUtil converts 300 dp to pixels for the width, and the height wraps the list.
        mRoomListPopupWindow = new PopupWindow(v, DensityUtil.dip2px( 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRoomListPopupWindow.setFocusable(true);

        mRoomListPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mRoomListPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        mRoomListPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        //activity 背景变暗

        layoutParams.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
        //给popwindow添加dismiss 事件监听回调
        mRoomListPopupWindow.setOnDismissListener(new DismissListener());
    }

    /**
     * Reverses exactly what showListBottonWindow changed: alpha goes back to 1.0 and
     * FLAG_DIM_BEHIND is cleared.
     */
    class DismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            //当popwindow 消失时， 讲activity 的背景调回到原来状态
            layoutParams.alpha = 1.0f;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(layoutParams);

        }
    }

}
