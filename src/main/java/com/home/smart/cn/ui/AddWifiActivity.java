/*
 * Collects Wi-Fi credentials and provisions a new smart device onto that network through one of
 * two SDK flows, chosen by the converttype extra: "K" runs SmartKUtil provisioning and "TY" runs a
 * Tuya EZ-mode activator. The SSID field is prefilled from the current connection, or picked from
 * a popup list of scan results. For "TY", initData requests a token whose result reaches mHandler,
 * and binding is refused until a usable token is stored. Each flow shows a blocking progress
 * dialog and, on success, opens SelectRoomActivity with the device identifier, type and series
 * extras.
 */
package com.home.smart.cn.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.SmartSilgnAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.HandlerUtil;
import com.home.smart.cn.utils.NetUtil;
import com.norvoro.smartklib.IProvisionCallback;
import com.norvoro.smartklib.SmartKUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

public class AddWifiActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTilte, tv_vidio;
    /**
     * Written only by mHandler's 4004 case, so it stays null until the token request answers, and
     * holds the "失败" marker if that request failed.
     */
    String token;
    private RelativeLayout mBack;
    private Button btn_bind;
    private Context mContext;
    private TextView tv_sett;
    private PopupWindow mRoomListPopupWindow;
    private WifiManager wifiManager;
    String converTname;
    /**
     * Non-cancelable progress dialog shown before either provisioning flow starts; it is dismissed
     * by the K callbacks or by mHandler's 4005 case.
     */
    SweetAlertDialog pDialog;
    private EditText edit_wifiname, edit_wifipwd;
    private SmartSilgnAdapter adapter;
    private ListView recycleview;
    private SweetAlertDialog pIDialog;
    /**
     * Created anew by each setEC call; stopped when the 4005 result arrives and released in
     * onDestroy.
     */
    private ITuyaActivator mTuyaActivator;
    /**
     * Passed unchanged to the Tuya ActivatorBuilder as its timeout.
     */
    private static final long CONFIG_TIME_OUT = 100;
    String mTuDEvID;

    String convertserice;
    String converttype;

    int i = 0;

    @Override
    protected int initLayout() {
        // Reads the series (converttype), category (convertserice) and registered name extras
        // before the layout id is returned; the later click and provisioning steps branch on these
        // values.
        Intent intent = getIntent();
        converttype = intent.getStringExtra("converttype");
        convertserice = intent.getStringExtra("convertserice");
        converTname = intent.getStringExtra("convername");
        Log.i("LLLLL", "-----------------Kconvertserice " + convertserice);
        Log.i("GGG", "  ----------------------------AddWifiActivity---------------------------------------- ");
        Log.i("LLL", "Wifi绑定界面 系列 " + converttype + " 类别 " + convertserice + " 第三方注册名称 " + converTname);
        return R.layout.activity_add_wifi;
    }

    @Override
    protected void initView() {
        // Kept for the scan-result list opened from tv_sett; getWifiMessage queries the service
        // separately.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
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
        //获取wifi的名称
        getWifiMessage();
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(
                getResources().getString(R.string.xpower_wifi_loading));
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
        tv_vidio = (TextView) findViewById(R.id.tv_vidio);
        // The link stays hidden, but its click handler is still registered.
        tv_vidio.setVisibility(View.INVISIBLE);
        tv_vidio.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTilte.setText(getResources().getString(R.string.app_add_deivie_wifi));
        // Picking a scan result closes the popup and copies that network's SSID into the name
        // field, replacing any prefilled value.
        adapter = new SmartSilgnAdapter(this, new SmartSilgnAdapter.CallBackMethod() {
            @Override
            public void mOnItemClick(int position, ScanResult result) {
                mRoomListPopupWindow.dismiss();
                String ssid = result.SSID;
                edit_wifiname.setText(ssid);
            }
        });


        // Only the "TY" series needs a token, and it is requested as soon as the screen loads so
        // it is usually stored before the user taps bind; converttype must be present or equals
        // throws.
        if (converttype.equals("TY")){
            getTyToken(converTname);

        }


    }

    /**
     * 获取当前连接的wifi名称
     */
    private void getWifiMessage() {
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        // Android reports a UTF-8 SSID wrapped in double quotes, so the first and last characters
        // are cut off: the string "\"Home\"" (with its quotes) becomes Home.
        String wifiName = info.getSSID();
        if (wifiName.length() != 0) {
            wifiName = wifiName.substring(1, wifiName.length() - 1);
            edit_wifiname.setText(wifiName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind:
                Log.i("LLL","绑定开始------------------");
                int type = NetUtil.getNetWorkState(mContext);
                String ssid = edit_wifiname.getText().toString().trim();
                String password = edit_wifipwd.getText().toString().trim();
                // Binding proceeds only when both checks return true; each other combination picks
                // its own error toast below.
                boolean isEmptySSID = BaseUitls.getEmptyDis(ssid);
                boolean isEmptyPWD = BaseUitls.getEmptyDis(password);
                if (isEmptySSID && isEmptyPWD) {
                    // Any network state other than 1 stops here with the Wi-Fi tip toast.
                    if (type != 1) {
                        BaseUitls.showShortToast(mContext, getResources().getString(R.string.xpower_wifi_tips));
                    } else {
                        //小K的配网流程
                        if (converttype.equals("K")) {
                            pDialog.show();
                            Log.i("LLL","-------K 开始绑定--------");
                            // Only logged by showKLogin; the device type sent to the SDK is chosen
                            // from convertserice instead.
                            String kType = "3";
                            showKLogin(ssid, password, kType, mContext);
                        } else if (converttype.equals("TY")) {
                            Log.i("LLL","-------TY 开始绑定--------");
                            // The "失败" marker stored by getTyToken's failure path, or a token not
                            // yet returned, blocks binding here.
                            if (token == null || token.equals("失败")){
                                BaseUitls.showShortToast(this, "温馨提示:-> 没权限");
                            }else {
                                pDialog.show();
                                setEC(ssid, password, token);
                            }

                        }

                    }
                } else if (isEmptySSID && !isEmptyPWD) {
                    BaseUitls.showShortToast(mContext, getResources().getString(R.string.xpower_wifi_error_pwd));
                } else if (!isEmptySSID && isEmptyPWD) {
                    BaseUitls.showShortToast(mContext, getResources().getString(R.string.xpower_wifi_error_name));
                } else if (!isEmptySSID && !isEmptyPWD) {
                    BaseUitls.showShortToast(mContext, getResources().getString(R.string.xpower_login_error_all));
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_sett:
                // The popup is shown with the adapter attached first, then filled with whatever
                // scan results the system holds at this moment.
                showListBottonWindow();
                List<ScanResult> scanResults = wifiManager.getScanResults();
                adapter.setNomalData(scanResults);
                break;
            case R.id.tv_vidio:
                // Opens WebActivity on a URL looked up from the device category.
                String devUrl = CommonUtils.getSPURL(convertserice);
                Log.i("GGG", "类别   " + convertserice + " devUrl " + devUrl + "---------------------------------------");
                Intent intent = new Intent();
                intent.putExtra("weburl", devUrl);
                intent.setClass(AddWifiActivity.this, WebActivity.class);
                startActivity(intent);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 4005: // TY配网结果
                    // The activator is stopped on every result, success or failure, before the
                    // dialog is closed.
                    mTuyaActivator.stop();
                    String value = (String) bundle.getString("TY_BIND");
                    pDialog.dismiss();
                    if (value.equals("失败")){
                        Log.i("LLL","失败");
                    }else {
                        //TY设备绑定成功
                        Log.i("LLL","devId "+value);
                        Intent intent = new Intent();
                        // For Tuya devices the device id travels under the "mac" key, with empty
                        // sid and devpassword, and the category doubles as the type extra.
                        intent.putExtra("mac", value);
                        intent.putExtra("sid", "");
                        intent.putExtra("converttype", converttype);
                        intent.putExtra("convertserice", convertserice);
                        intent.putExtra("type", convertserice);
                        intent.putExtra("devpassword", "");
                        intent.setClass(AddWifiActivity.this, SelectRoomActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 4004: // TY配网token
                    // Stores the token even when it is the failure marker; onClick then rejects
                    // binding for either a null or marker value.
                    String token = bundle.getString("TY_TOKEN");
                    AddWifiActivity.this.token = token;
                    break;
            }
        }
    };

    /**
     * The name extra must hold a decimal number, because Long.parseLong throws
     * NumberFormatException otherwise.
     */
    private void getTyToken(String ProMac) {
        // One bundle is shared by both callbacks; only one of them fills TY_TOKEN, so the 4004
        // handler always finds a value under that key.
        Bundle bundle = new Bundle();
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(Long.parseLong(ProMac), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String s) {
                Log.i("LLL", "token " + s);
                bundle.putString("TY_TOKEN", s);
                HandlerUtil.handleMsg(mHandler, 4004, bundle);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i("LLL", "s " + s + " s1 " + s1);
                // The "失败" marker replaces a real token so the click path can tell a failed
                // request from a pending one.
                bundle.putString("TY_TOKEN", "失败");
                HandlerUtil.handleMsg(mHandler, 4004, bundle);
            }
        });
    }




    /**
     * 小K的配网
     */
    private void showKLogin(String ssid, String password, String loginType,
                            Context mContext) {
        Log.i("GGG","-----------------showKLoginType " + loginType + " convertserice " + convertserice);
        String type = "";
        // The SDK device type is "mini" only for category "3"; every other category, including a
        // null one, yields "k2pro".
        if ("3".equals(convertserice)){
             type = "mini";
        }else {
             type = "k2pro";
        }
        SmartKUtil.getInstance().startProvision(ssid, password, type, this, new IProvisionCallback() {
            @Override
            public void success(String s) {
                // The dialog is closed and provisioning stopped before parsing, so a malformed
                // reply still leaves the screen usable.
                pDialog.dismiss();
                try {
                    stopMethosd();
                    //s 返回的结果 json类型 mac/devpassword/type（设备类型）
                    JSONObject jsonObject = new JSONObject(s);
                    String mac = jsonObject.getString("mac");
                    String devpassword = jsonObject.getString("devpassword");
                    String type = jsonObject.getString("type");
                    Log.i("GGG","跳转到下一个界面小K  产品系列 " + converttype + " 产品类别 " + convertserice + " 设备类别 " + type + " 设备mac " + mac);
                    Intent intent = new Intent();
                    intent.putExtra("mac", mac);
                    // Unlike the Tuya path, the K path always sends sid "k2pro" and the device
                    // type reported by the SDK.
                    intent.putExtra("sid", "k2pro");
                    intent.putExtra("converttype", converttype);
                    intent.putExtra("convertserice", convertserice);
                    intent.putExtra("type", type);
                    intent.putExtra("devpassword", devpassword);

                    intent.setClass(AddWifiActivity.this, SelectRoomActivity.class);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String s) {
                pDialog.dismiss();
                stopMethosd();

            }
        });

    }

    /**
     * Stops SmartKUtil provisioning; the stop result is ignored by both empty callbacks.
     */
    private void stopMethosd() {
        SmartKUtil.getInstance().stopProvision(this, new IProvisionCallback() {
            @Override
            public void success(String s) {
            }

            @Override
            public void fail(String s) {
            }
        });
    }

    @Override
    protected void onResumes() {

    }


    @Override
    protected void onDestroy() {
        // Only set once setEC has run, so screens that never start a Tuya bind skip this.
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 显示搜索到ssid窗口
     */
    private void showListBottonWindow() {
        // A fresh popup is inflated on every call, each sharing the same adapter instance.
        View contentView = LayoutInflater.from(AddWifiActivity.this).inflate(
                R.layout.andy_center_smartpop, null);
        recycleview = (ListView) contentView.findViewById(R.id.recycleview);
        recycleview.setAdapter(adapter);
        // Width is 300 dp converted to pixels for the current screen density; height wraps the
        // list.
        mRoomListPopupWindow = new PopupWindow(contentView, DensityUtil.dip2px(300.0f), LinearLayout.LayoutParams.WRAP_CONTENT);
        mRoomListPopupWindow.setFocusable(true);
        // A background drawable is set so the focusable popup can be dismissed by touching outside
        // it.
        mRoomListPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mRoomListPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        // The popup is anchored to the activity's attached decor view.
        mRoomListPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Dims the activity to 70% opacity while the popup is open; the dismiss listener restores
        // alpha 1 and clears the dim flag.
        attributes.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
        mRoomListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(attributes);
            }
        });
    }

    public void setEC(String SSID, String password, String token) {
        Log.i("LLL","DeviceBindModel类----------setEC-------" + SSID + " *** " + token);
        // Shared by onError and onActiveSuccess, each writing TY_BIND before posting code 4005.
        Bundle bundle = new Bundle();
        //组装配网参数
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder()
                .setSsid(SSID)
                .setContext(mContext)
                .setPassword(password)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(CONFIG_TIME_OUT)//配网超时时间设置
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        //配网失败，错误码1004时不回调结果
                        switch (errorCode) {
                            // Error 1004 posts nothing, so mHandler receives no 4005 result for
                            // it; every other code posts the "失败" marker.
                            case "1004":
                                break;
                            default:
                                bundle.putString("TY_BIND", "失败");
                                HandlerUtil.handleMsg(mHandler, 4005, bundle);
                                Log.i("LLL", "结束时间 " + errorCode + " " + errorMsg);
                                break;
                        }
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        //配网成功，获取到配网成功的设备信息
                        String mTuDEvID = devResp.getDevId();
                        bundle.putString("TY_BIND", mTuDEvID);
                        HandlerUtil.handleMsg(mHandler, 4005, bundle);
                        Log.i("LLL", "onActiveSuccess " + "\r\n" + "Mac " + devResp.getMac());
                    }

                    @Override
                    public void onStep(String s, Object o) {
                        //配网步骤回调及产生的数据
                        switch (s) {
                            case "device_find":
                                //当前的步骤是设备寻找
                                break;
                            case "device_bind_success":
                                //当前步骤是绑定成功
                                break;
                            default:
                                break;
                        }
                    }
                })
        );
        //开始配网
        mTuyaActivator.start();
    }

    /**
     * 发现了并进行设备进行绑定
     */
    private void toTyBind() {

    }

}
