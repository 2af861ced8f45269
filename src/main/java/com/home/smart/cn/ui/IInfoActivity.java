/*
 * Shows one device's detail screen and lets the user rename it, set its remark, move it to a room,
 * mark or unmark it as common, or remove it. initLayout copies the launching intent's extras into
 * fields, and initView then fills the labels from them and routes every tap to the single onClick
 * switch. Rename and common changes go straight to the server. Remark and removal go first through
 * the ITHKDeviceManager keyed by sid, whose status listener reports back; removal then also calls
 * the server when that status is 0. Each server request sends mUserid and mDeviceId with the
 * stored access token and treats errCode 0 in the JSON reply as success.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.home.smart.cn.utils.RxsUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.solrinor.camera.control.ITHKDeviceManager;
import com.solrinor.camera.control.ITHKStatusListener;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

public class IInfoActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_fu_title;
    /**
     * Created in initView, so it is only usable after that; delete and remark calls on it report
     * their outcome through the listener most recently registered.
     */
    private ITHKDeviceManager ithkDeviceManager;
    private RelativeLayout rl_back, rl_add;
    private RelativeLayout re_rename;
    private RelativeLayout re_add_recommad;
    private RelativeLayout re_center_6, re_remove_dev, re_selct_room;
    private PopupWindow mCenterPopShow;

    private LinearLayout ll_alter_name, ll_delete;
    private PopupWindow mCenterNamePopShow;
    private TextView tv_rename;
    private EditText mEditName;
    /**
     * sid is the key the device manager uses for delete and remark; the name and remark are only
     * for display until changed here.
     */
    private String mDeviceName, sid, remark;
    /**
     * Both ids default to 0 when the extra is absent, and that 0 is then sent as-is in every
     * server request.
     */
    private int mUserid;
    private int mDeviceId;
    private PopupWindow mRemarkPopShow;
    private TextView tv_beiname;
    private EditText tv_remark;
    /**
     * 1 marks the device as currently common; setDayMethods flips it after a successful request so
     * the next tap sends the opposite value.
     */
    private int iscommon;

    @Override
    protected int initLayout() {
        // The extras are read here, before the layout id is returned, because initView reads
        // mDeviceName and remark to fill its labels.
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        sid = intent.getStringExtra("sid");
        remark = intent.getStringExtra("remark");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        Log.i("NNN", mUserid + " " + mDeviceId + " KInfoActivity ");
        return R.layout.actiivty_i_device_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        re_selct_room = (RelativeLayout) findViewById(R.id.re_selct_room);
        re_selct_room.setOnClickListener(this);
        ithkDeviceManager = new ITHKDeviceManager(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setVisibility(View.INVISIBLE);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(R.string.xpower_i_info));

        tv_rename = (TextView) findViewById(R.id.tv_rename);
        tv_rename.setText(mDeviceName);

        tv_beiname = (TextView) findViewById(R.id.tv_beiname);
        // The concatenation forces a String argument; when no remark extra was passed, the label
        // reads "null".
        tv_beiname.setText(remark + "");
        re_center_6 = (RelativeLayout) findViewById(R.id.re_center_6);
        re_center_6.setOnClickListener(this);

        re_rename = (RelativeLayout) findViewById(R.id.re_rename);
        re_rename.setOnClickListener(this);

        re_remove_dev = (RelativeLayout) findViewById(R.id.re_remove_dev);
        re_remove_dev.setOnClickListener(this);
        re_add_recommad = (RelativeLayout) findViewById(R.id.re_add_recommad);
        re_add_recommad.setOnClickListener(this);
        // Registers a listener that ignores the status; the remove confirmation replaces it with
        // one that acts on the result.
        ithkDeviceManager.setDeleteDeviceListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int i) {

            }
        });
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
            case R.id.re_center_6:
                showRemarkeWindow();
                break;
            case R.id.re_rename:
                showCenterNameWindow();
                break;
            // Only the device id is handed to the room picker; the result is not read back here.
            case R.id.re_selct_room:
                Intent intent = new Intent();
                intent.setClass(this, AllInfoRoomSelectActivity.class);
                intent.putExtra("deviceid", mDeviceId);
                startActivity(intent);
                break;
            case R.id.re_remove_dev:
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getResources().getString(R.string.xpower_lead_tips));
                sweetAlertDialog.setContentText(getResources().getString(R.string.ybl_info));
                sweetAlertDialog.setConfirmText(getResources().getString(R.string.xpower_sure));
                sweetAlertDialog.setCancelText(getResources().getString(R.string.xpower_cancle));
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // The delete is started on the device manager by sid, and the listener
                        // installed next decides what follows: status 0 goes on to the server
                        // delete, while any other value only shows the failure toast.
                        ithkDeviceManager.deleteDeviceForSid(sid);
                        ithkDeviceManager.setDeleteDeviceListener(new ITHKStatusListener() {
                            @Override
                            public void ithkStatus(int i) {
                                Log.i("LLL", "删除Ithink 设备 状态 " + i);
                                if (i == 0) {
                                    DeleteDevMethods();
                                } else {
                                    BaseUitls.showShortToast(IInfoActivity.this, getResources().getString(R.string.tips_delete_false));
                                }
                            }
                        });
                    }
                }).showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }).show();
                break;
            case R.id.re_add_recommad:
                // Passes the current flag, not the value to send; setDayMethods inverts it.
                setDayMethods(iscommon);
                break;
        }
    }


    private void showCenterNameWindow() {
        // A new popup and view are inflated on each tap, and mEditName is re-pointed at the new
        // field, so the confirm handler always reads the popup currently shown.
        View popView = LayoutInflater.from(this).inflate(R.layout.andy_pop_dev_rename, null);
        Button mBtnSure = (Button) popView.findViewById(R.id.btn_sure);
        mEditName = (EditText) popView.findViewById(R.id.tv_content2);
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mEditName.getText().toString().trim();
                // The rename is sent and the popup closed only when BaseUitls.getEmptyDis accepts
                // the trimmed text; otherwise the popup stays open with a toast.
                if (BaseUitls.getEmptyDis(s)) {
                    renameRoomMethods(s);
                    mCenterNamePopShow.dismiss();
                } else {
                    BaseUitls.showShortToast(IInfoActivity.this, getResources().getString(R.string.tips_devices_null));
                }
            }
        });
        Button mBtnCamnel = (Button) popView.findViewById(R.id.btn_cancle);
        mBtnCamnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCenterNamePopShow.dismiss();
            }
        });
        // Width is 300 dp converted to pixels for the screen density; height follows the content.
        mCenterNamePopShow = new PopupWindow(
                popView,
                DensityUtil.dip2px(300),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Focusable lets the EditText take keyboard input; the non-null background together with
        // outside-touchable lets a tap outside close the popup, which also runs the dismiss
        // listener below.
        mCenterNamePopShow.setFocusable(true);
        mCenterNamePopShow.setOutsideTouchable(true);
        mCenterNamePopShow.setBackgroundDrawable(new ColorDrawable());
        mCenterNamePopShow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Dims the activity to 70% alpha while the popup is up; the dismiss listener restores 1,
        // so every way of closing, including the buttons, undoes the dimming.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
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
     * Posts userid, devid and the new device_name, and updates the label only after the server
     * answers with errCode 0, so a failed rename leaves the old name showing.
     */
    private void renameRoomMethods(final String name) {
        Map<String, Object> params = new HashMap<>();
        // An empty string is used when no token has been stored, and the request is still sent.
        String accessToken = BaseUitls.getString(this, "access_token", "");
        params.put("userid", mUserid);
        params.put("devid", mDeviceId);
        params.put("device_name", name);
        String url = "http://api.example:8084/api/dev/rename";
        X3HttpUtils.getInstance().postFromHead(url, params, accessToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                Log.i("NNN", "s " + s);
                // A reply that is not JSON, or lacks errCode or errDesc, only prints a stack
                // trace; no toast is shown.
                try {
                    JSONObject object = new JSONObject(s);
                    int eCode = object.getInt("errCode");
                    String eDesc = object.getString("errDesc");
                    Log.i("NNN", "s " + eCode + " " + eDesc);
                    if (eCode == 0) {
                        tv_rename.setText(name);
                        // Tells other screens listening on the home update type that a device
                        // changed.
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", "Camera"));
                        BaseUitls.showShortToast(IInfoActivity.this, getResources().getString(R.string.tips_alter_sucess));
                    } else {
                        // The server's errDesc is appended to the failure text, for example the
                        // base message followed by the returned description.
                        BaseUitls.showShortToast(IInfoActivity.this, getResources().getString(R.string.ybl_alter_false) + eDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                BaseUitls.showShortToast(IInfoActivity.this, getResources().getString(R.string.tips_alter_false));
            }
        });
    }


    /**
     * Runs only after the device manager reports status 0 for the delete, so the server record is
     * removed after the device itself.
     */
    private void DeleteDevMethods() {
        Map<String, Object> params = new HashMap<>();
        String accessToken = BaseUitls.getString(this, "access_token", "");
        params.put("userid", mUserid);
        params.put("devid", mDeviceId);
        String url = "http://api.example:8084/api/dev/delete";
        X3HttpUtils.getInstance().postFromHead(url, params, accessToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                Log.i("LLL", "删除Ithink 服务器 " + s);

                try {
                    JSONObject object = new JSONObject(s);
                    int eCode = object.getInt("errCode");
                    String eDesc = object.getString("errDesc");
                    if (eCode == 0) {
                        // On success the home screens are told to refresh before MainActivity is
                        // started; this activity is not finished here.
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("2", "Camera"));
                        startActivity(new Intent(IInfoActivity.this, MainActivity.class));
                        BaseUitls.showShortToast(IInfoActivity.this, getResources().getString(R.string.tips_delete_success));
                        RxBus.getDefault().post(1009, "steward");
                    } else {
                        BaseUitls.showShortToast(IInfoActivity.this, getResources().getString(R.string.tips_delete_false));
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
     * Sends the inverse of the current flag. For example, with iscommon 1 it sends is_common 0,
     * and on success sets iscommon to 0 and shows the removed toast, so the next tap sends 1.
     */
    private void setDayMethods(final int isCommon) {
        int is = 0;
        if (isCommon == 1) {
            is = 0;
        } else {
            is = 1;
        }
        Map<String, Object> params = new HashMap<>();
        String accessToken = BaseUitls.getString(this, "access_token", "");
        params.put("userid", mUserid);
        params.put("devid", mDeviceId);
        params.put("is_common", is);
        String url = "http://api.example:8084/api/dev/setCommon";
        X3HttpUtils.getInstance().postFromHead(url, params, accessToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {

                try {
                    JSONObject object = new JSONObject(s);
                    int eCode = object.getInt("errCode");
                    String eDesc = object.getString("errDesc");
                    if (eCode == 0) {
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", ""));
                        // The branch tests the captured argument rather than the field, so it
                        // matches the value actually sent even if the field changed meanwhile.
                        if(isCommon==1){
                            iscommon=0;
                        BaseUitls.showShortToast(IInfoActivity.this, getResources().getString(R.string.tips_delete_common));
                        }else {
                            iscommon=1;
                        BaseUitls.showShortToast(IInfoActivity.this, getResources().getString(R.string.tips_add_common));
                        }
                    } else {
                        // On a nonzero errCode, iscommon is left unchanged, so a retry sends the
                        // same value again.
                        BaseUitls.showShortToast(IInfoActivity.this, getResources().getString(R.string.tips_setting_false));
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
     * Sends is_common 1 on every call and never changes iscommon; its reply handling does not
     * depend on the current state.
     */
    private void setDayMethods() {
        Map<String, Object> params = new HashMap<>();
        String accessToken = BaseUitls.getString(this, "access_token", "");
        params.put("userid", mUserid);
        params.put("devid", mDeviceId);
        params.put("is_common", 1);
        String url = "http://api.example:8084/api/dev/setCommon";
        X3HttpUtils.getInstance().postFromHead(url, params, accessToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int eCode = object.getInt("errCode");
                    String eDesc = object.getString("errDesc");
                    if (eCode == 0) {
                        BaseUitls.showShortToast(IInfoActivity.this, getResources().getString(R.string.tips_add_common));
                    } else {
                        BaseUitls.showShortToast(IInfoActivity.this, getResources().getString(R.string.tips_delete_common));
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
     * Follows the same popup pattern as the rename window, but the remark is changed through the
     * device manager, not the server.
     */
    private void showRemarkeWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.andy_pop_dev_remark, null);
        Button mBtnSure = (Button) popView.findViewById(R.id.btn_sure_remark);
        tv_remark = (EditText) popView.findViewById(R.id.tv_remark);
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = tv_remark.getText().toString().trim();
                if (BaseUitls.getEmptyDis(name)) {
                    // The change is started before its listener is registered. Status 0 updates
                    // the label and broadcasts a home update; any other status changes nothing and
                    // shows no message.
                    remarkMethods(name);
                    ithkDeviceManager.setChangeDevRemarkListener(new ITHKStatusListener() {
                        @Override
                        public void ithkStatus(int i) {
                           if(i==0){
                               tv_beiname.setText(name);
                               RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", "Camera"));
                           }
                        }
                    });


                    // The popup closes at once, without waiting for the device manager's status.
                    mRemarkPopShow.dismiss();
                } else {
                    BaseUitls.showShortToast(IInfoActivity.this, getResources().getString(R.string.tips_devices_null));
                }
            }
        });
        Button mBtnCamnel = (Button) popView.findViewById(R.id.btn_cancle_remark);
        mBtnCamnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemarkPopShow.dismiss();
            }
        });
        mRemarkPopShow = new PopupWindow(
                popView,
                DensityUtil.dip2px(300),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mRemarkPopShow.setFocusable(true);
        mRemarkPopShow.setOutsideTouchable(true);
        mRemarkPopShow.setBackgroundDrawable(new ColorDrawable());
        mRemarkPopShow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mRemarkPopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Delegates to the device manager by sid; the result arrives only through the listener set in
     * showRemarkeWindow.
     */
    private void remarkMethods(final String remark) {
        ithkDeviceManager.changeDeviceRemarkForSid(sid, remark);
    }
}
