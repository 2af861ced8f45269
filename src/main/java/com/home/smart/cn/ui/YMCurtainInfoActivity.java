/*
 * Shows a settings screen for one curtain device, identified by ids passed in the launching
 * intent. From it the user can rename the device, open room selection, toggle its common flag,
 * flip its reverse direction, or delete it. initLayout reads the intent extras before initView
 * uses mDeviceName for the title, and every resume re-fetches the reverse status so mReverseValue
 * follows the server. Each action posts to an HTTP endpoint with the stored access token and, on
 * success, updates local fields and posts an RxBus home-update event for other screens. Deletion
 * first removes the device through DeviceManager and deletes the server record only when that step
 * reports code 0.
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
import com.home.smart.cn.bean.CurtainStatusBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.RxsUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

/**
 * Acts as its own click listener; onClick dispatches on the clicked view's id, and the other
 * methods are the request helpers it calls.
 */
public class YMCurtainInfoActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout re_reverse, re_add_recommad, re_remove_dev, re_rename;
    private RelativeLayout re_selct_room;
    private RelativeLayout rl_back;
    private RelativeLayout rl_add;
    private LinearLayout ll_alter_name, ll_delete;
    private TextView tv_fu_title;
    private PopupWindow mCenterPopShow;
    private PopupWindow mCenterNamePopShow;
    /**
     * Default to 0 when the matching extra is absent, and are sent as userid and devid (or dev_id)
     * in every request.
     */
    private int mUserid;
    private String mDeviceName;
    private int mDeviceId;
    /**
     * Common flag from the intent, 1 when the device is marked common; setDayMethods sends the
     * opposite value and rewrites this field after a successful change, so repeated taps
     * alternate.
     */
    private int iscommon;
    private int mReverseValue = 0; // 反转值 0：没反转 1：反转
    /**
     * Used only by DeleteDevMethods for the DeviceManager delete, where ym_dev_id goes through
     * Integer.parseInt and so must hold a decimal int.
     */
    private String ym_dev_id;
    private String ym_gateway_id;

    @Override
    protected int initLayout() {

        Intent intent = this.getIntent();
        // Missing int extras become 0 and missing strings null; these are read here so the fields
        // are ready before initView sets the title from mDeviceName.
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");


        Log.i("Gate", mUserid + " " + mDeviceId + "   iscommon " + iscommon);

        return R.layout.actiivty_ym_curtain_info;
    }


    @Override
    protected void initView() {
        re_selct_room = (RelativeLayout) findViewById(R.id.re_selct_room);
        re_selct_room.setOnClickListener(this);

        re_reverse = (RelativeLayout) findViewById(R.id.re_reverse);
        re_reverse.setOnClickListener(this);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        // INVISIBLE hides the add button but keeps its space in the header; it gets no click
        // listener.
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

    /**
     * Runs on every resume, so coming back from room selection or another screen re-syncs the
     * reverse status from the server.
     */
    @Override
    protected void onResumes() {
        // 获取状态
        getDevStatus(mDeviceId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();

                break;

            case R.id.re_selct_room:
                // Only the device id is passed; the room screen works from that alone.
                Intent intent = new Intent();
                intent.setClass(this, AllInfoRoomSelectActivity.class);
                intent.putExtra("deviceid", mDeviceId);
                startActivity(intent);
                break;

            case R.id.re_remove_dev:

                // Deletion runs only from the confirm button; cancel just dismisses the dialog.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getResources().getString(R.string.xpower_lead_tips))
                        .setContentText(getResources().getString(R.string.tips_smart_curtain_delete))
                        .setConfirmText(getResources().getString(R.string.xpower_sure))
                        .setCancelText(getResources().getString(R.string.xpower_cancle))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                DeleteDevMethods();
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

            case R.id.re_rename:
                showCenterNameWindow();
                break;

            // Requests the opposite of mReverseValue: 0 sends 1, any other value sends 0.
            // mReverseValue changes only when the server confirms, so after a failed request the
            // next tap asks for the same value again.
            case R.id.re_reverse:
                // 设置反转
                setDevStatus(mReverseValue == 0 ? 1 : 0, mDeviceId);

                break;

            case R.id.re_add_recommad:
                // Passes the current flag; setDayMethods computes and sends the opposite.
                setDayMethods(iscommon);

                break;

        }
    }

    /**
     * Reassigned each time the rename popup is built, so it always points at the field in the
     * visible popup.
     */
    private EditText mEditName;

    /**
     * Builds a new popup on every call and dims the activity window to alpha 0.7 while it shows;
     * its dismiss listener puts alpha back to 1.
     */
    private void showCenterNameWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.andy_pop_dev_rename, null);
        Button btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
        mEditName = (EditText) contentView.findViewById(R.id.tv_content2);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String inputName = mEditName.getText().toString().trim();
                // Only the trimmed text is checked, so a name of only spaces is refused with the
                // empty-name toast and the popup stays open.
                if (BaseUitls.getEmptyDis(inputName)) {
                    mCenterNamePopShow.dismiss();
                    // 调用接口
                    renameRoomMethods(inputName);
                } else {
                    BaseUitls.showShortToast(YMCurtainInfoActivity.this, "设备名称不能为空");
                }

            }
        });

        Button btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCenterNamePopShow.dismiss();

            }
        });

        // Fixed width of 300dp converted to pixels, with height wrapping the content; centred on
        // the decor view below.
        mCenterNamePopShow = new PopupWindow(contentView, DensityUtil.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);

        // 2.设置弹窗的焦点
        mCenterNamePopShow.setFocusable(true);
        // 3.设置弹窗可触摸
        mCenterNamePopShow.setOutsideTouchable(true);
        // 4.设置一个没有背景色的背景
        mCenterNamePopShow.setBackgroundDrawable(new ColorDrawable());
        // 5.根据 View 控件在任意一个位置显示
        mCenterNamePopShow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Dims the whole activity behind the popup; without the dismiss listener the screen would
        // stay at 0.7 alpha after closing.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.7f;
        getWindow().setAttributes(attributes);

        mCenterNamePopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });
    }

    /**
     * Sends a form POST with the token in the header; the title and the home-update event change
     * only when the reply's errCode is 0, so a refused name leaves the old title showing.
     */
    private void renameRoomMethods(final String inputName) {
        Map<String, Object> paramsName = new HashMap<String, Object>();
        String token = BaseUitls.getString(this, "access_token", "");

        paramsName.put("userid", mUserid);
        paramsName.put("devid", mDeviceId);
        paramsName.put("device_name", inputName);

        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/rename", paramsName, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                Log.i("GGG", "s " + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // getInt and getString throw JSONException when a key is missing, which lands
                    // in the catch below and shows no toast.
                    int errCode = object.getInt("errCode");
                    String errDesc = object.getString("errDesc");

                    Log.i("NNN", "s " + errCode + " " + errDesc);

                    switch (errCode) {
                        case 0:
                            tv_fu_title.setText(inputName);
                            RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", "")); // 3代表修改名称
                            BaseUitls.showShortToast(YMCurtainInfoActivity.this, "恭喜你，修改设备名称成功");
                            break;
                        default:
                            BaseUitls.showShortToast(YMCurtainInfoActivity.this, "修改失败 " + errDesc);
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String s) {
                // Any transport failure ends here with a toast; the popup has already been
                // dismissed before the request was sent.
                BaseUitls.showShortToast(YMCurtainInfoActivity.this, "修改房间名称失败");
            }
        });
    }

    /**
     * Two stages: DeviceManager.deleteDevice removes the device by ym_dev_id and ym_gateway_id,
     * and only its success callback with errCode 0 issues the server delete for mDeviceId.
     */
    private void DeleteDevMethods() {
        DeviceManager.deleteDevice(Integer.parseInt(ym_dev_id), ym_gateway_id, new UCallback() {
            @Override
            public void onSuccess(int errCode, String errMsg) {
                Log.i("Gate", " onSuccess  " + errCode + " data " + errMsg);

                if (errCode == 0) {
                    Map<String, Object> paramsName = new HashMap<String, Object>();
                    String token = BaseUitls.getString(YMCurtainInfoActivity.this, "access_token", "");

                    paramsName.put("userid", mUserid);
                    paramsName.put("devid", mDeviceId);

                    X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/delete", paramsName, token, new X3HttpUtils.X3HttpCallBack() {
                        @Override
                        public void onSucess(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                int errCode = object.getInt("errCode");
                                // The value is discarded, but the call still throws if errDesc is
                                // absent, sending a reply that has errCode 0 but no errDesc to the
                                // catch without posting any events.
                                object.getString("errDesc");

                                switch (errCode) {
                                    case 0:
                                        // On server success it posts the home-update event, opens
                                        // MainActivity, shows the toast, then posts event 1009
                                        // with "steward".
                                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("2", ""));
                                        startActivity(new Intent(YMCurtainInfoActivity.this, MainActivity.class));
                                        BaseUitls.showShortToast(YMCurtainInfoActivity.this, "删除成功");
                                        RxBus.getDefault().post(1009, "steward");
                                        break;
                                    default:
                                        BaseUitls.showShortToast(YMCurtainInfoActivity.this, "删除失败");
                                        break;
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
                } else {
                    // A non-zero code from DeviceManager stops here, so the server record is not
                    // touched.
                    BaseUitls.showShortToast(YMCurtainInfoActivity.this, "删除失败");
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A DeviceManager failure is only logged; the user sees no toast.
                Log.i("Gate", "onFailure errCode " + errCode + " errMsg " + errMsg);
            }
        });

    }


    /**
     * Sends the opposite of is_common: 1 sends 0, and 0 or any other value sends 1. For example,
     * with iscommon 1 it posts is_common 0 and, on errCode 0, sets iscommon to 0 and shows the
     * removal toast.
     */
    private void setDayMethods(final int is_common) {
        final int set_commn;

        if (is_common == 1) {
            set_commn = 0;
        } else {
            set_commn = 1;
        }

        Map<String, Object> paramsName = new HashMap<String, Object>();
        String token = BaseUitls.getString(this, "access_token", "");
        paramsName.put("userid", mUserid);
        paramsName.put("devid", mDeviceId);
        paramsName.put("is_common", set_commn);

        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/setCommon", paramsName, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int errCode = object.getInt("errCode");
                    object.getString("errDesc");

                    switch (errCode) {

                        case 0:
                            RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", ""));

                            // Branches on the captured argument rather than the field, so the
                            // message matches the value actually sent even if iscommon changed
                            // meanwhile.
                            if (is_common == 1) {
                                iscommon = 0;
                                BaseUitls.showShortToast(YMCurtainInfoActivity.this, "移除常用成功");
                            } else {
                                iscommon = 1;
                                BaseUitls.showShortToast(YMCurtainInfoActivity.this, "添加常用成功");
                            }
                            break;
                        default:
                            BaseUitls.showShortToast(YMCurtainInfoActivity.this, "设置失败");
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String s) {
                // Transport failure is only logged; iscommon keeps its old value.
                Log.i("NNN", "f  " + s);
            }
        });
    }


    /**
     * Uses the JSON-body variant with keys status and dev_id, unlike the form requests above that
     * use devid.
     */
    private void setDevStatus(final int status, int devId) {
        Map<String, Object> paramsName = new HashMap<String, Object>();
        String token = BaseUitls.getString(this, "access_token", "");

        paramsName.put("status", status);
        paramsName.put("dev_id", devId);

        X3HttpUtils.getInstance().postNomalJson("http://api.smarthome.example:8084/api/ym/setDevStatus", paramsName, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                // BaseUitls.analysesNomal supplies the code that decides success; 0 means the
                // server accepted the new status.
                int code = BaseUitls.analysesNomal(s);

                Log.i("Gate", s);

                if (0 == code) {
                    mReverseValue = status;
                    // Stores the value as a string under "curtain_flag", e.g. status 1 saves "1",
                    // so other code can read the last confirmed direction.
                    BaseUitls.saveString(YMCurtainInfoActivity.this, "curtain_flag", "" + mReverseValue);

                } else {
                    BaseUitls.showShortToast(YMCurtainInfoActivity.this, "设置反转故障，抱歉");
                }

                Log.i("Gate", " 反转 " + mReverseValue);
            }

            @Override
            public void onFail(String s) {
                Log.i("Gate", s);
                BaseUitls.showShortToast(YMCurtainInfoActivity.this, "设置反转故障，抱歉");
            }
        });
    }

    /**
     * Fetches the reverse status for devId and, on errCode 0, copies it into mReverseValue and
     * "curtain_flag" the same way setDevStatus does.
     */
    private void getDevStatus(int devId) {
        Map<String, Object> paramsName = new HashMap<String, Object>();
        String token = BaseUitls.getString(this, "access_token", "");

        paramsName.put("dev_id", devId);

        X3HttpUtils.getInstance().postNomalJson("http://api.smarthome.example:8084/api/ym/getDevStatus", paramsName, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                Log.i("Gate", s);
                CurtainStatusBean bean = BaseUitls.toBean(s, CurtainStatusBean.class);
                int code = bean.getErrCode();
                int status = bean.getStatus();

                // A non-zero code leaves the previous mReverseValue, so the next reverse tap
                // toggles from the last known value.
                if (0 == code) {

                    mReverseValue = status;
                    BaseUitls.saveString(YMCurtainInfoActivity.this, "curtain_flag", "" + mReverseValue);
                    Log.i("Gate", " 进来  " + mReverseValue);
                }
            }

            @Override
            public void onFail(String s) {
                // Failure is only logged; mReverseValue stays as it was, starting at 0 before any
                // successful fetch.
                Log.i("Gate", s);
            }
        });
    }
}
