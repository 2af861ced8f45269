/*
 * Shows a device's list of timers and lets the user add, edit, enable or disable, and delete them,
 * each through a POST to a timer service. Rows come from getTimeList on first load and
 * getTimeList2 on pull-to-refresh; taps on rows go through the adapter callbacks set up in
 * initView. Adding and editing share one bottom popup built by showListBottonWindow; the isShow,
 * isStart, isSetTimerChange and begin/end hour and minute fields carry the popup's state between
 * the tap that opens it and the confirm button that sends the request. After a successful request
 * the list is either reloaded from the server or patched in place.
 */
package com.home.smart.cn.fragment;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.home.smart.cn.base.BaseNoLoadFragment;
import com.home.smart.cn.bean.KTimeList;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * K的定时界面
 */

public class KSetTimeFragment extends BaseNoLoadFragment {

    /**
     * Pull-to-refresh container for the timer list; hidden while the empty-state image is shown.
     */
    private SwipeRefreshLayout swip;
    private View view;
    /**
     * beginhour/beginminute/endhour/endminute hold the times picked in the popup, reset to 0 for a
     * new timer and taken from the row when editing.
     */
    private int mUserid, mDeviceId, beginhour, beginminute, endhour, endminute;
    private ListView kk_TimerList;
    private KTimeListAdapter adapter;
    private ImageView iv_no_data;
    /**
     * Separate inflation of the same layout, used only as the anchor view passed to
     * showAtLocation.
     */
    private View parent;
    private PopupWindow mRoomListPopupWindow;
    private RelativeLayout btn_dev_time, btn_sure, re_time_left_bg, re_time_right_bg;
    private TextView tv_start, tv_end;
    /**
     * Chooses which time the picker writes: false writes the start time, true writes the end time.
     */
    private boolean isStart = false;
    int height;
    private CheckBox time_beginCheck, time_endCheck, weeks_one_check, weeks_two_check, weeks_three_check, weeks_four_check, weeks_five_check,
            weeks_six_check, weeks_seven_check;
    /**
     * True when the popup edits an existing row, false when it adds a new timer; the confirm
     * button branches on it.
     */
    private boolean isShow;
    /**
     * Id, enable flag ("y" means on) and raw open/close strings of the row being edited, as sent
     * by the server.
     */
    private String mSettimerId;
    private String mStartTime, mSetTimeOpen;
    private String mEdntTime;
    /**
     * Row position and new checked state of the last enable toggle, read back by
     * setUpdataKTimerCheckBox's success handler.
     */
    private int mSetTimePostion;
    private boolean mSetTimeBolean;
    /**
     * Set once the picker moves; without it an edit resends the row's original time strings
     * unchanged.
     */
    private boolean isSetTimerChange;

    @Override
    protected int setContentView() {
        // Inflated only to give the popup a view to attach to; the layout id below is what the
        // base class displays.
        parent = LayoutInflater.from(getActivity()).inflate(R.layout.frag_k2_timer, null);
        return R.layout.frag_k2_timer;
    }

