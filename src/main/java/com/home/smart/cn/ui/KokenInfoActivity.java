/*
 * Presents a device's detail options, built from Intent extras for user id, device id, name and
 * common flag. The rows rename the device through a centered popup, delete it after a confirmation
 * dialog, open room selection, or toggle its common status. Every server call posts a form map
 * with the stored access token and reads errCode and errDesc from the JSON reply. Success paths
 * post RxBus refresh events, and the held iscommon flag is flipped so repeated taps alternate
 * between adding and removing.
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
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

public class KokenInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from Intent extras with 0 as the fallback; the ids go into every request, and
     * iscommon tracks the last successful toggle.
     */
    private int mUserid,mDeviceId,iscommon;
    private String mDeviceName;
    /**
     * mCenterNamePopShow holds the rename popup currently built; each opening creates a new one
     * and overwrites this reference.
     */
    private PopupWindow mCenterNamePopShow, mCenterPopShow;
    private LinearLayout ll_alter_name, ll_delete;
    private RelativeLayout rl_add, rl_back, re_rename, re_selct_room, re_add_recommad, re_remove_dev;
    private TextView tv_fu_title;
    private EditText mEditName;

    @Override
    protected int initLayout() {
        // The extras are read before the layout id is returned; the title and the request bodies
        // depend on these fields.
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        Log.i("HHH", mUserid+" mUserid "+mDeviceId+" mDeviceId "+" iscommon "+iscommon+" mDeviceName "+mDeviceName);
        return R.layout.actiivty_k_device_info;

    }

    @Override
    protected void initView() {
        re_selct_room = (RelativeLayout) findViewById(R.id.re_selct_room);
        re_selct_room.setOnClickListener(this);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        // The add button is hidden but still takes up its space in the header.
        rl_add.setVisibility(View.INVISIBLE);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(mDeviceName );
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
        // Handles the back button and the four option rows; unknown ids do nothing.
        switch (v.getId()) {
            case R.id.re_rename:
                showCenterNameWindow();

                break;
            case R.id.re_remove_dev:
                // Nothing is deleted unless the user presses confirm; cancel only closes the
                // warning.
                new SweetAlertDialog(KokenInfoActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText((getResources().getString(R.string.xpower_lead_tips)))
                        .setContentText(getResources().getString(R.string.ybl_info))
                        .setConfirmText(getResources().getString(R.string.xpower_sure))
                        .setCancelText((getResources().getString(R.string.xpower_cancle)))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // The dialog is closed before the request is posted, so the reply
                                // is handled after the dialog is gone.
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
            case R.id.rl_back:
                finish();
                break;
            case R.id.re_selct_room:
                // The room selection screen receives only the device id.
                Intent intent = new Intent();
                intent.setClass(KokenInfoActivity.this, AllInfoRoomSelectActivity.class);
                intent.putExtra("deviceid",mDeviceId);

                startActivity(intent);
                break;
            case R.id.re_add_recommad:
                // Sends the flag as it is now; the method works out the opposite value.
                setDayMethods(iscommon);
                break;

            default:
                break;
        }

    }

    /**
     * 设置设备名字弹框
     */
    private void showCenterNameWindow() {
        final View view = LayoutInflater.from(this).inflate(R.layout.andy_pop_dev_rename,
                null);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        // Re-pointed at the new popup's field on every opening; the confirm listener reads it at
        // click time.
        mEditName = (EditText) view.findViewById(R.id.tv_content2);


        btn_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String name_reanme = mEditName.getText().toString().trim();
                // Input is trimmed before the check; when getEmptyDis reports false a toast
                // appears and the popup stays open for another try.
                boolean isName = BaseUitls.getEmptyDis(name_reanme);
                if (isName) {
                    mCenterNamePopShow.dismiss();
                    renameRoomMethods(name_reanme);
                } else {
                    BaseUitls.showShortToast(KokenInfoActivity.this, getResources().getString(R.string.tips_devices_null));
                }

            }
        });

        Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismiss the popup window
                mCenterNamePopShow.dismiss();
            }
        });
        // 300 dp wide, converted to pixels for the density, and as tall as its content.
        mCenterNamePopShow = new PopupWindow(view,
                DensityUtil.dip2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mCenterNamePopShow.setFocusable(true);
        mCenterNamePopShow.setOutsideTouchable(true);
        // Outside touch together with a background drawable lets a tap outside dismiss the popup.
        mCenterNamePopShow.setBackgroundDrawable(new ColorDrawable());
        mCenterNamePopShow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity to alpha 0.7 while the popup shows; the dismiss listener restores full
        // opacity however the popup closes.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        mCenterNamePopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 设置设备名字
     */
    private void renameRoomMethods(final String city) {
        // Request body: userid, devid and the new name under device_name; a missing token is sent
        // as an empty string.
        Map<String, Object> maps = new HashMap<>();
        final String token = BaseUitls.getString(this, "access_token", "");
        maps.put("userid", mUserid);
        maps.put("devid", mDeviceId);
        maps.put("device_name", city);
        X3HttpUtils.getInstance().postFromHead("http://smarthome-api.example:8084/api/dev/rename", maps, token, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String s) {
                Log.i("GGG", "s "+s);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", "s "+errCode+" "+errDesc);

                    // On errCode 0 the header shows the new name at once and the refresh event
                    // with tag "3" is posted.
                    if (errCode == 0) {
                        tv_fu_title.setText(city);
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE,new RxsUtils("3",""));
                        BaseUitls.showShortToast(KokenInfoActivity.this, getResources().getString(R.string.tips_alter_sucess));
                    } else{
                        // Any non-zero errCode shows the failure text followed by the server's
                        // errDesc in a toast.
                        BaseUitls.showShortToast(KokenInfoActivity.this, getResources().getString(R.string.ybl_alter_false)+errDesc);
                    }
                } catch (JSONException e) {
                    // Unparseable replies are only printed; no toast appears and the title is
                    // unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String json) {
                // On a failed request the rename-failed toast appears and the title keeps the old
                // name.
                BaseUitls.showShortToast(KokenInfoActivity.this, getResources().getString(R.string.tips_alter_false));
            }
        });

    }

    /**
     * 删除设备方法
     */

    private void DeleteDevMethods() {
        // Posts just the user and device ids; the reply decides what happens next.
        Map<String, Object> maps = new HashMap<>();
        final String token = BaseUitls.getString(this, "access_token", "");
        maps.put("userid", mUserid);
        maps.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://smarthome-api.example:8084/api/dev/delete", maps, token, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String s) {
                Log.i("UUU", s);

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");

                    // On success it posts "steward" under code 1009 and then the refresh event
                    // with tag "2", then starts MainActivity and shows the deleted toast.
                    if (errCode == 0) {
                        RxBus.getDefault().post(1009,"steward");
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE,new RxsUtils("2",""));
                        startActivity(new Intent(KokenInfoActivity.this, MainActivity.class));
                        BaseUitls.showShortToast(KokenInfoActivity.this, getResources().getString(R.string.ybl_delete_sucess));
                    } else{
                        // The server's errDesc is shown as-is in a toast.
                        BaseUitls.showShortToast(KokenInfoActivity.this, errDesc);
                    }
                } catch (JSONException e) {
                    // A reply missing errCode or errDesc ends here and gives no feedback.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String json) {
                // A failed request is only logged; the screen stays open with no message.
                Log.i("UUU", "f  "+json);
            }
        });

    }

    /**
     * 设置常用设备接口
     */
    private void setDayMethods(final int is_common) {
        // 1 is sent as 0 to remove the device from common devices; 0 or any other value is sent as
        // 1 to add it.
        int is;
        if (is_common == 1) {//删除常用
            is = 0;
        } else {
            is = 1;
        }
        Map<String, Object> maps = new HashMap<>();
        final String token = BaseUitls.getString(this, "access_token", "");
        maps.put("userid", mUserid);
        maps.put("devid", mDeviceId);
        maps.put("is_common", is);

        X3HttpUtils.getInstance().postFromHead("http://smarthome-api.example:8084/api/dev/setCommon", maps, token, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String s) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");

                    // The flag flips only when errCode is 0: a device sent with 1 becomes 1, so
                    // the next tap sends 0. On an error code the flag is kept and a
                    // settings-failed toast appears.
                    if (errCode == 0) {
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("3", ""));
                        if (is_common == 1) {
                            iscommon=0;
                            BaseUitls.showShortToast(KokenInfoActivity.this, getResources().getString(R.string.tips_delete_common));
                        } else {
                            iscommon=1;
                            BaseUitls.showShortToast(KokenInfoActivity.this, getResources().getString(R.string.tips_add_common));
                        }


                    } else {
                        BaseUitls.showShortToast(KokenInfoActivity.this, getResources().getString(R.string.tips_setting_false));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; iscommon is not touched.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String json) {
                // A failed request is only logged and the flag stays as it was.
                Log.i("NNN", "f  "+json);
            }
        });
    }
}
