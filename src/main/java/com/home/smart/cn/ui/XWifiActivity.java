/*
 * Lets the user choose a Wi-Fi name and password and hands them, with two values from the caller,
 * to XPanelActivity. initLayout reads the caller's extras. initView binds views, prefills the name
 * from the current connection, turns Wi-Fi on and starts a scan. initData builds the list adapter.
 * Tapping tv_sett opens a centred popup of the latest scan results, and picking an entry closes it
 * and copies its SSID into the name field. The bind button checks network state and both inputs
 * before starting the next screen.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.SmartSilgnAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.NetUtil;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class XWifiActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.iv_wifi)
    ImageView ivWifi;
    @Bind(R.id.edit_wifiname)
    EditText editWifiname;
    @Bind(R.id.tv_center)
    LinearLayout tvCenter;
    @Bind(R.id.iv_pwd)
    ImageView ivPwd;
    @Bind(R.id.edit_wifipwd)
    EditText editWifipwd;
    @Bind(R.id.re_shang)
    RelativeLayout reShang;
    @Bind(R.id.ll_cenyer)
    TextView llCenyer;
    @Bind(R.id.tv_sett)
    TextView tvSett;
    @Bind(R.id.btn_bind)
    Button btnBind;
    @Bind(R.id.tv_bottom)
    RelativeLayout tvBottom;
    float weighg;
    /**
     * Read from the launching Intent in initLayout; each is null when the caller did not supply
     * that extra, and converttype and convertserice are forwarded to XPanelActivity on bind.
     */
    String converTname;
    String converttype;
    String convertserice;
    /**
     * wifi管理器
     */
    private WifiManager wifiManager;
    private SmartSilgnAdapter adapter;
    private PopupWindow mRoomListPopupWindow;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        converttype = intent.getStringExtra("converttype");
        convertserice = intent.getStringExtra("convertserice");
        converTname = intent.getStringExtra("convername");
        return R.layout.actiivty_smartsigln;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The multiplication and division are done in int before widening to float, so the result
        // is truncated: 1000 pixels gives 2000 / 3 = 666.
        weighg = dm.widthPixels * 2 / 3;

        // Runs before the wifiManager field is assigned, which is why getWifiMessage fetches its
        // own WifiManager instead of using the field.
        getWifiMessage();
        wifiManager = (WifiManager) this.getApplicationContext().getSystemService(this.WIFI_SERVICE);
        openWifi();
    }

    @Override
    protected void initData() {
        // The item callback dismisses mRoomListPopupWindow, which is only created in
        // showListBottonWindow; the adapter's list is shown only inside that popup, so the popup
        // exists whenever an item can be clicked.
        adapter = new SmartSilgnAdapter(this, new SmartSilgnAdapter.CallBackMethod() {
            @Override
            public void mOnItemClick(int position, ScanResult result) {
                mRoomListPopupWindow.dismiss();
                String ssid = result.SSID;
                editWifiname.setText(ssid);
            }
        });

    }

    /**
     * 打开wifi功能
     */
    private void openWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        // The scan runs asynchronously; its results are read only later, when tv_sett is tapped.
        wifiManager.startScan();
    }


    @Override
    protected void onResumes() {
    }

    @OnClick({R.id.tv_sett, R.id.rl_back, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sett:
                showListBottonWindow();
                // getScanResults returns what the system last collected, so a list opened soon
                // after startScan may hold older results or none.
                List<ScanResult> scanResults = wifiManager.getScanResults();
                adapter.setNomalData(scanResults);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_bind:
                String wifiName = editWifiname.getText().toString();
                String wifiPwd = editWifipwd.getText().toString();
                if (NetUtil.getNetWorkState(this) == -1) {//非网络连接的状态
                    BaseUitls.showShortToast(this, this.getResources().getString(R.string.xpower_wifi_tips));
                } else {
                    // The next screen starts only when BaseUitls.getEmptyDis accepts both the name
                    // and the password; otherwise the click does nothing visible.
                    if (BaseUitls.getEmptyDis(wifiName) && BaseUitls.getEmptyDis(wifiPwd)) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("converttype", converttype);
                        intent1.putExtra("convertserice", convertserice);
                        // The "type" extra carries the same value as "convertserice".
                        intent1.putExtra("type", convertserice);
                        intent1.putExtra("wifiName", wifiName);
                        intent1.putExtra("wifiPwd", wifiPwd);
                        intent1.setClass(this, XPanelActivity.class);
                        startActivity(intent1);
                    }
                }
                break;
        }
    }

    /**
     * 获取当前连接的wifi名字
     */
    private void getWifiMessage() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        String ssid = wifiInfo.getSSID();
        // Android reports an SSID that decodes as UTF-8 wrapped in double quotes, so the first and
        // last characters are dropped: "\"Home\"" becomes Home.
        if (ssid.length() != 0) {
            String wifiName = ssid.substring(1, ssid.length() - 1);
            editWifiname.setText(wifiName);
        }
    }

    private ListView recycleview;

    /**
     * 居中弹出可选wifi列表的popupWindow
     */

    private void showListBottonWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.andy_center_smartpop, null);
        recycleview = (ListView) view.findViewById(R.id.recycleview);
        recycleview.setAdapter(adapter);
        // Each tap builds a fresh popup and replaces mRoomListPopupWindow, so the adapter callback
        // dismisses the most recently shown one; the width is 300 dp converted to pixels and the
        // height follows the list.
        mRoomListPopupWindow = new PopupWindow(view,
                DensityUtil.dip2px(300),
                WindowManager.LayoutParams.WRAP_CONTENT);
        mRoomListPopupWindow.setFocusable(true);
        // With focus set, the popup takes touches and the back key, and a background drawable lets
        // a touch outside it dismiss it.
        mRoomListPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mRoomListPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        mRoomListPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
                0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.7 together with FLAG_DIM_BEHIND dims the activity while the popup is up; the
        // dismiss listener below restores alpha 1 and clears the flag, so the two must stay
        // paired.
        lp.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setAttributes(lp);
        //添加pop窗口关闭事件
        mRoomListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

    }

}