    @Override
    protected void initView() {

        if (view == null) {
            view = getContentView();
        }
        // Both ids come from stored preferences with "0" as the fallback, so a missing key yields
        // 0 rather than an exception, while a non-numeric stored value would throw here.
        mUserid = Integer.parseInt(BaseUitls.getString(getActivity(), "userid", "0"));
        mDeviceId = Integer.parseInt(BaseUitls.getString(getActivity(), "deviceidd", "0"));
        swip = (SwipeRefreshLayout) view.findViewById(R.id.swip);
        kk_TimerList = (ListView) view.findViewById(R.id.kk_timerList);
        iv_no_data = (ImageView) view.findViewById(R.id.iv_no_data);
        btn_dev_time = (RelativeLayout) view.findViewById(R.id.btn_dev_time);
        // The adapter reports three gestures: tap to edit, long press to delete, and the row's
        // toggle to enable or disable.
        adapter = new KTimeListAdapter(getActivity(), new KTimeListAdapter.Callback() {
            @Override
            public void onItemClick(int position, KTimeList.RspBean rspBean) {
                Log.i("NNN", position + " 电控" );
                // Puts the popup in edit mode with the picker writing the start time. The stored
                // strings are trimmed by getSplit and parsed into hour/minute pairs, so confirming
                // without moving the picker keeps the row's own times.
                isStart = false;
                isShow = true;
                mSettimerId = rspBean.getTimerId();
                mSetTimeOpen = rspBean.getTimerEnable();
                mStartTime = rspBean.getOpenTime();
                mEdntTime = rspBean.getCloseTime();
                String start = BaseUitls.getSplit(mStartTime);
                String end = BaseUitls.getSplit(mEdntTime);
                int[] begin = BaseUitls.getHourMinute(start);
                int[] finish = BaseUitls.getHourMinute(end);
                beginhour = begin[0];
                beginminute = begin[1];
                endhour = finish[0];
                endminute = finish[1];
                showListBottonWindow(start, end);
            }

            @Override
            public void onItemLongClick(final int position, KTimeList.RspBean rspBean) {

                // Captured before the dialog opens so the confirm listener deletes the row that
                // was long-pressed.
                final String timerId = rspBean.getTimerId();
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText("温馨提示");
                sweetAlertDialog.setContentText("您需要删除这条记录吗");
                sweetAlertDialog.setConfirmText("确定");
                sweetAlertDialog.setCancelText("取消");
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        removeTimeList( timerId,position);

                    }
                });
                sweetAlertDialog.showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                sweetAlertDialog.show();
            }

