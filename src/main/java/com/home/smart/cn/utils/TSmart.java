/*
 * Sends on/off commands for a device to the doSwitch endpoint and shows the result in the UI. Both
 * methods post the same body of userid, devid and is_status with the caller's token through
 * X3HttpUtils, and read errCode from the reply. An errCode of 0 counts as success. Any other code
 * shows a long toast with errDesc. The first method takes the target state from its caller, posts
 * an RxBus event and swaps an ImageView icon. The second flips the bean's current status and hands
 * the new state to the adapter for one row.
 */
package com.home.smart.cn.utils;

import android.util.Log;
import android.widget.ImageView;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.HomeRightAdapter;
import com.home.smart.cn.api.MyApi;
import com.home.smart.cn.bean.DevListBean;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TSmart {
    public static void controlTSmartDevice(String token, int userId, int devId, int is_status, ImageView imageView) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("devid", devId);
        map.put("is_status", is_status);
        X3HttpUtils.getInstance().postJson(WebUtils.BASE_CONTROL_KSTATE, map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("errCode");
                    if (code == 0) {
                        // The RxBus post happens before the icon change, under
                        // RXBUS_HOME_UPDATA_TYPE, with an RxsUtils holding the string "3" and an
                        // empty string.
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("" + 3, ""));
                        // Only is_status == 1 gets the open icon. Any other value, such as 0 or 2,
                        // shows the closed icon.
                        if (is_status == 1) {
                            imageView.setImageResource(R.mipmap.k_device_open_andy);
                        } else {
                            imageView.setImageResource(R.mipmap.k_device_close_andy);
                        }
                    } else {
                        // getString throws JSONException if errDesc is absent, and the catch below
                        // swallows it, so no toast appears. A missing errCode likewise leaves the
                        // UI unchanged.
                        BaseUitls.showLongToast(MyApi.getAppContext(), "失败 错误码 " + code + " 错误信息 " + jsonObject.getString("errDesc"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String str) {
                // The failure text in str is ignored, so every transport failure shows the same
                // generic toast.
                BaseUitls.showLongToast(MyApi.getAppContext(), "操作失败");
            }
        });
    }

    public static void controlTySmartDevice(String token, int userId, int position, DevListBean bean, HomeRightAdapter mAdapter) {
        int is_status;
        // Toggle rule: a status of 0 becomes 1, and any nonzero status, for example 1 or 2,
        // becomes 0.
        if (bean.getIs_status() == 0) {
            is_status = 1;
        } else {
            is_status = 0;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("devid", bean.getDevice_id());
        map.put("is_status", is_status);
        int finalIs_status = is_status;
        X3HttpUtils.getInstance().postJson(WebUtils.BASE_CONTROL_KSTATE, map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String str) {
                Log.i("LLL", "onSucess 控制 " + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("errCode");
                    if (code == 0) {
                        // The adapter is given the state that was sent, not a state read back from
                        // the reply. Nothing is updated when errCode is nonzero.
                        mAdapter.updateKState(position, finalIs_status);
                    } else {
                        BaseUitls.showLongToast(MyApi.getAppContext(), "失败 错误码 " + code + " 错误信息 " + jsonObject.getString("errDesc"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String str) {
                Log.i("LLL", "onFail 控制 " + str);
                BaseUitls.showLongToast(MyApi.getAppContext(), "操作失败");
            }
        });
    }

    public interface TSmartCallBack {
        void onSucess();

        void onFail(String errorStr);
    }
}
