/*
 * Shows one device's on/off switch and its list of timer tasks, and lets the user add, edit,
 * enable or disable, and delete timers through HTTP posts. Every post carries the saved
 * access_token plus the userid and deviceid taken from the launching Intent. onCreate reads those
 * extras, asks for the device state and wires the list adapter, whose callbacks open the timer
 * popup, delete a row or toggle its enable flag; onResume loads the list. One bottom popup serves
 * both add and edit: isShow, isStart, isSetTimerChange and the begin and end hour and minute carry
 * the choice from its TimePicker to the confirm branch of onClick, which posts a new or updated
 * timer and reloads the list through getTimeList2.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.KTimeListAdapter;
import com.home.smart.cn.bean.KTimeList;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.RxsUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDeviceInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_fu_title;
    private int mUserid;
    private int mDeviceId;
    private RelativeLayout btn_dev_time;
    private RelativeLayout rl_add;      //添加
    private String mDeviceNames;
    private ImageView iv_dev_contol;   //开关
    /**
     * Device on/off state. 3 means no state has come from the server yet, and the switch then only
     * shows a toast until getDeviceSatet or controlDeviceOpen replaces it. 0 shows the closed icon
     * and any other value shows the open icon.
     */
    private int mDevState = 3;
    private ListView kk_TimerList;
    private ImageView iv_no_data;
    private KTimeListAdapter adapter;
    /**
     * Decor view of this window; the timer popup is anchored to its bottom edge.
     */
    private View parent;


    Context context;
    /**
     * Pixel height of the timer popup, set in onCreate to 60 percent of the screen height.
     */
    int height;
    /**
     * Recreated on every showListBottonWindow call; the confirm branch in onClick dismisses
     * whichever one is current.
     */
    private PopupWindow mRoomListPopupWindow;
    //默认是开始时间
    private boolean isStart = false;


    //图片的对勾
    private CheckBox weeks_one_check;
    private CheckBox weeks_two_check;
    private CheckBox weeks_three_check;
    private CheckBox weeks_four_check;
    private CheckBox weeks_five_check;
    private CheckBox weeks_six_check;
    private CheckBox weeks_seven_check;


    private TextView tv_start;
    private TextView tv_end;
    private RelativeLayout re_time_left_bg;
    private RelativeLayout re_time_right_bg;
    private RelativeLayout btn_sure;

    /**
     * Start and end time for the popup, in 24-hour hours and minutes. They are set to 0 for a new
     * timer, filled from the row for an edit, and overwritten by the TimePicker listener.
     */
    private int beginhour;
    private int beginminute;
    private int endhour;
    private int endminute;


    String imei = "";
    private SwipeRefreshLayout swip;
    /**
     * Id, enable flag ("y" means enabled), open time and close time of the row being edited,
     * copied from the tapped list item.
     */
    private String mSettimerId;
    private String mSetTimeOpen;
    private String mStartTime;
    private String mEdntTime;
    /**
     * True when the popup was opened from a list row (edit), false when it was opened by the
     * add-time button (create); it picks the branch in the confirm handler.
     */
    private boolean isShow;
    /**
     * Becomes true once the TimePicker changes. While it is false, an edit resends the row's
     * original open and close strings instead of the rebuilt ones. It is reset when an update
     * request answers or fails.
     */
    private boolean isSetTimerChange;
    /**
     * Row position and new checkbox value of the last enable toggle, read when that toggle's
     * update request succeeds so the adapter row can be changed.
     */
    private int mSetTimePostion;
    private boolean mSetTimeBolean;
    /**
     * Only passed on unchanged to KInfoActivity.
     */
    private int iscommon;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the saved language before setContentView, so the layout is inflated with
        // resources for that locale.
        setLange();
        setContentView(R.layout.actiivty_home_device_info);

        BaseUitls.getSystemModel();
        context = this;
        parent = getWindow().getDecorView();
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);
        imei = BaseUitls.getIMEI(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        // Pull-to-refresh only reloads the adapter data; getTimeList2 stops the refreshing spinner
        // on both success and failure.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getTimeList2();

            }
        });

        kk_TimerList = (ListView) findViewById(R.id.kk_timerList);


        // Missing int extras fall back to 0; these ids go into every request body below.
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceId = intent.getIntExtra("deviceid", 0);
        mDeviceNames = intent.getStringExtra("devicename");
        iscommon = intent.getIntExtra("iscommon", 0);

        //接口获取设备状态,
        getDeviceSatet(mUserid, mDeviceId);


        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(mDeviceNames);



        btn_dev_time = (RelativeLayout) findViewById(R.id.btn_dev_time);
        btn_dev_time.setOnClickListener(this);



        iv_dev_contol = (ImageView) findViewById(R.id.iv_dev_contol);
        iv_dev_contol.setOnClickListener(this);


        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        // The adapter reports three gestures: a tap edits the timer, a long press deletes it, and
        // its checkbox toggles the timer's enable flag.
        adapter = new KTimeListAdapter(context, new KTimeListAdapter.Callback() {
            @Override
            public void onItemClick(int position, KTimeList.RspBean rspBean) {
                Log.i("NNN", position + " " + "电控");
                // The start-time side is active first, and isShow marks the popup as an edit of
                // this row.
                isStart = false;
                isShow = true;
                mSettimerId = rspBean.getTimerId();
                mSetTimeOpen = rspBean.getTimerEnable();
                mStartTime = rspBean.getOpenTime();
                mEdntTime = rspBean.getCloseTime();
                // getSplit turns each stored time string into the text shown in the popup, and
                // getHourMinute turns that text into {hour, minute}. Indexes 0 and 1 seed the
                // fields that the confirm handler sends if the picker is moved.
                int[] begin = BaseUitls.getHourMinute(BaseUitls.getSplit(mStartTime));
                beginhour = begin[0];
                beginminute = begin[1];
                int[] end = BaseUitls.getHourMinute(BaseUitls.getSplit(mEdntTime));
                endhour = end[0];
                endminute = end[1];
                showListBottonWindow(BaseUitls.getSplit(mStartTime), BaseUitls.getSplit(mEdntTime));
            }

            @Override
            public void onItemLongClick(int position, KTimeList.RspBean rspBean) {

                // Deleting asks for confirmation first; only the confirm button calls
                // removeTimeList with this row's id and position.
                final String timerId = rspBean.getTimerId();
                new SweetAlertDialog(HomeDeviceInfoActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getResources().getString(R.string.xpower_lead_tips))
                        .setContentText(getResources().getString(R.string.tips_delete))
                        .setConfirmText(getResources().getString(R.string.xpower_sure))
                        .setCancelText(getResources().getString(R.string.xpower_cancle))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismissWithAnimation();
                                removeTimeList(timerId, position);
                            }
                        })
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }

            @Override
            public void onItemBtnClick(int position, boolean ischeck, KTimeList.RspBean rspBean) {

                Log.i("NNN", ischeck + "---------------------------chceckBo");
                // Resends the row's own times and repeat with only the enable flag changed. The
                // timer id text must parse as an int, or parseInt throws.
                setUpdataKTimerCheckBox(Integer.parseInt(rspBean.getTimerId()), rspBean.getOpenTime(), rspBean.getCloseTime(), rspBean.getRepeat(), ischeck);
                // Stored for the response handler of setUpdataKTimerCheckBox, which applies them
                // to the adapter row.
                mSetTimePostion = position;
                mSetTimeBolean = ischeck;

            }
        });

        kk_TimerList.setAdapter(adapter);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a screen 1920 pixels high gives 1920 * 60 / 100 = 1152 pixels.
        height = dm.heightPixels * 60 / 100;                       //弹窗的高度


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.rl_add:

                //跳转添加
                Intent intent = new Intent(this, KInfoActivity.class);
                // Adding in the full editor screen passes on the same four extras this activity
                // received.
                intent.putExtra("userid", mUserid);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("devicename", mDeviceNames);
                intent.putExtra("iscommon", iscommon);
                startActivity(intent);


                break;


            case R.id.rl_back:
                finish();
                break;


            case R.id.btn_dev_time:
                // The add-time button opens the popup as a create (isShow false), with start and
                // end reset to 00:00 and the start side active.
                isStart = false;
                isShow = false;
                beginhour = 0;
                beginminute = 0;
                endhour = 0;
                endminute = 0;
                showListBottonWindow("00:00", "00:00");
                break;

            case R.id.iv_dev_contol:


                // 3 means the state has not arrived yet. Otherwise the request asks for the
                // opposite of the current state: 1 sends 0, while 0 or any other value sends 1.
                if (mDevState == 3) {
                    BaseUitls.showShortToast(context, getResources().getString(R.string.tips_request_sevice));
                } else if (mDevState == 1) {           //开

                    controlDeviceOpen(0);
                } else {          //关

                    controlDeviceOpen(1);
                }

                break;


            // isStart false makes the TimePicker listener write the start time; the two
            // backgrounds mark which side is active.
            case R.id.re_time_left_bg:      //设置开始时间
                isStart = false;
                re_time_left_bg.setBackgroundResource(R.mipmap.t_timer_check_press);
                re_time_right_bg.setBackgroundResource(R.mipmap.t_timer_check_nomal);
                break;

            case R.id.re_time_right_bg:      //设置结束时间
                // isStart true makes the TimePicker listener write the end time instead.
                isStart = true;
                re_time_right_bg.setBackgroundResource(R.mipmap.t_timer_check_press);
                re_time_left_bg.setBackgroundResource(R.mipmap.t_timer_check_nomal);
                break;

            case R.id.btn_sure:
                Log.i("NNN", beginhour + " " + beginminute + " " + endhour + " " + endminute);
                // A new timer gets a random id from 0 to 999; edits use mSettimerId instead.
                int timerId = new Random().nextInt(1000);
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // Both times are placed on today's date with seconds set to 0 and then formatted.
                // For example, begin 7 and 5 gives a string ending in 07:05:00. Calendar.MONTH is
                // zero-based, and Calendar.set takes the same zero-based month.
                Calendar starCalendar = Calendar.getInstance();
                starCalendar.set(year, month, day, beginhour, beginminute, 00);
                long starttp = starCalendar.getTimeInMillis();
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.set(year, month, day, endhour, endminute, 00);
                long endtp = endCalendar.getTimeInMillis();

                SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                String startTD = sdfs.format(starttp);
                String endTD = sdfs.format(endtp);
                // addWeeks returns "0" when no day is ticked, and that value is refused with the
                // toast below.
                String weeks = addWeeks();
                Log.i("NNN", "确定  " + startTD + " " + endTD + " " + weeks + " " + isSetTimerChange);
                if (BaseUitls.getEmptyDis(startTD) && BaseUitls.getEmptyDis(endTD) && BaseUitls.getEmptyDis(weeks) && !weeks.equals("0")) {
                    if (isShow) {
                        mRoomListPopupWindow.dismiss();
                        // An edit keeps the row's current enable flag, with "y" mapping to true.
                        // It sends the rebuilt times only when the picker was moved; otherwise the
                        // row's original time strings go back unchanged.
                        if (mSetTimeOpen.equals("y")) {

                            if (isSetTimerChange) {
                                setUpdataKTimer(Integer.parseInt(mSettimerId), startTD, endTD, weeks, true);
                            } else {

                                setUpdataKTimer(Integer.parseInt(mSettimerId), mStartTime, mEdntTime, weeks, true);
                            }

                        } else {
                            if (isSetTimerChange) {

                                setUpdataKTimer(Integer.parseInt(mSettimerId), startTD, endTD, weeks, false);
                            } else {
                                setUpdataKTimer(Integer.parseInt(mSettimerId), mStartTime, mEdntTime, weeks, false);

                            }
                        }
                    } else {
                        mRoomListPopupWindow.dismiss();
                        // New timers are always created enabled.
                        setKTimer(timerId, startTD, endTD, weeks, true);


                    }
                } else {

                    BaseUitls.showShortToast(context, "信息不全");

                }


                break;
            default:


        }

    }


    /**
     * 获取设备状态
     */
    private void getDeviceSatet(int userid, int deviceId) {
        // The request body sends the device id under the key devid.
        final Map<String, Object> maps = new HashMap<>();
        String access_token = BaseUitls.getString(this, "access_token", "");
        maps.put("userid", userid);
        maps.put("devid", deviceId);

        String url = "http://api.smart-home.example:8084/api/dev/getState";
        X3HttpUtils.getInstance().postFromHead(url, maps, access_token, new X3HttpUtils.X3HttpCallBack() {


            @Override
            public void onSucess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    // Only errCode 0 carries a usable state; other codes show errDesc. A body that
                    // does not parse as this JSON is only printed through printStackTrace.
                    if (errCode == 0) {
                        mDevState = jsonObject.getInt("state");
                        Log.i("NNN", "状态 " + mDevState + "---------------------");
                        if (mDevState == 0) {
                            iv_dev_contol.setImageResource(R.mipmap.k_device_close_andy);
                        } else {
                            iv_dev_contol.setImageResource(R.mipmap.k_device_open_andy);
                        }
                    } else {
                        BaseUitls.showShortToast(context, errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                // A failure is only logged, so mDevState stays 3 and the switch keeps showing the
                // toast.
                Log.i("NNN", "f  " + s);

            }
        });

    }


    /**
     * 开关设备
     */
    private void controlDeviceOpen(final int devState) {

        Log.i("NNN", devState + " " + "进来 ");
        Map<String, Object> maps = new HashMap<>();
        String access_token = BaseUitls.getString(this, "access_token", "");
        maps.put("userid", mUserid);
        maps.put("devid", mDeviceId);
        // is_status carries the wanted state, 0 or 1, as chosen in onClick.
        maps.put("is_status", devState);

        X3HttpUtils.getInstance().postFromHead("http://api.smart-home.example:8084/api/dev/doSwitch", maps, access_token, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", "开关接陈宫" + errCode + " " + errDesc);
                    if (errCode == 0) {

                        // After a successful switch, an event is posted on the RxBus under
                        // CommonUtils.RXBUS_HOME_UPDATA_TYPE for its subscribers.
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE,new RxsUtils("3", ""));

                        // The local state and icon change only after the server accepts, and they
                        // use the requested value rather than one read from the response.
                        mDevState = devState;
                        Log.i("NNN", mDevState + " " + "结束 ");
                        if (mDevState == 0) {
                            iv_dev_contol.setImageResource(R.mipmap.k_device_close_andy);
                        } else {
                            iv_dev_contol.setImageResource(R.mipmap.k_device_open_andy);
                        }
                    } else {
                        BaseUitls.showShortToast(context, errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String s) {
                // On failure the state and icon stay as they were.
                Log.i("NNN", "f2  " + s);

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen resumes, so a timer added in KInfoActivity appears when the
        // user comes back.
        getTimeList();
    }

    /**
     * listview定时列表
     */
    private void getTimeList() {
        Map<String, Object> maps = new HashMap<>();
        String access_token = BaseUitls.getString(this, "access_token", "");
        maps.put("userid", mUserid);
        maps.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://api.smart-home.example:8084/api/dev/getTimerList", maps, access_token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                Gson gson = new Gson();
                // Parsed with Gson into KTimeList. rsp is logged before errCode is checked, so
                // this path expects rsp in every response body.
                KTimeList kTimeList = gson.fromJson(s, KTimeList.class);
                List<KTimeList.RspBean> rsp = kTimeList.getRsp();
                Log.i("NNN", "rsp " + rsp.toString());
                int errCode = kTimeList.getErrCode();
                String errDesc = kTimeList.getErrDesc();

                if (errCode == 0) {
                    // An empty list swaps the list for the no-data image. Unlike getTimeList2,
                    // this method also switches that visibility back when rows exist.
                    if (rsp.size() == 0) {
                        iv_no_data.setVisibility(View.VISIBLE);
                        swip.setVisibility(View.INVISIBLE);
                    } else {
                        iv_no_data.setVisibility(View.INVISIBLE);
                        swip.setVisibility(View.VISIBLE);
                        adapter.mDeviceUp(rsp);
                    }
                } else {
                    BaseUitls.showShortToast(context, errDesc);
                }
            }

            @Override
            public void onFail(String s) {
                Log.i("NNN", "f  " + s);

            }
        });

    }


    /**
     * 定时选择弹窗
     */
    private void showListBottonWindow(String startTime, String endTime) {
        // Each call inflates a new popup and rebinds the checkbox, label and button fields to it,
        // so addWeeks and the confirm handler always read the popup shown last.
        View popView = LayoutInflater.from(this).inflate(R.layout.k_pop_timer, null);


        TimePicker timePicker = (TimePicker) popView.findViewById(R.id.kk_timepicker);
        // The picker reports hours 0 to 23, the same range that Calendar.set receives in the
        // confirm handler.
        timePicker.setIs24HourView(true);               //打开24小时

        //周
        weeks_one_check = (CheckBox) popView.findViewById(R.id.kk_dialog_weeks_one);
        weeks_two_check = (CheckBox) popView.findViewById(R.id.kk_dialog_weeks_two);
        weeks_three_check = (CheckBox) popView.findViewById(R.id.kk_dialog_weeks_three);
        weeks_four_check = (CheckBox) popView.findViewById(R.id.kk_dialog_weeks_four);
        weeks_five_check = (CheckBox) popView.findViewById(R.id.kk_dialog_weeks_five);
        weeks_six_check = (CheckBox) popView.findViewById(R.id.kk_dialog_weeks_six);
        weeks_seven_check = (CheckBox) popView.findViewById(R.id.kk_dialog_weeks_seven);


        tv_start = (TextView) popView.findViewById(R.id.tv_start);
        tv_start.setText(startTime);
        tv_end = (TextView) popView.findViewById(R.id.tv_end);
        tv_end.setText(endTime);

        re_time_left_bg = (RelativeLayout) popView.findViewById(R.id.re_time_left_bg);
        re_time_left_bg.setOnClickListener(this);

        re_time_right_bg = (RelativeLayout) popView.findViewById(R.id.re_time_right_bg);
        re_time_right_bg.setOnClickListener(this);

        btn_sure = (RelativeLayout) popView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);


        // Each change marks the timer as edited and stores the time in the side chosen by isStart
        // (false means start, true means end). The label is written without zero padding, so 7 and
        // 5 show as 7:5.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                isSetTimerChange = true;
                Log.i("NNN", hourOfDay + " " + minute);
                if (isStart) {
                    tv_end.setText(hourOfDay + ":" + minute);
                    endhour = hourOfDay;
                    endminute = minute;
                } else {
                    tv_start.setText(hourOfDay + ":" + minute);
                    beginhour = hourOfDay;
                    beginminute = minute;
                }
            }
        });


        mRoomListPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mRoomListPopupWindow.setFocusable(true);
        // A background together with focus lets the popup close on outside touches and on back,
        // which fires the dismiss listener below.
        mRoomListPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mRoomListPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        mRoomListPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // Dims the activity window to 0.7 alpha while the popup is open; the dismiss listener
        // restores 1.0.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mRoomListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = HomeDeviceInfoActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                HomeDeviceInfoActivity.this.getWindow().setAttributes(lp);

            }
        });
    }


    /**
     * 设置的周期
     */
    private String addWeeks() {
        // Builds the repeat string from the seven checkboxes in a fixed order: weeks_seven gives
        // 1, weeks_one 2, and so on up to weeks_six 7. For example, ticking weeks_seven and
        // weeks_two yields "1,3".
        List<String> list = new ArrayList<>();
        if (weeks_seven_check.isChecked()) {
            list.add("1");
        }
        if (weeks_one_check.isChecked()) {
            list.add("2");
        }

        if (weeks_two_check.isChecked()) {
            list.add("3");
        }
        if (weeks_three_check.isChecked()) {
            list.add("4");
        }
        if (weeks_four_check.isChecked()) {
            list.add("5");
        }

        if (weeks_five_check.isChecked()) {
            list.add("6");
        }
        if (weeks_six_check.isChecked()) {
            list.add("7");
        }

        //未选任何一天
        if (!weeks_seven_check.isChecked() && !weeks_one_check.isChecked() &&
                !weeks_two_check.isChecked() && !weeks_three_check.isChecked()
                && !weeks_four_check.isChecked() && !weeks_five_check.isChecked()
                && !weeks_six_check.isChecked()) {
            // With nothing ticked the list holds "0", so it is never empty and the comma removal
            // below always has a character to delete.
            list.add("0");

        }

        StringBuilder sb = new StringBuilder();
        for (String w : list) {
            sb.append(w + ",");

        }
        // Drops the comma appended after the last value.
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }


    /**
     * 设置定时器
     */
    private void setKTimer(int timerId, final String openTime, final String closeTime, final String weeks, boolean timerEnable) {

        // setUpdataKTimer and setUpdataKTimerCheckBox build the same body as this one: open and
        // close are always enabled, and timerEnable carries the on/off flag.
        Map<String, Object> maps = new HashMap<>();
        String access_token = BaseUitls.getString(this, "access_token", "");
        maps.put("userid", mUserid);
        maps.put("devid", mDeviceId);
        maps.put("timerId", timerId);           //定时ID
        maps.put("timerEnable", timerEnable);
        maps.put("openEnable", true);
        maps.put("openTime", openTime);
        maps.put("closeEnable", true);
        maps.put("closeTime", closeTime);
        maps.put("repeat", weeks);

        String url = "http://api.smart-home.example:8084/api/dev/setTimerTask";
        X3HttpUtils.getInstance().postFromHead(url, maps, access_token, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", "成功 " + errCode + " " + errDesc);
                    if (errCode == 0) {
                        BaseUitls.showShortToast(context, getResources().getString(R.string.xpower_add_sucess));
                        // After an add, the list is shown with its spinner running even if it was
                        // hidden as empty; getTimeList2 then fills it and stops the spinner.
                        iv_no_data.setVisibility(View.INVISIBLE);
                        swip.setVisibility(View.VISIBLE);
                        swip.setRefreshing(true);
                        getTimeList2();


                    } else {
                        BaseUitls.showShortToast(context, errDesc);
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
     * 更新列表
     */
    private void getTimeList2() {
        // Same request as getTimeList, used after swipes, adds and edits. It only replaces the
        // adapter data and does not switch the no-data image.
        Map<String, Object> maps = new HashMap<>();
        String access_token = BaseUitls.getString(this, "access_token", "");
        maps.put("userid", mUserid);
        maps.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://api.smart-home.example:8084/api/dev/getTimerList", maps, access_token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                // Stops the spinner before parsing, so it ends even when the server returns an
                // error code.
                swip.setRefreshing(false);
                Gson gson = new Gson();
                KTimeList kTimeList = gson.fromJson(s, KTimeList.class);
                List<KTimeList.RspBean> rsp = kTimeList.getRsp();
                Log.i("NNN", "K的定时列表 " + s);
                int errCode = kTimeList.getErrCode();
                String errDesc = kTimeList.getErrDesc();
                if (errCode == 0) {
                    adapter.mDeviceUp(rsp);
                } else {
                    BaseUitls.showShortToast(context, errDesc);
                }
            }

            @Override
            public void onFail(String s) {
                swip.setRefreshing(false);
                Log.i("NNN", "f  " + s);

            }
        });

    }


    /**
     * 更新定时器
     */
    private void setUpdataKTimer(int timerId, String openTime, final String closeTime, final String weeks, boolean timerEnable) {

        Map<String, Object> maps = new HashMap<>();
        String access_token = BaseUitls.getString(this, "access_token", "");
        maps.put("userid", mUserid);
        maps.put("devid", mDeviceId);
        maps.put("timerId", timerId);           //定时ID
        maps.put("timerEnable", timerEnable);
        maps.put("openEnable", true);
        maps.put("openTime", openTime);
        maps.put("closeEnable", true);
        maps.put("closeTime", closeTime);
        maps.put("repeat", weeks);

        String url = "http://api.smart-home.example:8084/api/dev/setTimerTask";
        X3HttpUtils.getInstance().postFromHead(url, maps, access_token, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", "成功 " + errCode + " " + errDesc);
                    // The edit flags are cleared whenever the server answers, whether with success
                    // or an error code; success reloads the whole list.
                    isShow = false;
                    isSetTimerChange = false;
                    if (errCode == 0) {
                        BaseUitls.showShortToast(context, getResources().getString(R.string.xpower_alter_sucess));
                        Log.i("NNN", mSetTimeBolean + "----------------mSetTimeBolean-----------");
                        getTimeList2();


                    } else {
                        BaseUitls.showShortToast(context, errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String s) {
                // A network failure clears the edit flags the same way, so the next popup starts
                // as if unedited.
                isShow = false;
                isSetTimerChange = false;
                Log.i("NNN", "f  " + s);

            }
        });
    }


    /**
     * 删除定时器
     */

    public void removeTimeList(final String timerId, final int pos) {
        Map<String, Object> maps = new HashMap<>();
        String access_token = BaseUitls.getString(this, "access_token", "");
        maps.put("userid", mUserid);
        maps.put("devid", mDeviceId);
        maps.put("timerId", timerId);           //定时ID

        X3HttpUtils.getInstance().postFromHead("http://api.smart-home.example:8084/api/dev/removeTimerTask", maps, access_token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    if (errCode == 0) {
                        // Only the local row at pos is removed; the list is not fetched again.
                        adapter.removeDev(pos);
                        BaseUitls.showShortToast(HomeDeviceInfoActivity.this, getResources().getString(R.string.xpower_delete_sucess));
                    } else {
                        BaseUitls.showShortToast(HomeDeviceInfoActivity.this, errDesc);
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
     * 变更定时器
     */
    private void setUpdataKTimerCheckBox(int timerId, String openTime, String closeTime, final String weeks, boolean timerEnable) {

        Map<String, Object> maps = new HashMap<>();
        String access_token = BaseUitls.getString(this, "access_token", "");
        maps.put("userid", mUserid);
        maps.put("devid", mDeviceId);
        maps.put("timerId", timerId);           //定时ID
        maps.put("timerEnable", timerEnable);
        maps.put("openEnable", true);
        maps.put("openTime", openTime);
        maps.put("closeEnable", true);
        maps.put("closeTime", closeTime);
        maps.put("repeat", weeks);

        String url = "http://api.smart-home.example:8084/api/dev/setTimerTask";
        X3HttpUtils.getInstance().postFromHead(url, maps, access_token, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", "成功 " + errCode + " " + errDesc);
                    isShow = false;
                    isSetTimerChange = false;
                    if (errCode == 0) {
                        Log.i("NNN", mSetTimeBolean + "----------------mSetTimeBolean-----------");
                        // Applies the toggle saved in onItemBtnClick to that row instead of
                        // reloading the list; an error code leaves the adapter row as it was.
                        adapter.addUpdataCheckBoxSetTime(mSetTimePostion, mSetTimeBolean);


                    } else {
                        BaseUitls.showShortToast(context, errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String s) {
                isShow = false;
                isSetTimerChange = false;
                Log.i("NNN", "f  " + s);

            }
        });
    }


    /**
     * 选择国际化
     */
    public void setLange() {

        // Only "en" and "zh" change the locale; any other saved value leaves the current
        // configuration in place.
        String language = BaseUitls.getAppLanguage(this);
        if (language.equals("en")) {
            setLocale(Locale.US);
        } else if (language.equals("zh")) {
            setLocale(Locale.SIMPLIFIED_CHINESE);
        }

    }


    /**
     * 设置国际化
     */
    public void setLocale(Locale mlocale) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();// 获得设置对象
        // Writes the locale into the Resources configuration, applies it with the current display
        // metrics, and then saves the choice through BaseUitls.
        config.locale = mlocale;
        resources.updateConfiguration(config, dm);
        BaseUitls.saveLanguageSetting(this, mlocale);
    }


}
