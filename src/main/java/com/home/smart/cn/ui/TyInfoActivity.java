/*
 * Shows one device's detail screen and offers four actions: open room selection, rename it through
 * a centered popup, delete it after a confirmation dialog, and toggle its common-device flag. The
 * user id, device id, name and common flag come from the launching Intent and are shared by every
 * request. Rename, delete and toggle each post a form with the saved access token and parse a JSON
 * reply, where errCode 0 means success. On success they update the screen or the local flag and
 * post an RxBus event to subscribers.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.home.smart.cn.utils.RxsUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

/**
 * #设备信息activity
 */
public class TyInfoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private RelativeLayout rl_add;
    private RelativeLayout re_selct_room;
    /**
     * Both default to 0 when the launching Intent omits them; every request and the room picker
     * reuse these values.
     */
    private int mDeviceId,mUserid;
    private RelativeLayout re_rename;
    private RelativeLayout re_remove_dev;
    private RelativeLayout re_add_recommad;
    /**
     * Recreated each time the rename popup opens; the confirm and cancel handlers and the dismiss
     * listener all act on the current instance.
     */
    private PopupWindow mCenterNamePopShow;
    private EditText mEditName;
    private String mDeviceName;
    private TextView tv_fu_title;
    private PopupWindow mCenterPopShow;
    /**
     * Common flag: 1 is treated as already common and any other value as not common; setDayMethods
     * flips it after a successful reply, so repeated taps alternate.
     */
    private int iscommon;
    private LinearLayout ll_alter_name;
    private LinearLayout ll_delete;
    private RelativeLayout re_plug;

    @Override
    protected int initLayout() {
        //接收上一个活动传递过来的设备的id
        Intent intent = getIntent();
        // getIntExtra returns 0 for a missing key, so an absent user or device id is sent to the
        // server as 0.
        mUserid = intent.getIntExtra("userid", 0);
        // initView writes this into the title, so it must be read here before the views are set
        // up.
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        Log.i("LLL", mUserid + " " + mDeviceId + " TyInfoActivity  iscommon " + iscommon);
        return R.layout.actiivty_k_device_info;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        re_selct_room = (RelativeLayout) findViewById(R.id.re_selct_room);
        re_selct_room.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        // INVISIBLE rather than GONE keeps the add button's space in the title bar, so the layout
        // does not shift.
        rl_add.setVisibility(View.INVISIBLE);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(mDeviceName);
        re_rename = (RelativeLayout) findViewById(R.id.re_rename);
        re_rename.setOnClickListener(this);
        re_remove_dev = (RelativeLayout) findViewById(R.id.re_remove_dev);
        re_remove_dev.setOnClickListener(this);
        re_add_recommad = (RelativeLayout) findViewById(R.id.re_add_recommad);
        re_add_recommad.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the click targets registered in initView; clicks on other views
        // match no case and do nothing.
        switch (v.getId()) {
            //返回键
            case R.id.rl_back:
                finish();
                break;
            case R.id.re_selct_room:
                // Only the device id is handed to the room picker; the user id is not passed
                // along.
                Intent intent = new Intent();
                intent.setClass(TyInfoActivity.this, AllInfoRoomSelectActivity.class);
                intent.putExtra("deviceid", mDeviceId);
                startActivity(intent);
                break;
            case R.id.re_rename:
                showCenterNameWindow();
                break;
            case R.id.re_remove_dev:
                // The delete request is sent only from the confirm button, and cancelling just
                // closes the dialog.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getResources().getString(R.string.xpower_lead_tips))
                        .setContentText(getResources().getString(R.string.ybl_info))
                        .setConfirmText(getResources().getString(R.string.xpower_sure))
                        .setCancelText(getResources().getString(R.string.xpower_cancle))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                DeleteDevMethods();
                            }
                        }).showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
                break;
            case R.id.re_add_recommad:
                // Passes the current flag, not the desired one; setDayMethods works out the value
                // to send by inverting it.
                setDayMethods(iscommon);
                break;
        }
    }

    /**
     * #修改设备名字
     */
    private void showCenterNameWindow() {
        // The layout is inflated fresh on every call, so the text field starts empty and mEditName
        // points at the field of the popup now on screen.
        View contentView = LayoutInflater.from(this).inflate(R.layout.andy_pop_dev_rename, null);
        Button btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
        mEditName = (EditText) contentView.findViewById(R.id.tv_content2);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces reaches the check as an empty string.
                String s = mEditName.getText().toString().trim();
                //检验设备名是否为空
                if (BaseUitls.getEmptyDis(s)) {
                    //设备不为空的情况下,修改设备名字
                    mCenterNamePopShow.dismiss();
                    // The popup is dismissed before the request starts, which also fires the
                    // dismiss listener and restores full window opacity.
                    renameRoomMethods(s);
                } else {
                    // On rejected input the popup stays open so the user can correct the name.
                    BaseUitls.showShortToast(TyInfoActivity.this, getResources().getString(R.string.tips_devices_null));
                }
            }
        });
        Button btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏popupwindow
                mCenterNamePopShow.dismiss();
            }
        });
        // 创建PopupWindow对象
        mCenterNamePopShow = new PopupWindow(contentView,
                DensityUtil.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable is needed for the EditText inside the popup to receive keyboard input.
        mCenterNamePopShow.setFocusable(true);
        mCenterNamePopShow.setOutsideTouchable(true);
        // On older platform versions, outside taps dismiss a popup only when it has a background
        // drawable, so an empty ColorDrawable is supplied.
        mCenterNamePopShow.setBackgroundDrawable(new ColorDrawable());
        // 设置好参数之后再show
        mCenterNamePopShow.showAtLocation(re_rename, Gravity.CENTER, 0, 0);

        //设置屏幕透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dimming applies to the activity window; every way of dismissing the popup, including
        // outside taps, runs the listener below, which sets alpha back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        //监听窗口的关闭事件，当窗口关闭时，将屏幕透明度改回来
        mCenterNamePopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * #重命名设备
     */
    private void renameRoomMethods(final String name) {

        // The body carries the user id, device id and new name; the token is read from stored
        // values under access_token and falls back to an empty string.
        Map<String, Object> lastParams = new HashMap<>();
        String token = BaseUitls.getString(TyInfoActivity.this, "access_token", "");
        lastParams.put("userid", mUserid);
        lastParams.put("devid", mDeviceId);
        lastParams.put("device_name", name);
        X3HttpUtils.getInstance().postFromHead("http://server.example:8084/api/dev/rename", lastParams, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                Log.i("GGG", "s " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getInt and getString throw JSONException when a field is missing; the catch
                    // below only prints it, so the user sees no message in that case.
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", "s " + errCode + " " + errDesc);
                    if (errCode == 0) {
                        // The title changes only after the server accepts the name, using the
                        // captured final parameter.
                        tv_fu_title.setText(name);
                        // Sends an RxsUtils carrying "3" on RXBUS_HOME_UPDATA_TYPE, the same value
                        // the common-flag toggle posts.
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", ""));
                        BaseUitls.showShortToast(TyInfoActivity.this, getResources().getString(R.string.tips_alter_sucess));
                    } else {
                        // Only an errDesc containing this exact text produces a dialog; any other
                        // nonzero errCode passes without feedback.
                        if (errDesc.contains("can not find kid")) {
                            SweetAlertDialog tipsDialog = new SweetAlertDialog(TyInfoActivity.this, SweetAlertDialog.ERROR_TYPE);
                            tipsDialog.setTitleText(getResources().getString(R.string.xpower_lead_tips));
                            tipsDialog.setContentText(getResources().getString(R.string.tips_phone));
                            tipsDialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                // Transport failures show this toast, while a server rejection is handled in
                // onSucess above.
                BaseUitls.showShortToast(TyInfoActivity.this, getResources().getString(R.string.tips_alter_false));
            }
        });
    }

    /**
     * #删除设备
     */
    private void DeleteDevMethods() {

        // Same request shape as rename, without the name field.
        Map<String, Object> lastParams = new HashMap<>();
        String token = BaseUitls.getString(TyInfoActivity.this, "access_token", "");
        lastParams.put("userid", mUserid);
        lastParams.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://server.example:8084/api/dev/delete", lastParams, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    if (errCode == 0) {
                        // Posts "2" on the home update channel, while rename and toggle post "3".
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("2", ""));
                        startActivity(new Intent(TyInfoActivity.this, MainActivity.class));
                        BaseUitls.showShortToast(TyInfoActivity.this, getResources().getString(R.string.tips_delete_success));

                        //向云管家页面发送事件
                        RxBus.getDefault().post(1009, "steward");
                    } else {
                        // As in rename, only this error text produces a dialog; other failures
                        // show nothing.
                        if (errDesc.contains("can not find kid")) {
                            SweetAlertDialog tipsDialog = new SweetAlertDialog(TyInfoActivity.this, SweetAlertDialog.ERROR_TYPE);
                            tipsDialog.setTitleText(getResources().getString(R.string.xpower_lead_tips));
                            tipsDialog.setContentText(getResources().getString(R.string.tips_phone));
                            tipsDialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                // Failures are only logged, so a failed delete gives the user no visible message.
                Log.i("NNN", "f  " + s);
            }
        });
    }

    /**
     * #设置或取消常用设备
     */
    private void setDayMethods(final int is_common) {
        // Maps the current flag to the target: 1 sends 0, and any other value, including the
        // default 0 or an unexpected 2, sends 1.
        int num = 0;
        if (is_common == 1) {
            num = 0;
        } else {
            num = 1;
        }
        Map<String, Object> allParames = new HashMap<>();
        String token = BaseUitls.getString(TyInfoActivity.this, "access_token", "");
        allParames.put("userid", mUserid);
        allParames.put("devid", mDeviceId);
        allParames.put("is_common", num);
        X3HttpUtils.getInstance().postFromHead("http://server.example:8084/api/dev/setCommon", allParames, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errCode = jsonObject.getInt("errCode");
                    // The value is discarded, but the call still throws if errDesc is absent,
                    // which sends control to the catch.
                    jsonObject.getString("errDesc");
                    if (errCode == 0) {
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", ""));
                        // Branches on the captured argument rather than the field, so the field
                        // ends up equal to the value just sent; for example, is_common 1 sends 0
                        // and sets iscommon to 0.
                        if (is_common == 1) {
                            iscommon = 0;
                            BaseUitls.showShortToast(TyInfoActivity.this, getResources().getString(R.string.tips_delete_common));
                        } else {
                            iscommon = 1;
                            BaseUitls.showShortToast(TyInfoActivity.this, getResources().getString(R.string.tips_add_common));
                        }
                    } else {
                        // A nonzero errCode leaves iscommon unchanged, so the next tap repeats the
                        // same request.
                        BaseUitls.showShortToast(TyInfoActivity.this, getResources().getString(R.string.tips_setting_false));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                // Transport failures are only logged and also leave iscommon unchanged.
                Log.i("NNN", "f  " + s);
            }
        });
    }

}
