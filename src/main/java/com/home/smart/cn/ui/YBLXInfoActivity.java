/*
 * Shows the settings page for one device and sends its HTTP requests to rename it, delete it, flip
 * its "common" flag and start or stop pairing. initLayout reads the user, device and type values
 * from the launching Intent, and initView must run after it because it reads device_type to decide
 * whether the pairing row is shown. A successful pair request (key_action 5) sets is_allow_refrsh.
 * Leaving through the back row or the back key then posts an RxBus update, and key_action 6 is
 * sent on every exit. Between initView and onDestroy the activity is registered on RxBus, and
 * YBLKEY events with key "0" reach mHandler, which shows a success dialog.
 */
package com.home.smart.cn.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.HandlerUtil;
import com.home.smart.cn.utils.RxYBLKeyUtils;
import com.home.smart.cn.utils.RxsUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe;
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

public class YBLXInfoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_back;
    private TextView tv_fu_title;
    private RelativeLayout re_rename, re_selct_room;
    private RelativeLayout re_remove_dev;
    private String mDeviceName;
    private String devMac;
    /**
     * Both default to 0 when the extras are missing, and both are sent as userid and devid by the
     * rename, delete and setCommon requests.
     */
    private int mUserid, mDeviceId;
    private PopupWindow mCenterPopShow;
    /**
     * A new popup is built on every showCenterNameWindow call, and its two buttons dismiss
     * whichever popup this field holds at that moment.
     */
    private PopupWindow mCenterNamePopShow;
    private LinearLayout ll_alter_name, ll_delete;
    private EditText mEditName;
    /**
     * Only the value 1 counts as common; any other value makes setDayMethods ask for is_common 1.
     * After each successful setCommon reply it flips between 0 and 1.
     */
    private int iscommon;
    private RelativeLayout re_add_recommad;
    private RelativeLayout rl_add;
    private RelativeLayout re_plug;
    /**
     * Values "40", "41" and "42" reveal the pairing row. initView calls equals on this value, so
     * the Intent has to carry it.
     */
    private String device_type;
    private TextView tv_match;

    /**
     * Built with no looper argument, so the handler uses the looper of the thread that creates the
     * activity. Only message 7000 is acted on, and the bundle it carries is not read.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msg.getData();
            if (msg.what == 7000) {
                Log.i("PPP", "---------------接送---------------");
                new SweetAlertDialog(YBLXInfoActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getResources().getString(R.string.xpower_lead_tips))
                        .setContentText(getResources().getString(R.string.xpower_match_tip))
                        .show();
            }
        }
    };
    /**
     * Stays false until a key_action 5 request returns status 0. Once true, every later exit
     * through the back row or the back key posts RXBUS_YBL_UPDATA.
     */
    private boolean is_allow_refrsh;

    /**
     * Receives RXBUS_YBL_KEY events on the main thread. Only type "YBLKEY" with key number "0"
     * passes, and it is routed through HandlerUtil as message 7000 so mHandler shows the dialog.
     * mKeyNumber is compared with equals, so a matching event must carry a key number.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Subscribe(code = CommonUtils.RXBUS_YBL_KEY, threadMode = ThreadMode.MAIN)
    public void event(RxYBLKeyUtils rxyblKeyUtils) {
        String mDevTag = rxyblKeyUtils.getType();
        String mKeyNumber = rxyblKeyUtils.getKeyNumber();
        if ("YBLKEY".equals(mDevTag)) {
            if (mKeyNumber.equals("0")) {
                Log.i("PPP", mDevTag + " " + mKeyNumber + "  发送 ");
                Bundle bundle = new Bundle();
                bundle.putString("PUSH_KEY", "");
                HandlerUtil.handleMsg(mHandler, 7000, bundle);
            }
        }
    }

    /**
     * Runs before the views exist and caches the extras into fields. Missing int extras become 0
     * and missing string extras become null.
     */
    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        device_type = intent.getStringExtra("device_type");
        devMac = intent.getStringExtra("devMac");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        Log.i("LLL", mUserid + " " + mDeviceId + " KInfoActivity " + " iscommon " + iscommon + " " + devMac);

        return R.layout.actiivty_k_device_info;
    }

    @Override
    protected void initView() {
        re_selct_room = (RelativeLayout) findViewById(R.id.re_selct_room);
        re_selct_room.setOnClickListener(this);
        // From here until onDestroy calls unRegister, event() receives RxBus posts.
        RxBus.getDefault().register(this);

        re_plug = findViewById(R.id.re_plug);
        tv_match = (TextView) findViewById(R.id.tv_match);
        re_plug.setOnClickListener(this);
        // For any other type the row keeps the visibility set in the layout.
        if (device_type.equals("40") || device_type.equals("41") || device_type.equals("42")) {
            re_plug.setVisibility(View.VISIBLE);
            tv_match.setText(getResources().getString(R.string.ybl_pair));
        }

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        // INVISIBLE hides the add button but keeps its space in the title bar.
        rl_add.setVisibility(View.INVISIBLE);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(mDeviceName);
        re_rename = (RelativeLayout) findViewById(R.id.re_rename);
        re_rename.setOnClickListener(this);
        re_remove_dev = (RelativeLayout) findViewById(R.id.re_remove_dev);
        re_remove_dev.setOnClickListener(this);
        re_add_recommad = findViewById(R.id.re_add_recommad);
        re_add_recommad.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Mirrors onBackPressed: post the update only after a successful pairing, then
                // always send key_action 6 with key number 0. The request is sent without waiting
                // for its reply before finish() runs.
                if (is_allow_refrsh) {
                    RxBus.getDefault().post(CommonUtils.RXBUS_YBL_UPDATA, "YBL_UPDATA");
                }
                snedCommad(6, 0);
                finish();
                break;
            case R.id.re_remove_dev:
                // Nothing is deleted until the confirm button is pressed; cancel only dismisses
                // the dialog.
                SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);

                mSweetAlertDialog.setTitleText(getResources().getString(R.string.xpower_lead_tips))
                        .setContentText(getResources().getString(R.string.ybl_info))
                        .setConfirmText(getResources().getString(R.string.xpower_sure))
                        .setCancelText(getResources().getString(R.string.xpower_cancle))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                DeleteDevMethods();
                            }
                        })
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        }).show();
                break;
            case R.id.re_rename:
                showCenterNameWindow();
                break;
            case R.id.re_selct_room:
                Intent intent2 = new Intent();
                intent2.setClass(this, AllInfoRoomSelectActivity.class);
                // Only the device id is passed to the room picker; it gets no user id.
                intent2.putExtra("deviceid", mDeviceId);
                startActivity(intent2);
                break;
            case R.id.re_add_recommad:
                // Passes the current flag, so each tap asks the server for the opposite state.
                setDayMethods(iscommon);
                break;
            case R.id.re_plug:
                // Starts pairing. If the reply has status 0, is_allow_refrsh is set.
                snedCommad(5, 0);
                break;
        }

    }

    /**
     * Posts a JSON body of key_action, mac and key_number, with the stored access_token (empty
     * string if none). A status 0 reply only matters for key_action 5, which sets the refresh flag
     * and shows a toast, so a successful key_action 6 is silent. A network failure shows a toast
     * ending with the failure text.
     */
    private void snedCommad(int key_action, int jianname) {

        Map<String, Object> mHashMap = new HashMap<>();
        String access_token = BaseUitls.getString(this, "access_token", "");
        mHashMap.put("key_action", key_action);//   5 配对， 6 关闭配对
        mHashMap.put("mac", devMac);
        mHashMap.put("key_number", jianname);
        X3HttpUtils.getInstance().postNomalJson("http://api.smarthome.example:8084/api/hilink/action", mHashMap, access_token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                Log.i("LLL", s);
                // A status of 0 is treated as success; any other value leaves the state unchanged
                // without a message.
                int statues = BaseUitls.analysesNomal(s);
                if (statues == 0) {
                    if (key_action == 5) {
                        is_allow_refrsh = true;
                        BaseUitls.showLongToast(YBLXInfoActivity.this, getResources().getString(R.string.tips_yb_match));
                    }
                }
            }

            @Override
            public void onFail(String s) {

                BaseUitls.showShortToast(YBLXInfoActivity.this, getResources().getString(R.string.tips_yb_net) + s);
            }
        });
    }


    /**
     * Inflates the rename layout into a popup 300dp wide, centres it on the decor view and dims
     * the window to alpha 0.7. The dismiss listener restores alpha 1, so every way of closing the
     * popup (either button or an outside touch) undoes the dimming.
     */
    private void showCenterNameWindow() {
        View mPopView = LayoutInflater.from(this).inflate(R.layout.andy_pop_dev_rename, null);
        Button btn_sure = (Button) mPopView.findViewById(R.id.btn_sure);
        mEditName = (EditText) mPopView.findViewById(R.id.tv_content2);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mNameReM = mEditName.getText().toString().trim();
                // If BaseUitls.getEmptyDis accepts the trimmed text, the popup closes and the
                // rename request is sent. Otherwise a toast appears and the popup stays open for
                // another try.
                if (BaseUitls.getEmptyDis(mNameReM)) {
                    mCenterNamePopShow.dismiss();
                    renameRoomMethods(mNameReM);
                } else {
                    BaseUitls.showShortToast(YBLXInfoActivity.this, getResources().getString(R.string.ybl_null));
                }
            }
        });
        Button btnCancle = (Button) mPopView.findViewById(R.id.btn_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCenterNamePopShow.dismiss();
            }
        });

        mCenterNamePopShow = new PopupWindow(mPopView, DensityUtil.dip2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);

        //点击外部关闭
        mCenterNamePopShow.setFocusable(true);
        mCenterNamePopShow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches and focus loss can dismiss the
        // popup.
        mCenterNamePopShow.setBackgroundDrawable(new ColorDrawable());
        mCenterNamePopShow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //设置背景颜色变暗
        final WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.alpha = 0.7f;
        getWindow().setAttributes(mLayoutParams);
        //添加pop窗口关闭事件
        mCenterNamePopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads the window attributes again and sets alpha back to 1 on every dismissal.
                WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
                mLayoutParams.alpha = 1f;
                getWindow().setAttributes(mLayoutParams);
            }
        });
    }

    /**
     * Posts userid, devid and device_name as a form with the access token, then reads errCode and
     * errDesc from the JSON reply. On errCode 0 the title shows the new name, and RxsUtils("3",
     * "") is posted so the home screen updates. Otherwise errDesc is appended to the failure
     * toast. A reply that is not valid JSON, or lacks either key, is only printed.
     */
    private void renameRoomMethods(final String value) {
        Map<String, Object> mHashMap = new HashMap<>();
        String access_token = BaseUitls.getString(this, "access_token", "");
        mHashMap.put("userid", mUserid);
        mHashMap.put("devid", mDeviceId);
        mHashMap.put("device_name", value);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/rename", mHashMap, access_token, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String s) {
                Log.i("GGG", "s " + s);
                try {
                    JSONObject mJSONObject = new JSONObject(s);
                    int errCode = mJSONObject.getInt("errCode");
                    String errDesc = mJSONObject.getString("errDesc");
                    Log.i("NNN", "s " + errCode + " " + errDesc);
                    if (errCode == 0) {
                        tv_fu_title.setText(value);
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", ""));
                        BaseUitls.showShortToast(YBLXInfoActivity.this, getResources().getString(R.string.tips_alter_sucess));
                    } else {
                        BaseUitls.showShortToast(YBLXInfoActivity.this, getResources().getString(R.string.ybl_alter_false) + errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String getFailuesMsg) {
                BaseUitls.showShortToast(YBLXInfoActivity.this, getResources().getString(R.string.tips_alter_false));
            }
        });
    }

    /**
     * Posts userid and devid with the access token. On errCode 0 it posts RxsUtils("2", ""), opens
     * MainActivity, shows a toast and posts code 1009 with "steward". This activity is not
     * finished here. Any other errCode shows a toast, and network failures are only logged.
     */
    private void DeleteDevMethods() {
        Map<String, Object> mHashMap = new HashMap<>();
        String access_token = BaseUitls.getString(this, "access_token", "");
        mHashMap.put("userid", mUserid);
        mHashMap.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/delete", mHashMap, access_token, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String s) {
                try {
                    JSONObject mJSONObject = new JSONObject(s);
                    int errCode = mJSONObject.getInt("errCode");
                    String errDesc = mJSONObject.getString("errDesc");
                    if (errCode == 0) {
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("2", ""));
                        startActivity(new Intent(YBLXInfoActivity.this, MainActivity.class));
                        BaseUitls.showShortToast(YBLXInfoActivity.this, getResources().getString(R.string.ybl_delete_sucess));
                        RxBus.getDefault().post(1009, "steward");
                    } else {
                        BaseUitls.showShortToast(YBLXInfoActivity.this, getResources().getString(R.string.tips_delete_false));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                Log.i("NNN", "f  " + s);
            }
        });
    }

    /**
     * Sends the inverse of the current flag. For example, iscommon 1 sends is_common 0, and on
     * success iscommon becomes 0 with the "removed" toast. The next tap then sends 1, and on
     * success iscommon becomes 1. Any errCode other than 0 shows the settings-failed toast and
     * leaves the flag as it was.
     */
    private void setDayMethods(int commonnum) {
        int num = 0;
        if (commonnum == 1) {
            num = 0;
        } else {
            num = 1;
        }
        Map<String, Object> mHashMap = new HashMap<>();
        String access_token = BaseUitls.getString(this, "access_token", "");
        mHashMap.put("userid", mUserid);
        mHashMap.put("devid", mDeviceId);
        mHashMap.put("is_common", num);
        // Copied so the callback can read the value it was called with, rather than the field,
        // which the callback itself rewrites.
        int finalCommonnum = commonnum;
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/setCommon", mHashMap, access_token, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String s) {
                try {
                    JSONObject mJSONObject = new JSONObject(s);
                    int errCode = mJSONObject.getInt("errCode");
                    String errDesc = mJSONObject.getString("errDesc");
                    if (errCode == 0) {
                        // Posted before the flag flips, so listeners learn of the change whichever
                        // way it went.
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", ""));
                        if (finalCommonnum == 1) {
                            iscommon = 0;
                            BaseUitls.showShortToast(YBLXInfoActivity.this, getResources().getString(R.string.tips_delete_common));
                        } else {
                            iscommon = 1;
                            BaseUitls.showShortToast(YBLXInfoActivity.this, getResources().getString(R.string.tips_add_common));
                        }
                    } else {
                        BaseUitls.showShortToast(YBLXInfoActivity.this, getResources().getString(R.string.tips_setting_false));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                Log.i("NNN", "f  " + s);
            }
        });
    }

    @Override
    protected void onResumes() {

    }

    /**
     * Same exit path as the back row: a conditional update post, then always key_action 6, before
     * the default back handling closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (is_allow_refrsh) {
            RxBus.getDefault().post(CommonUtils.RXBUS_YBL_UPDATA, "YBL_UPDATA");
        }
        snedCommad(6, 0);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in initView.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }
}
