/*
 * Shows a device's Wi-Fi bridge, charging protection, USB and light switches as four icons, each
 * backed by a cached 0/1 state that is filled by delayed status queries when the view is built.
 * Tapping an icon posts a request with the opposite state, and on errCode 0 the callback updates
 * the cached state and swaps the icon, so taps toggle against the last state the server confirmed.
 * Every request carries the stored user id, device id and an access token read from preferences.
 * The Wi-Fi toggle also shows a non-cancelable progress dialog, closed by its own countdown timer
 * or by an error reply, and onDestroyView stops those timers.
 */
package com.home.smart.cn.fragment;

import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseNoLoadFragment;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KOtherFragment extends BaseNoLoadFragment {


    /**
     * Inflated root reused across calls to initView, so findViewById always searches the same
     * content view.
     */
    private View view;
    /**
     * Both ids are parsed once in initView and then sent with every request; until then they are
     * 0.
     */
    private int mUserid;
    private int mDeviceId;
    private ImageView iv_wifi, iv_protect, iv_usb, iv_light;

    /**
     * Cached switch states, 1 meaning on and anything else treated as off by the click handlers;
     * they start at 0 and change only from server replies.
     */
    private int mWifiSate = 0;
    private int mUsbState = 0;
    private int mLightState = 0;
    private int mProjectState = 0;
    /**
     * Progress dialogs for Wi-Fi enable and disable; a new instance is built on every tap by the
     * timer helpers, which must run before show().
     */
    SweetAlertDialog pOPenDialog;
    SweetAlertDialog pCloseDiaglog;


    /**
     * Tick counter shared by both countdown timers to pick the progress bar colour; -1 means no
     * tick yet, so the first tick lands on case 0.
     */
    private int i = -1;
    private CountDownTimer mOpenTimer;
    private CountDownTimer mCloseTimer;

    /**
     * Wires the four click handlers; it dereferences the image views assigned in initView, so
     * initView must have run first or these calls throw NullPointerException.
     */
    @Override
    protected void initData() {
        Log.i("NNN", "KOtherFragment---------------------------");

        iv_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wi-Fi is the only switch that first checks cached state and wraps the request in
                // a progress dialog; the helper must be called before show() because it is what
                // creates the dialog.
                if (mWifiSate == 0) {
                    startTimerDiaglog();
                    pOPenDialog.show();
                    getWifiOPEN();

                } else {
                    endTimerDilaog();
                    pCloseDiaglog.show();
                    getWifiClose();
                }
            }
        });

        iv_protect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends 0 when currently on and 1 otherwise, so any state other than 1 is treated
                // as off.
                if (mProjectState == 1) {
                    controlProtectState(0);
                } else {
                    controlProtectState(1);

                }
            }
        });

        iv_usb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUsbState == 1) {
                    controlUsbState(0);
                } else {
                    controlUsbState(1);

                }
            }
        });

        iv_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLightState == 1) {
                    controlLIghtState(0);
                } else {
                    controlLIghtState(1);
                }
            }
        });

    }

    @Override
    protected void initView() {
        // Keeps the first inflated view so repeated initView calls rebind the same widgets.
        if (view == null) {
            view = getContentView();
        }
        // Stored ids come back as strings defaulting to "0"; a stored value that is not an integer
        // makes parseInt throw NumberFormatException here.
        mUserid = Integer.parseInt(BaseUitls.getString(getActivity(), "userid", "0"));
        mDeviceId = Integer.parseInt(BaseUitls.getString(getActivity(), "deviceidd", "0"));
        iv_wifi = (ImageView) view.findViewById(R.id.iv_wifi);
        iv_protect = (ImageView) view.findViewById(R.id.iv_protect);
        iv_usb = (ImageView) view.findViewById(R.id.iv_usb);
        iv_light = (ImageView) view.findViewById(R.id.iv_light);

        // The initial state queries are staggered so they don't hit the server at once
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getWifiState();
            }
        }, 2000);

        // Execution order by delay is protection at 500 ms, light at 1000 ms, USB at 1500 ms and
        // Wi-Fi at 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getUSBState();
            }
        }, 1500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLightState();
            }
        }, 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getProtectState();
            }
        }, 500);

    }


    /**
     * Posts the requested USB state; only an errCode 0 reply commits it to mUsbState and the icon,
     * while an error reply, a parse failure or onFail leaves both unchanged, so the next tap sends
     * the same value again.
     */
    private void controlUsbState(final int mUsbStatetype) {

        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        // is_status carries the target state, 1 for on and 0 for off, chosen by the click handler
        // from the cached value.
        map.put("is_status", mUsbStatetype);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/doSwitchUSB", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("NNN", " showhourse  " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int errCode = object.getInt("errCode");
                    String errDesc = object.getString("errDesc");
                    if (errCode == 0) {
                        mUsbState = mUsbStatetype;
                        if (mUsbState == 1) {
                            iv_usb.setImageResource(R.mipmap.k2_usb_open);
                        } else {
                            iv_usb.setImageResource(R.mipmap.k2_usb_close);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String response) {
                Log.i("NNN", "错误信息传递  controlDeviceOpen  " + response);
            }
        });
    }

    /**
     * Same request and reply pattern as the USB toggle, but an error reply resets the cached state
     * to 0 without changing the icon, so the following tap always sends 1.
     */
    private void controlProtectState(final int mProtectStatetype) {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        map.put("is_status", mProtectStatetype);
        // A fixed interval of 60 is sent with every protection request, whether enabling or
        // disabling.
        map.put("interval", 60);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/openChargingProtection", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("NNN", " showhourse  " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int errCode = object.getInt("errCode");
                    String errDesc = object.getString("errDesc");
                    if (errCode == 0) {
                        mProjectState = mProtectStatetype;
                        if (mProjectState == 1) {
                            iv_protect.setImageResource(R.mipmap.k2_protect_open);
                        } else {
                            iv_protect.setImageResource(R.mipmap.k2_protect_close);
                        }
                    } else {
                        mProjectState = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String response) {
                Log.i("NNN", "错误信息传递  controlDeviceOpen  " + response);
            }
        });
    }

    /**
     * Posts the requested light state; the cached value and icon change only when errCode is 0.
     */
    private void controlLIghtState(final int mLightStatetype) {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        map.put("is_status", mLightStatetype);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/switchLight", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("NNN", " showhourse  " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int errCode = object.getInt("errCode");
                    String errDesc = object.getString("errDesc");
                    if (errCode == 0) {
                        mLightState = mLightStatetype;
                        if (mLightState == 1) {
                            iv_light.setImageResource(R.mipmap.k2_light_open);
                        } else {
                            iv_light.setImageResource(R.mipmap.k2_light_close);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String response) {
                Log.i("NNN", "错误信息传递  controlDeviceOpen  " + response);
            }
        });
    }


    /**
     * Builds the non-cancelable disable-progress dialog and starts a 16 s timer ticking every 800
     * ms, about 20 ticks, that recolours the bar and dismisses the dialog when it finishes.
     */
    private void endTimerDilaog() {
        pCloseDiaglog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getActivity().getResources().getString(R.string.xpower_k2_end_load));
        pCloseDiaglog.setCancelable(false);
        // The dialog is dismissed by this timer on finish regardless of whether the request
        // succeeded, so a successful disable keeps the dialog up for the full 16 s.
        mCloseTimer = new CountDownTimer(16000, 800) {

            public void onTick(long millisUntilFinished) {
                // Ticks 0 to 6 each pick a colour and every later tick falls to the default
                // colour; for example the 10th tick has i = 9 and uses the default.
                i++;
                switch (i) {
                    case 0:
                        pCloseDiaglog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
                        break;
                    case 1:
                        pCloseDiaglog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
                        break;
                    case 2:
                        pCloseDiaglog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                    case 3:
                        pCloseDiaglog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_20));
                        break;
                    case 4:
                        pCloseDiaglog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_blue_grey_80));
                        break;
                    case 5:
                        pCloseDiaglog.getProgressHelper().setBarColor(getResources().getColor(R.color.warning_stroke_color));
                        break;
                    case 6:
                        pCloseDiaglog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                    default:
                        pCloseDiaglog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                }
            }

            public void onFinish() {
                // Resetting to -1 makes the next dialog start again at case 0.
                i = -1;
                pCloseDiaglog.dismiss();
            }
        }.start();
    }

    /**
     * Mirror of endTimerDilaog for the enable dialog, using the start title; both timers advance
     * the same counter i.
     */
    private void startTimerDiaglog() {
        pOPenDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getActivity().getResources().getString(R.string.xpower_k2_start_load));
        pOPenDialog.setCancelable(false);
        mOpenTimer = new CountDownTimer(16000, 800) {

            public void onTick(long millisUntilFinished) {
                i++;
                switch (i) {
                    case 0:
                        pOPenDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
                        break;
                    case 1:
                        pOPenDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
                        break;
                    case 2:
                        pOPenDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                    case 3:
                        pOPenDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_20));
                        break;
                    case 4:
                        pOPenDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_blue_grey_80));
                        break;
                    case 5:
                        pOPenDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.warning_stroke_color));
                        break;
                    case 6:
                        pOPenDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                    default:
                        pOPenDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                        break;
                }
            }

            public void onFinish() {
                i = -1;
                pOPenDialog.dismiss();
            }
        }.start();
    }


    /**
     * Reads the Wi-Fi bridge state into mWifiSate and sets the icon, closed for 0 and open for any
     * other value.
     */
    public void getWifiState() {

        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/getWiFiBridgeState", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("OOO", " wifi状态   " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int errCode = object.getInt("errCode");
                    String errDesc = object.getString("errDesc");
                    if (errCode == 0) {
                        // The server value is stored as is, so a value such as 2 counts as on for
                        // the icon but the click handler only checks for 0, and a tap would then
                        // send a disable request.
                        int state = object.getInt("state");
                        mWifiSate = state;
                        if (state == 0) {
                            iv_wifi.setImageResource(R.mipmap.k2_wifi_close);
                        } else {
                            iv_wifi.setImageResource(R.mipmap.k2_wifi_open);
                        }
                    } else {
                        // An error reply forces the cached state to 0 but leaves the icon as it
                        // was, so the next tap sends an enable request.
                        mWifiSate = 0;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFail(String response) {
                Log.i("NNN", "错误信息传递  controlDeviceOpen  " + response);
            }
        });
    }


    /**
     * Requests enabling the Wi-Fi bridge; on success it marks the state on and keeps the progress
     * dialog until its timer ends.
     */
    public void getWifiOPEN() {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/enableWiFiBridge", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("NNN", " showhourse  " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int errCode = object.getInt("errCode");
                    String errDesc = object.getString("errDesc");
                    if (errCode == 0) {
                        mWifiSate = 1;
                        iv_wifi.setImageResource(R.mipmap.k2_wifi_open);
                    } else {
                        pOPenDialog.dismiss();
                        BaseUitls.showLongToast(getActivity(), getActivity().getResources().getString(R.string.xpower_k2_opre_tips));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String response) {
                Log.i("NNN", "错误信息传递  controlDeviceOpen  " + response);
            }
        });
    }


    /**
     * Requests disabling the Wi-Fi bridge, the counterpart of getWifiOPEN, dismissing
     * pCloseDiaglog on an error reply.
     */
    public void getWifiClose() {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/disableWiFiBridge", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("NNN", " showhourse  " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int errCode = object.getInt("errCode");
                    String errDesc = object.getString("errDesc");
                    if (errCode == 0) {
                        mWifiSate = 0;
                        iv_wifi.setImageResource(R.mipmap.k2_wifi_close);
                    } else {
                        pCloseDiaglog.dismiss();
                        // The toast text here is an inline string literal, while the enable path
                        // reads its message from a string resource.
                        BaseUitls.showLongToast(getActivity(), "大哥，操作频率太快，请等待片刻...");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String response) {
                Log.i("NNN", "错误信息传递  controlDeviceOpen  " + response);
            }
        });
    }

    /**
     * Reads the USB state into mUsbState; any value other than 1 shows the closed icon.
     */
    public void getUSBState() {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/getUsbState", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("OOO", " USB 状态   " + response);
                Log.i("NNN", " getUSBState  " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int errCode = object.getInt("errCode");
                    String errDesc = object.getString("errDesc");
                    if (errCode == 0) {
                        mUsbState = object.getInt("state");
                        if (mUsbState == 1) {
                            iv_usb.setImageResource(R.mipmap.k2_usb_open);
                        } else {
                            iv_usb.setImageResource(R.mipmap.k2_usb_close);
                        }
                    } else {
                        mUsbState = 0;
                    }
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
            }

            @Override
            public void onFail(String response) {
                Log.i("NNN", "错误信息传递  controlDeviceOpen  " + response);
            }
        });
    }


    /**
     * Reads the light state; "state" is read before the errCode check, so a reply without that key
     * throws JSONException and leaves mLightState and the icon unchanged even when errCode is
     * non-zero.
     */
    public void getLightState() {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/getLightInfo", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("OOO", " 小夜灯 状态   " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int errCode = object.getInt("errCode");
                    String errDesc = object.getString("errDesc");
                    int state = object.getInt("state");
                    if (errCode == 0) {
                        mLightState = object.getInt("state");
                        if (mLightState == 1) {
                            iv_light.setImageResource(R.mipmap.k2_light_open);
                        } else {
                            iv_light.setImageResource(R.mipmap.k2_light_close);
                        }
                    } else {
                        mLightState = 0;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onFail(String response) {
                Log.i("NNN", "错误信息传递  controlDeviceOpen  " + response);
            }
        });
    }


    /**
     * Derives protection from the length of the "rsp" array rather than a state flag; an error
     * reply leaves mProjectState and the icon unchanged.
     */
    public void getProtectState() {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/getChargingProtect", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("OOO", " 电量 状态   " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    int errCode = object.getInt("errCode");
                    String errDesc = object.getString("errDesc");
                    // The array is read before errCode is checked, so a reply lacking "rsp" goes
                    // to the catch block and changes nothing.
                    JSONArray jsonArray = object.getJSONArray("rsp");
                    if (errCode == 0) {
                        // Protection counts as enabled when the server returns any entries
                        if (jsonArray.length() != 0) {
                            mProjectState = 1;
                        } else {
                            mProjectState = 0;
                        }
                        if (mProjectState == 1) {
                            iv_protect.setImageResource(R.mipmap.k2_protect_open);
                        } else {
                            iv_protect.setImageResource(R.mipmap.k2_protect_close);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String response) {
                Log.i("NNN", "错误信息传递  controlDeviceOpen  " + response);
            }
        });
    }

    /**
     * Cancelling stops pending onTick and onFinish calls from touching dialogs after the view is
     * gone; resetting i lets the next dialog start its colours from case 0.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mOpenTimer != null) {
            mOpenTimer.cancel();
        }
        if (mCloseTimer != null) {
            mCloseTimer.cancel();
        }
        i = -1;
    }

    /**
     * Layout resource for this fragment's content view.
     */
    @Override
    protected int setContentView() {
        return R.layout.frag_k2_other;
    }
}
