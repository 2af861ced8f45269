/*
 * Works on one gateway device that is known both to the cloud, by deviceid, and to the gateway
 * SDK, by ym_dev_id and ym_gateway_id. Renaming, the common flag and the room go through cloud
 * requests or the room screen. Each cloud change updates the local copy only after the server
 * accepts it, then posts a home update event. Deletion is guarded by a confirm dialog and runs in
 * a fixed order: the gateway removes the device first, and only then is the cloud record deleted
 * and the app sent back to the home screen.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.home.smart.cn.utils.WebUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Info page of a gateway device: rename, move to another room, add to / remove from the common
 * devices, and delete (first from the gateway through the SDK, then from the cloud).
 */
public class YMInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * rl_add is looked up only to hide it, since this page has no further info page.
     */
    private RelativeLayout rl_back, rl_add, re_rename, re_selct_room, re_add_recommad, re_remove_dev;
    private TextView tv_fu_title;
    private PopupWindow mNamePop;
    /**
     * iscommon is 1 when the device is among the common devices. It is kept in step with the
     * server so the next toggle flips from the confirmed value.
     */
    private int mUserid, mDeviceId, iscommon;
    /**
     * ym_dev_id is a numeric string that is parsed to an int for the SDK calls. ym_gateway_id
     * names the gateway that owns the device.
     */
    private String mDeviceName, ym_dev_id, ym_gateway_id;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");
        return R.layout.activity_ym_info;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        // INVISIBLE rather than GONE, so the header keeps its layout space.
        rl_add.setVisibility(View.INVISIBLE);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(mDeviceName);
        re_rename = (RelativeLayout) findViewById(R.id.re_rename);
        re_rename.setOnClickListener(this);
        re_selct_room = (RelativeLayout) findViewById(R.id.re_selct_room);
        re_selct_room.setOnClickListener(this);
        re_add_recommad = (RelativeLayout) findViewById(R.id.re_add_recommad);
        re_add_recommad.setOnClickListener(this);
        re_remove_dev = (RelativeLayout) findViewById(R.id.re_remove_dev);
        re_remove_dev.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.re_rename:
                showNameWindow();
                break;
            case R.id.re_selct_room:
                // The room screen is given only the cloud device id.
                Intent intent = new Intent(this, AllInfoRoomSelectActivity.class);
                intent.putExtra("deviceid", mDeviceId);
                startActivity(intent);
                break;
            case R.id.re_add_recommad:
                // Toggles the common flag: 1 sends 0, and 0 or any other value sends 1.
                setCommon(iscommon == 1 ? 0 : 1);
                break;
            case R.id.re_remove_dev:
                // Deleting is destructive, so it starts only from the dialog's confirm button;
                // cancel just closes the dialog.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getResources().getString(R.string.xpower_lead_tips))
                        .setContentText(getResources().getString(R.string.ybl_info))
                        .setConfirmText(getResources().getString(R.string.xpower_sure))
                        .setCancelText(getResources().getString(R.string.xpower_cancle))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                deleteDevice();
                            }
                        })
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
                break;
        }
    }

    private void showNameWindow() {
        // The rename popup is built fresh on each tap and stored in mNamePop, so both buttons
        // close the popup that is currently shown.
        View contentView = LayoutInflater.from(this).inflate(R.layout.andy_pop_dev_rename, null);
        final EditText mEditName = (EditText) contentView.findViewById(R.id.tv_content2);
        Button btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
        Button btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputName = mEditName.getText().toString().trim();
                // Only a trimmed name that BaseUitls.getEmptyDis accepts closes the popup and is
                // sent. Otherwise the popup stays open and a tip is shown.
                if (BaseUitls.getEmptyDis(inputName)) {
                    mNamePop.dismiss();
                    renameDevice(inputName);
                } else {
                    BaseUitls.showShortToast(YMInfoActivity.this, getResources().getString(R.string.tips_bind_1));
                }
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNamePop.dismiss();
            }
        });
        // The popup is full width and sized to its content. Focusable lets the EditText take
        // keyboard input, and the background drawable together with outside-touchable lets a touch
        // outside close it.
        mNamePop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mNamePop.setFocusable(true);
        mNamePop.setOutsideTouchable(true);
        mNamePop.setBackgroundDrawable(new ColorDrawable());
        mNamePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The title and mDeviceName change only when BaseUitls.analysesNomal returns 0 for the reply.
     * Then a type "3" home update event is posted so other screens pick up the new name.
     */
    private void renameDevice(final String inputName) {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(this, "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        map.put("device_name", inputName);
        X3HttpUtils.getInstance().postFromHead(WebUtils.BASE_KDEV_Rename, map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                if (BaseUitls.analysesNomal(s) == 0) {
                    mDeviceName = inputName;
                    tv_fu_title.setText(inputName);
                    RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", ""));
                    BaseUitls.showShortToast(YMInfoActivity.this, getResources().getString(R.string.tips_alter_sucess));
                } else {
                    BaseUitls.showShortToast(YMInfoActivity.this, getResources().getString(R.string.tips_alter_false));
                }
            }

            @Override
            public void onFail(String s) {
                BaseUitls.showShortToast(YMInfoActivity.this, getResources().getString(R.string.tips_alter_false));
            }
        });
    }

    /**
     * Sends the new is_common value to the BASE_KDEV_SETDAY endpoint. The local flag and the type
     * "3" event follow only a 0 result, so a failed request leaves the next toggle sending the
     * same value again.
     */
    private void setCommon(final int setCommon) {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(this, "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        map.put("is_common", setCommon);
        X3HttpUtils.getInstance().postFromHead(WebUtils.BASE_KDEV_SETDAY, map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                if (BaseUitls.analysesNomal(s) == 0) {
                    iscommon = setCommon;
                    RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", ""));
                    BaseUitls.showShortToast(YMInfoActivity.this, getResources().getString(R.string.tips_sett_sucess));
                } else {
                    BaseUitls.showShortToast(YMInfoActivity.this, getResources().getString(R.string.tips_setting_false));
                }
            }

            @Override
            public void onFail(String s) {
                BaseUitls.showShortToast(YMInfoActivity.this, getResources().getString(R.string.tips_setting_false));
            }
        });
    }

    /**
     * First step of deletion: the gateway SDK removes the device, identified by its parsed numeric
     * id and its gateway. The cloud record is deleted only when the SDK reports errCode 0, so a
     * gateway failure leaves both sides untouched.
     */
    private void deleteDevice() {
        DeviceManager.deleteDevice(Integer.parseInt(ym_dev_id), ym_gateway_id, new UCallback() {
            @Override
            public void onSuccess(int errCode, String data) {
                Log.i("Gate", " onSuccess  " + errCode + " data " + data);
                if (errCode == 0) {
                    deleteFromCloud();
                } else {
                    BaseUitls.showShortToast(YMInfoActivity.this, getResources().getString(R.string.tips_delete_false));
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i("Gate", "onFailure errCode " + errCode + " errMsg " + errMsg);
                BaseUitls.showShortToast(YMInfoActivity.this, getResources().getString(R.string.tips_delete_false));
            }
        });
    }

    /**
     * Second step of deletion, reached only after the gateway has removed the device. It removes
     * the cloud record by user and device id.
     */
    private void deleteFromCloud() {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(this, "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead(WebUtils.BASE_KDEV_DELETE, map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                if (BaseUitls.analysesNomal(s) == 0) {
                    // A type "2" home update event goes out, unlike the type "3" sent after a
                    // rename or a common change.
                    RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("2", ""));
                    BaseUitls.showShortToast(YMInfoActivity.this, getResources().getString(R.string.tips_delete_success));
                    RxBus.getDefault().post(1009, "steward");
                    // Back to the home screen that is already open, closing this device's screens.
                    Intent intent = new Intent(YMInfoActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    // On a refused or failed cloud delete, the device is already gone from the
                    // gateway but stays in the cloud list, and only a tip is shown.
                    BaseUitls.showShortToast(YMInfoActivity.this, getResources().getString(R.string.tips_delete_false));
                }
            }

            @Override
            public void onFail(String s) {
                BaseUitls.showShortToast(YMInfoActivity.this, getResources().getString(R.string.tips_delete_false));
            }
        });
    }
}