            @Override
            public void onItemBtnClick(final int position, boolean isChecked, KTimeList.RspBean rspBean) {
                Log.i("NNN", isChecked + "---------------------------chceckBo");
                // Sends the toggle right away using the row's current times and repeat days; only
                // the enable flag changes.
                setUpdataKTimerCheckBox(Integer.parseInt(rspBean.getTimerId()), rspBean.getOpenTime(),
                        rspBean.getCloseTime(), rspBean.getRepeat(), isChecked);
                // These are assigned after the request is issued; the success handler reads them
                // when it runs, so they must hold this row's values by then.
                mSetTimePostion = position;
                mSetTimeBolean = isChecked;
            }
        });

        kk_TimerList.setAdapter(adapter);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        // Popup height scales a 684-of-1280 proportion to the real screen, minus 3 pixels, using
        // integer division; for a 1920-pixel-high screen 684*1920/1280 = 1026, so height is 1023.
        height = (684 * screenHeight) / 1280 - 3;
        // First load goes through getTimeList, which also switches between the empty image and the
        // list.
        getTimeList();
    }

    @Override
    protected void initData() {
        Log.i("NNN","KSetTimeFragment---------------------------");
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh uses getTimeList2, which stops the spinner and replaces the rows but
                // does not change the empty-image visibility.
                getTimeList2();
            }
        });

        btn_dev_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add mode: clears every field the confirm button reads so values from an earlier
                // edit don't leak into the new timer.
                isStart = false;
                isShow = false;
                isSetTimerChange = false;
                beginhour = 0;
                beginminute = 0;
                endhour = 0;
                endminute = 0;
                showListBottonWindow("00:00", "00:00");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("NNN","    KSetTimeFragment onResume");
    }

    private void showListBottonWindow(String startTime, String endTime) {
        // A fresh popup view is inflated on each open, and the checkbox and text fields are
        // rebound to it, so addWeeks always reads the boxes of the popup currently shown.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.k_pop_timer, null);
        TimePicker tp = (TimePicker) contentView.findViewById(R.id.kk_timepicker);
        // 24-hour mode keeps the hour the picker reports in 0..23, matching the HH pattern used
        // when formatting.
        tp.setIs24HourView(true);
        weeks_one_check = (CheckBox) contentView.findViewById(R.id.kk_dialog_weeks_one);
        weeks_two_check = (CheckBox) contentView.findViewById(R.id.kk_dialog_weeks_two);
        weeks_three_check = (CheckBox) contentView.findViewById(R.id.kk_dialog_weeks_three);
        weeks_four_check = (CheckBox) contentView.findViewById(R.id.kk_dialog_weeks_four);
        weeks_five_check = (CheckBox) contentView.findViewById(R.id.kk_dialog_weeks_five);
        weeks_six_check = (CheckBox) contentView.findViewById(R.id.kk_dialog_weeks_six);
        weeks_seven_check = (CheckBox) contentView.findViewById(R.id.kk_dialog_weeks_seven);
        tv_start = (TextView) contentView.findViewById(R.id.tv_start);
        tv_start.setText(startTime);
        tv_end = (TextView) contentView.findViewById(R.id.tv_end);
        tv_end.setText(endTime);
        //开始anniu
        re_time_left_bg = (RelativeLayout) contentView.findViewById(R.id.re_time_left_bg);
        // Selecting the left tile makes later picker changes update the start time and highlights
        // that tile.
        re_time_left_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStart = false;
                re_time_left_bg.setBackgroundResource(R.mipmap.t_timer_check_press);
                re_time_right_bg.setBackgroundResource(R.mipmap.t_timer_check_nomal);
            }
        });
        //结束anniu
        re_time_right_bg = (RelativeLayout) contentView.findViewById(R.id.re_time_right_bg);
        // Selecting the right tile makes later picker changes update the end time.
        re_time_right_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStart = true;
                re_time_right_bg.setBackgroundResource(R.mipmap.t_timer_check_press);
                re_time_left_bg.setBackgroundResource(R.mipmap.t_timer_check_nomal);
            }
        });

        //确定
        btn_sure = (RelativeLayout) contentView.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i("NNN", beginhour + " " + beginminute + " " + endhour + " " + endminute);
                // Random id in 0..999, used only when a new timer is added; the edit path sends
                // the stored id instead.
                Random random = new Random();
                int i = random.nextInt(1000);
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int ro = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                Calendar beinTime = Calendar.getInstance();
                // Start and end are placed on today's date with seconds set to 0; only hour and
                // minute come from the picker, e.g. 7:05 becomes "yyyy-MM-dd 07:05:00" with
                // today's date.
                beinTime.set(year, ro, day, beginhour, beginminute, 0);
                long beginTime = beinTime.getTimeInMillis();//得到毫秒值开始时间
                Calendar endTime = Calendar.getInstance();
                endTime.set(year, ro, day, endhour, endminute, 0);
                long eTime = endTime.getTimeInMillis();//得到毫秒值结束时间
                // Formats both instants as "yyyy-MM-dd HH:mm:ss", the form sent as openTime and
                // closeTime.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String beinTimeStr = sdf.format(beginTime);
                String endTimeStr = sdf.format(eTime);
                String weezkdays = addWeeks();
                Log.i("NNN", "确定  " + beinTimeStr + " " + endTimeStr + " " + weezkdays+" "+isSetTimerChange);
                boolean empty = BaseUitls.getEmptyDis(beinTimeStr);
                boolean empty1 = BaseUitls.getEmptyDis(endTimeStr);
                boolean empty2 = BaseUitls.getEmptyDis(weezkdays);
                // The request is sent only when getEmptyDis returns true for all three strings;
                // otherwise a "信息不全" toast is shown and the popup stays open.
                if (empty && empty1 && empty2) {
                    //看看星期选择了没有
                    if (!weezkdays.equals("0")) {
                        if (isShow) {
                            mRoomListPopupWindow.dismiss();
                            // An edit keeps the row's current enable state ("y" sends true,
                            // anything else false). It sends the newly formatted times only if the
                            // picker was moved, and otherwise the row's original strings.
                            if (mSetTimeOpen.equals("y")) {
                                if (isSetTimerChange) {
                                    setUpdataKTimer(Integer.parseInt(mSettimerId), beinTimeStr, endTimeStr, weezkdays, true);
                                } else {
                                    setUpdataKTimer(Integer.parseInt(mSettimerId), mStartTime, mEdntTime, weezkdays, true);
                                }
                            } else {
                                if (isSetTimerChange) {
                                    setUpdataKTimer(Integer.parseInt(mSettimerId), beinTimeStr, endTimeStr, weezkdays, false);
                                } else {
                                    setUpdataKTimer(Integer.parseInt(mSettimerId), mStartTime, mEdntTime, weezkdays, false);
                                }
                            }
                        } else {
                            mRoomListPopupWindow.dismiss();
                            // New timers are always created enabled, with the random id.
                            setKTimer(i, beinTimeStr, endTimeStr, weezkdays, true);
                        }
                    } else {
                        BaseUitls.showShortToast(getContext(), "信息不全");
                    }
                } else {
                    BaseUitls.showShortToast(getContext(), "信息不全");
                }


            }
        });
        //时间改变的监听
        tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int i, int i1) {
                // Any picker movement marks the edit as changed, even if the user later sets the
                // original time back.
                isSetTimerChange = true;
                String min = String.valueOf(i1);
                // Pads single-digit minutes, e.g. 5 becomes "05", so the label reads "7:05"; the
                // hour is not padded.
                if (min.length() == 1) {
                    min = "0" + min;
                }
                Log.i("NNN", i + " " + i1 + " minsff" + min);
                if (isStart) {
                    tv_end.setText(i + ":" + min);
                    endhour = i;
                    endminute = i1;
                } else {
                    tv_start.setText(i + ":" + min);
                    beginhour = i;
                    beginminute = i1;
                }

            }
        });

        mRoomListPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Focusable so the popup receives input; with a background drawable set it can also be
        // dismissed by touching outside.
        mRoomListPopupWindow.setFocusable(true);
        mRoomListPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mRoomListPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        mRoomListPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        //这一段代码是在popupwindow中加入背景
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window to 70% while the popup is open; the dismiss listener restores
        // full opacity however the popup closes.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        mRoomListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Builds the comma-separated repeat string from the seven boxes: the seventh box maps to "1"
     * and boxes one to six map to "2" through "7", always in ascending order. For example, box one
     * and box seven ticked gives "1,2".
     */
    private String addWeeks() {
        List<String> datas = new ArrayList<String>();
        if (weeks_seven_check.isChecked()) {
            datas.add("1");
        }
        if (weeks_one_check.isChecked()) {
            datas.add("2");
        }
        if (weeks_two_check.isChecked()) {
            datas.add("3");
        }
        if (weeks_three_check.isChecked()) {
            datas.add("4");
        }
        if (weeks_four_check.isChecked()) {
            datas.add("5");
        }
        if (weeks_five_check.isChecked()) {
            datas.add("6");
        }
        if (weeks_six_check.isChecked()) {
            datas.add("7");
        }
        if (!weeks_seven_check.isChecked() && !weeks_one_check.isChecked() && !weeks_two_check.isChecked() && !weeks_three_check.isChecked() &&
                !weeks_four_check.isChecked() && !weeks_five_check.isChecked() && !weeks_six_check.isChecked()) {
            // "0" is added only when nothing is ticked, so the list is never empty and
            // deleteCharAt below always has a trailing comma to remove.
            datas.add("0");
        }

        StringBuilder sb = new StringBuilder();
        for (String s : datas) {
            sb.append(s + ",");
        }
        //删除最后一个,
        sb.deleteCharAt(sb.length() - 1);
        String s = sb.toString();
        return s;
    }

    //修改
    private void setUpdataKTimer(int timerid, String begin, String end, String weezkdays, boolean isOpen) {
        // Updates an existing timer through setTimerTask; openEnable and closeEnable are always
        // sent as true.
        Map<String, Object> parames = new HashMap<>();
        String userToken = BaseUitls.getString(getActivity(), "access_token", "");
        parames.put("userid", mUserid);
        parames.put("devid", mDeviceId);
        parames.put("timerId", timerid);
        parames.put("timerEnable", isOpen);
        parames.put("openEnable", true);
        parames.put("openTime", begin);
        parames.put("closeEnable", true);
        parames.put("closeTime", end);
        parames.put("repeat", weezkdays);

        X3HttpUtils.getInstance().postFromHead("http://api.example:8084/api/dev/setTimerTask", parames, userToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", "成功 " + errCode + " " + errDesc);
                    // Edit state is cleared only after errCode and errDesc parse; a JSONException
                    // skips the reset.
                    isShow=false;
                    isSetTimerChange=false;
                    if (errCode == 0) {
                        BaseUitls.showShortToast(getActivity(), "修改成功");
                        Log.i("NNN", mSetTimeBolean + "----------------mSetTimeBolean-----------");
                        // On success the whole list is reloaded from the server rather than
                        // patched in place.
                        getTimeList2();
                    } else {
                        BaseUitls.showShortToast(getActivity(), errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String str) {
                // A failed request also leaves edit mode so the next popup starts clean.
                isShow=false;
                isSetTimerChange=false;
                Log.i("NNN", "f  " + str);
            }
        });
    }

    //添加
    private void setKTimer(int timerid, String begin, String end, String weezkdays, boolean isOpen) {
        // Creates a timer through the same setTimerTask endpoint and parameters as an edit; only
        // the id, which here comes from the random number, and the result handling differ.
        Map<String, Object> parames = new HashMap<>();
        String userToken = BaseUitls.getString(getActivity(), "access_token", "");
        parames.put("userid", mUserid);
        parames.put("devid", mDeviceId);
        parames.put("timerId", timerid);
        parames.put("timerEnable", isOpen);
        parames.put("openEnable", true);
        parames.put("openTime", begin);
        parames.put("closeEnable", true);
        parames.put("closeTime", end);
        parames.put("repeat", weezkdays);

        X3HttpUtils.getInstance().postFromHead("http://api.example:8084/api/dev/setTimerTask", parames, userToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", "成功 " + errCode + " " + errDesc);
                    if (errCode == 0) {
                        BaseUitls.showShortToast(getActivity(), "添加成功");
                        // Switches from the empty image to the list and shows the spinner before
                        // reloading, because getTimeList2 does not change visibility itself and
                        // getTimeList2 turns the spinner off when it finishes.
                        iv_no_data.setVisibility(View.INVISIBLE);
                        swip.setVisibility(View.VISIBLE);
                        swip.setRefreshing(true);
                        getTimeList2();

                    } else {
                        BaseUitls.showShortToast(getActivity(), errDesc);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String str) {
                Log.i("NNN", "f  " + str);
            }
        });
    }

    /**
     * Reloads rows for pull-to-refresh and after add or edit; the spinner is stopped on both
     * success and failure.
     */
    private void getTimeList2() {
        Map<String, Object> parames = new HashMap<>();

        final String userToken = BaseUitls.getString(getActivity(), "access_token", "");
        parames.put("userid", mUserid);
        parames.put("devid", mDeviceId);

        X3HttpUtils.getInstance().postFromHead("http://api.example:8084/api/dev/getTimerList", parames, userToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {

                swip.setRefreshing(false);
                Gson gson = new Gson();
                // Gson maps the whole reply into KTimeList; the rows are used only when errCode is
                // 0, otherwise errDesc is shown as a toast.
                KTimeList kTimeList = gson.fromJson(result, KTimeList.class);
                List<KTimeList.RspBean> rsp = kTimeList.getRsp();
                //处理返回的data
                Log.i("NNN", "K的定时列表 " + result);
                int errCode = kTimeList.getErrCode();
                String errDesc = kTimeList.getErrDesc();

                if (errCode == 0) {
                    adapter.mDeviceUp(rsp);
                } else {
                    BaseUitls.showShortToast(getActivity(), errDesc);
                }
            }

            @Override
            public void onFail(String str) {
                swip.setRefreshing(false);
                Log.i("NNN", "f  " + str);
            }
        });
    }

    //删除
    public void removeTimeList(String timerId2,final int position) {
        Map<String, Object> parames = new HashMap<>();

        final String userToken = BaseUitls.getString(getActivity(), "access_token", "");
        parames.put("userid", mUserid);
        parames.put("devid", mDeviceId);
        parames.put("timerId", timerId2);

        X3HttpUtils.getInstance().postFromHead("http://api.example:8084/api/dev/removeTimerTask", parames, userToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    if (errCode == 0) {
                        adapter.removeDev(position);
                        BaseUitls.showShortToast(getActivity(), "恭喜你，删除定时成功");
                    } else {
                        BaseUitls.showShortToast(getActivity(), errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String str) {
                Log.i("NNN", "f  " + str);
            }
        });
    }

    //修改  这是单纯修改checkbox
    private void setUpdataKTimerCheckBox(int timerid, String begin, String end, String weezkdays, boolean isOpen) {
        Map<String, Object> parames = new HashMap<>();
        String userToken = BaseUitls.getString(getActivity(), "access_token", "");
        parames.put("userid", mUserid);
        parames.put("devid", mDeviceId);
        parames.put("timerId", timerid);
        parames.put("timerEnable", isOpen);
        parames.put("openEnable", true);
        parames.put("openTime", begin);
        parames.put("closeEnable", true);
        parames.put("closeTime", end);
        parames.put("repeat", weezkdays);

        X3HttpUtils.getInstance().postFromHead("http://api.example:8084/api/dev/setTimerTask", parames, userToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", "成功 " + errCode + " " + errDesc);
                    // Also clears the popup's edit state, even though the toggle never opens the
                    // popup.
                    isShow=false;
                    isSetTimerChange=false;
                    if (errCode == 0) {
                        Log.i("NNN", mSetTimeBolean + "----------------mSetTimeBolean-----------");
                        // Uses the position and state saved by onItemBtnClick; if another toggle
                        // fires before this reply, those fields hold the newer row's values.
                        adapter.addUpdataCheckBoxSetTime(mSetTimePostion, mSetTimeBolean);
                    } else {
                        BaseUitls.showShortToast(getActivity(), errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String str) {
                isShow=false;
                isSetTimerChange=false;
                Log.i("NNN", "f  " + str);
            }
        });
    }

    //加载这个界面获取列表信息的
    private void getTimeList() {
        Map<String, Object> parames = new HashMap<>();

        final String userToken = BaseUitls.getString(getActivity(), "access_token", "");
        parames.put("userid", mUserid);
        parames.put("devid", mDeviceId);

        X3HttpUtils.getInstance().postFromHead("http://api.example:8084/api/dev/getTimerList", parames, userToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                //相应码需要打印出来
                Log.i("NNN", "rsp " + " kaishi onResume  "+result);
                Gson gson = new Gson();
                KTimeList kTimeList = gson.fromJson(result, KTimeList.class);
                List<KTimeList.RspBean> rsp = kTimeList.getRsp();
                //处理返回的data
                Log.i("NNN", "rsp " + rsp.toString());
                int errCode = kTimeList.getErrCode();
                String errDesc = kTimeList.getErrDesc();

                if (errCode == 0) {
                    // With zero rows the adapter is left as it is and only the empty-state image
                    // is shown.
                    if (rsp.size() == 0) {
                        iv_no_data.setVisibility(View.VISIBLE);
                        swip.setVisibility(View.INVISIBLE);
                    } else {
                        iv_no_data.setVisibility(View.INVISIBLE);
                        swip.setVisibility(View.VISIBLE);
                        adapter.mDeviceUp(rsp);
                    }
                } else {
                    BaseUitls.showShortToast(getActivity(), errDesc);
                }
            }

            @Override
            public void onFail(String str) {
                Log.i("NNN", "f  " + str);
            }
        });
    }
}
