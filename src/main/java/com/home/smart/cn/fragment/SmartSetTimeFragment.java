/*
 * Shows one device's timer tasks and lets the user add, edit, enable or disable, and delete them,
 * sending each change to a remote timer service. initView reads the user and device ids from
 * stored preferences, wires the list adapter's callbacks, sizes the popup from the screen height
 * and loads the list; initData then attaches pull-to-refresh and the add button. The popup built
 * by showListBottonWindow shares fields with its listeners and with the request callbacks: isShow
 * picks edit versus create, isStart picks which time the picker writes, and isSetTimerChange
 * records whether the picker moved. Successful edits and creates reload the list through
 * getTimeList2, while deletes and toggles change only the affected row in the adapter.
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

import org.json.JSONException;
import org.json.JSONObject;

public class SmartSetTimeFragment extends BaseNoLoadFragment {
    /**
     * True when the popup was opened from an existing row (edit) and false when it was opened from
     * the add button (create); the confirm handler branches on it, and the update callbacks set it
     * back to false.
     */
    private boolean isShow;
    private TextView tv_start, tv_end;
    private SwipeRefreshLayout swip;
    private RelativeLayout btn_dev_time, btn_sure, re_time_left_bg, re_time_right_bg;
    private ImageView iv_no_data;
    private CheckBox weeks_seven_check, weeks_one_check, weeks_two_check, weeks_three_check, weeks_four_check, weeks_five_check, weeks_six_check;
    private PopupWindow mRoomListPopupWindow;
    private View view;
    private ListView kk_TimerList;
    private KTimeListAdapter adapter;
    private CheckBox time_beginCheck, time_endCheck;
    /**
     * Starts false, so the picker writes the start time; showListBottonWindow's tabs flip it, and
     * each path that opens the popup resets it to false first.
     */
    private boolean isStart = false;
    /**
     * mSetTimeBolean holds the checked state from the last row toggle and is applied to that row
     * once the server accepts it; isSetTimerChange turns true on any picker move and decides
     * whether an edit sends the picked times or the row's stored ones.
     */
    private boolean mSetTimeBolean, isSetTimerChange;
    /**
     * mSetTimePostion is the row index of the last toggle; mDeviceId and mUserid are sent with
     * every request this fragment makes.
     */
    private int mSetTimePostion, mDeviceId, mUserid;
    /**
     * Identity, enable flag ("y" means enabled) and stored open and close times of the row being
     * edited, filled in by onItemClick.
     */
    private String mSettimerId, mSetTimeOpen, mStartTime, mEdntTime;
    /**
     * Hour and minute of the start and end time the confirm button sends; first taken from the
     * popup's initial text, then overwritten by the picker.
     */
    private int beginhour, beginminute, endhour, endminute;
    /**
     * Popup height in pixels, computed once in initView.
     */
    int height;

    @Override
    protected int setContentView() {
        return R.layout.frag_k2_timer;
    }

    @Override
    protected void initView() {
        // The content view is kept after the first lookup, so a later initView call finds its
        // widgets in the same view.
        if (view == null) {
            view = getContentView();
        }
        // Both ids are parsed as int, so a stored value that is not a whole number throws
        // NumberFormatException here.
        mUserid = Integer.parseInt(BaseUitls.getString(getActivity(), "userid", "0"));
        mDeviceId = Integer.parseInt(BaseUitls.getString(getActivity(), "deviceidd", "0"));
        swip = (SwipeRefreshLayout) view.findViewById(R.id.swip);
        kk_TimerList =(ListView) view.findViewById(R.id.kk_timerList);
        iv_no_data = (ImageView) view.findViewById(R.id.iv_no_data);
        btn_dev_time = (RelativeLayout) view.findViewById(R.id.btn_dev_time);
        adapter = new KTimeListAdapter(getActivity(), new KTimeListAdapter.Callback() {
            @Override
            public void onItemClick(int Postions, KTimeList.RspBean timeListbean) {
                Log.i("NNN", Postions + " 电控");
                // A tap opens the popup in edit mode with the start tab active; the row's stored
                // times are kept so they can be sent back unchanged if the picker is never
                // touched.
                isStart = false;
                isShow = true;
                mSettimerId = timeListbean.getTimerId();
                mSetTimeOpen = timeListbean.getTimerEnable();
                mStartTime = timeListbean.getOpenTime();
                mEdntTime = timeListbean.getCloseTime();
                // The converted strings become the popup's initial text and are parsed again by
                // BaseUitls.getHourMinute, so they must be in the form that method reads.
                String addstr=BaseUitls.getSplit(mStartTime);
                String addends=BaseUitls.getSplit(mEdntTime);
                showListBottonWindow(addstr, addends);
            }

            @Override
            public void onItemLongClick(int Postions, KTimeList.RspBean timeListbean) {
                // Copied into final locals so the confirm listener of the dialog can read them.
                final String mTimerId = timeListbean.getTimerId();
                final int Position=Postions;
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示")
                        .setContentText("您需要删除这条记录吗")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // Deletion happens only after the user confirms, and the position
                                // lets the success callback remove that single row without
                                // reloading the list.
                                removeTimeList(mTimerId,Position);
                            }
                        })
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }

            @Override
            public void onItemBtnClick(int Postions, boolean isChecked, KTimeList.RspBean timeListbean) {
                Log.i("NNN", isChecked + "---------------------------chceckBo");
                // The timer id arrives as a string and is parsed here; a value that is not numeric
                // throws before any request is sent.
                int timerId = Integer.parseInt(timeListbean.getTimerId());
                String opentime = timeListbean.getOpenTime();
                String closetime = timeListbean.getCloseTime();
                String repeat = timeListbean.getRepeat();
                // Sends the row's own times and repeat days unchanged, so the toggle alters only
                // the enable flag.
                setUpdataKTimerCheckBox(timerId, opentime, closetime, repeat, isChecked);
                // The success callback of setUpdataKTimerCheckBox reads these two fields when the
                // response arrives, so they must hold this toggle's position and state at that
                // time.
                mSetTimePostion=Postions;
                mSetTimeBolean=isChecked;
            }
        });
        kk_TimerList.setAdapter(adapter);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Scales the height by 684/1280 of the screen, then subtracts 3; for example 1920 pixels
        // gives 1920*684 = 1313280, divided by 1280 is 1026, so height is 1023. Multiplying first
        // keeps the integer division from losing the fraction.
        height = ( metrics.heightPixels * 684) / 1280 - 3;
        // The first load uses getTimeList, which also switches between the empty image and the
        // list.
        getTimeList();
    }

    @Override
    protected void initData() {
        Log.i("NNN","KSetTimeFragment---------------------------");
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh uses getTimeList2, which stops the spinner but does not show or hide the
                // empty image.
                getTimeList2();
            }
        });
        btn_dev_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add mode: isShow false makes confirm create a new timer, and both times start at
                // "00:00".
                isStart = false;
                isShow = false;
                showListBottonWindow("00:00", "00:00");
            }
        });
    }
    @Override
    public void onResume() {
        // Only logs; the list is not reloaded when the fragment resumes.
        super.onResume();
        Log.i("NNN","    KSetTimeFragment onResume");
    }

    /**
     * Builds a new popup on every call and rebinds the shared widget fields, so addWeeks and the
     * listeners below always read the popup that is showing now.
     */
    private void showListBottonWindow(String startText, String endText) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.k_pop_timer, null);
        TimePicker t_timepicker = (TimePicker)inflate.findViewById(R.id.kk_timepicker);
        // 24-hour mode makes hourOfDay run 0 to 23, which matches the HH pattern used when
        // confirming.
        t_timepicker.setIs24HourView(true);
        weeks_one_check = (CheckBox) inflate.findViewById(R.id.kk_dialog_weeks_one);
        weeks_two_check = (CheckBox) inflate.findViewById(R.id.kk_dialog_weeks_two);
        weeks_three_check = (CheckBox) inflate.findViewById(R.id.kk_dialog_weeks_three);
        weeks_four_check = (CheckBox) inflate.findViewById(R.id.kk_dialog_weeks_four);
        weeks_five_check = (CheckBox) inflate.findViewById(R.id.kk_dialog_weeks_five);
        weeks_six_check = (CheckBox) inflate.findViewById(R.id.kk_dialog_weeks_six);
        weeks_seven_check = (CheckBox) inflate.findViewById(R.id.kk_dialog_weeks_seven);
        tv_start = (TextView) inflate.findViewById(R.id.tv_start);
        tv_start.setText(startText);
        tv_end = (TextView) inflate.findViewById(R.id.tv_end);
        tv_end.setText(endText);
        // Index 0 of each result is taken as the hour and index 1 as the minute.
        int[] begin = BaseUitls.getHourMinute(startText);
        int[] finish = BaseUitls.getHourMinute(endText);
        beginhour = begin[0];
        beginminute = begin[1];
        endhour = finish[0];
        endminute = finish[1];
        re_time_left_bg = (RelativeLayout) inflate.findViewById(R.id.re_time_left_bg);
        // The left tab selects the start time and the right tab the end time; each click sets
        // isStart and swaps the two backgrounds.
        re_time_left_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = false;
                re_time_left_bg.setBackgroundResource(R.mipmap.t_timer_check_press);
                // re_time_right_bg is assigned further down, but this listener runs only on a
                // click, after the whole method has finished.
                re_time_right_bg.setBackgroundResource(R.mipmap.t_timer_check_nomal);
            }
        });
        re_time_right_bg = (RelativeLayout) inflate.findViewById(R.id.re_time_right_bg);
        re_time_right_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                re_time_right_bg.setBackgroundResource(R.mipmap.t_timer_check_press);
                re_time_left_bg.setBackgroundResource(R.mipmap.t_timer_check_nomal);
            }
        });
        btn_sure = (RelativeLayout) inflate.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("NNN", beginhour + " " + beginminute + " " + endhour + " " + endminute);
                // Both times are placed on today's date with seconds set to 0; for example begin
                // hour 7 and minute 5 formats as today's date followed by "07:05:00". The end time
                // is not checked against the start time.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, day, beginhour, beginminute, 0);
                long beginl = cal.getTimeInMillis();
                Calendar caln = Calendar.getInstance();
                caln.set(year, month, day, endhour, endminute, 0);
                long endn = caln.getTimeInMillis();
                SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String beginStr = formart.format(beginl);
                String endStr = formart.format(endn);
                String weeksStr = addWeeks();
                Log.i("NNN", "确定  " + beginStr + " " + endStr + " " + weeksStr+" "+isSetTimerChange);
                // Goes on only if getEmptyDis accepts all three strings and weeksStr is not "0",
                // the value addWeeks returns when no weekday is ticked; otherwise a toast is shown
                // and the popup stays open.
                if (!(BaseUitls.getEmptyDis(beginStr) && BaseUitls.getEmptyDis(endStr) && BaseUitls.getEmptyDis(weeksStr) && !(weeksStr.equals("0")))) {
                    BaseUitls.showShortToast(getContext(), "信息不全");
                } else {
                    // Edit mode keeps the row's enable state ("y" gives true). If the picker never
                    // moved, the row's stored open and close times are sent back instead of
                    // today's formatted ones, so only the repeat days change.
                    if (isShow) {
                        mRoomListPopupWindow.dismiss();
                        if (mSetTimeOpen.equals("y")) {
                            if(isSetTimerChange){
                                setUpdataKTimer(Integer.parseInt(mSettimerId), beginStr, endStr, weeksStr, true);
                            }else{
                                setUpdataKTimer(Integer.parseInt(mSettimerId), mStartTime, mEdntTime, weeksStr, true);
                            }
                        } else {
                           if(isSetTimerChange){
                               setUpdataKTimer(Integer.parseInt(mSettimerId), beginStr, endStr, weeksStr, false);
                           }else{
                               setUpdataKTimer(Integer.parseInt(mSettimerId), mStartTime, mEdntTime, weeksStr, false);
                           }
                        }
                    } else {
                        // Create mode sends timer id 0 and enables the new timer straight away.
                        mRoomListPopupWindow.dismiss();
                        setKTimer(0, beginStr, endStr, weeksStr, true);
                    }
                }
            }
        });
        t_timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Any picker move marks the times as changed, and that mark also sends the time
                // that was not touched, taken from its initial text.
                isSetTimerChange=true;
                String mins = String.valueOf(minute);
                // Only the minute is padded: hour 9 and minute 5 show as "9:05", while the fields
                // keep the raw ints 9 and 5.
                if(mins.length()==1){
                    mins="0"+mins;
                }
                Log.i("NNN", hourOfDay + " " + minute+" minsff"+mins);
                // isStart is true while the end-time tab is selected
                if (isStart) {
                    tv_end.setText(hourOfDay + ":" + mins);
                    endhour = hourOfDay;
                    endminute = minute;
                } else {
                    tv_start.setText(hourOfDay + ":" + mins);
                    beginhour = hourOfDay;
                    beginminute = minute;
                }
            }
        });
        // Uses the height computed in initView. Making the popup focusable and giving it a
        // background drawable lets it take key input and close on a touch outside.
        mRoomListPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mRoomListPopupWindow.setFocusable(true);
        mRoomListPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mRoomListPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        mRoomListPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to 0.7 while the popup is open; the dismiss listener below sets
        // it back to 1, whether the popup closes through confirm or through an outside touch.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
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
    // Day codes: Sunday is "1", Monday "2" ... Saturday "7"; "0" when no day is selected
    private String addWeeks() {
        // For example, Monday and Wednesday ticked give "2,4". Because "0" is added when nothing
        // is ticked, the list is never empty and deleteCharAt never runs on an empty builder.
        List<String> mlist = new ArrayList<>();
        if (weeks_seven_check.isChecked()) {
            mlist.add("1");
        }
        if (weeks_one_check.isChecked()) {
            mlist.add("2");
        }
        if (weeks_two_check.isChecked()) {
            mlist.add("3");
        }
        if (weeks_three_check.isChecked()) {
            mlist.add("4");
        }
        if (weeks_four_check.isChecked()) {
            mlist.add("5");
        }
        if (weeks_five_check.isChecked()) {
            mlist.add("6");
        }
        if (weeks_six_check.isChecked()) {
            mlist.add("7");
        }
        if (!weeks_seven_check.isChecked() && !weeks_one_check.isChecked() && !weeks_two_check.isChecked() && !weeks_three_check.isChecked() && !weeks_four_check.isChecked() && !weeks_five_check.isChecked() && !weeks_six_check.isChecked()) {
            mlist.add("0");
        }
        StringBuilder sb = new StringBuilder();
        for (String str : mlist) {
            sb.append(str+",");
        }
        // Removes the comma left after the last code.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
    /**
     * Saves changes to an existing timer with both open and close always enabled; on success it
     * shows a toast and reloads the whole list.
     */
    private void setUpdataKTimer(int timerId, String opentime, String closetime, String repeat, boolean isChecked) {
        Map<String, Object> params = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        params.put("userid", mUserid);
        params.put("devid", mDeviceId);
        params.put("timerId", timerId);
        params.put("timerEnable", isChecked);
        params.put("openEnable", true);
        params.put("openTime", opentime);
        params.put("closeEnable", true);
        params.put("closeTime", closetime);
        params.put("repeat", repeat);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/setTimerTask", params, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", "成功 " + errCode + " " + errDesc);
                    // The flags are reset only after both keys parse, so a JSONException thrown
                    // earlier leaves isShow and isSetTimerChange as they were.
                    isShow=false;
                    isSetTimerChange=false;
                    if (errCode == 0) {
                        BaseUitls.showShortToast(getActivity(), "修改成功");
                        Log.i("NNN",mSetTimeBolean+"----------------mSetTimeBolean-----------");
                        getTimeList2();
                    } else {
                        BaseUitls.showShortToast(getActivity(), errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String errorMsg) {
                isShow=false;
                isSetTimerChange=false;
                Log.i("NNN", "f  " + errorMsg);
            }
        });
    }
    /**
     * Sends the same request as setUpdataKTimer, but for a new timer, and leaves the popup flags
     * untouched.
     */
    private void setKTimer(int timerId, String opentime, String closetime, String repeat, boolean isChecked) {
        Map<String, Object> params = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        params.put("userid", mUserid);
        params.put("devid", mDeviceId);
        params.put("timerId", timerId);
        params.put("timerEnable", isChecked);
        params.put("openEnable", true);
        params.put("openTime", opentime);
        params.put("closeEnable", true);
        params.put("closeTime", closetime);
        params.put("repeat", repeat);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/setTimerTask", params, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", "成功 " + errCode + " " + errDesc);
                    if (errCode == 0) {
                        BaseUitls.showShortToast(getActivity(), "添加成功");
                        // The list may have been hidden as empty, so it is shown again and the
                        // spinner started; getTimeList2 stops the spinner when its reply comes
                        // back.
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
            public void onFail(String errorMsg) {
                Log.i("NNN", "f  " + errorMsg);
            }
        });
    }
    /**
     * Reloads the list for refreshes and after create or edit, replacing all adapter data with the
     * server's list.
     */
    private void getTimeList2() {
        Map<String, Object> params = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        params.put("userid", mUserid);
        params.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/getTimerList", params, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                // The spinner is stopped on both success and failure so it never keeps spinning
                // after a reply.
                swip.setRefreshing(false);
                Gson s = new Gson();
                KTimeList TimeList = s.fromJson(result, KTimeList.class);
                List<KTimeList.RspBean> rsp = TimeList.getRsp();
                Log.i("NNN", "K的定时列表 " + result);
                int errCode = TimeList.getErrCode();
                String errDesc = TimeList.getErrDesc();
                if (errCode == 0) {
                    adapter.mDeviceUp(rsp);
                } else {
                    BaseUitls.showShortToast(getActivity(), errDesc);
                }
            }
            @Override
            public void onFail(String errorMsg) {
                swip.setRefreshing(false);
                Log.i("NNN", "f  " + errorMsg);
            }
        });
    }
    /**
     * Deletes one timer by its string id and, on success, removes the row at position from the
     * adapter instead of fetching the list again.
     */
    public void removeTimeList(String getTimerId,final int position) {
        Map<String, Object> params = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        params.put("userid", mUserid);
        params.put("devid", mDeviceId);
        params.put("timerId", getTimerId);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/removeTimerTask", params, token, new X3HttpUtils.X3HttpCallBack() {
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
            public void onFail(String errorMsg) {
                Log.i("NNN", "f  " + errorMsg);
            }
        });
    }
    /**
     * Sends the same request as setUpdataKTimer but, on success, updates only the toggled row
     * through the adapter, with no toast and no reload.
     */
    private void setUpdataKTimerCheckBox(int timerId, String opentime, String closetime, String repeat, boolean isChecked) {
        Map<String, Object> params = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        params.put("userid", mUserid);
        params.put("devid", mDeviceId);
        params.put("timerId", timerId);
        params.put("timerEnable", isChecked);
        params.put("openEnable", true);
        params.put("openTime", opentime);
        params.put("closeEnable", true);
        params.put("closeTime", closetime);
        params.put("repeat", repeat);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/setTimerTask", params, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", "成功 " + errCode + " " + errDesc);
                    isShow=false;
                    isSetTimerChange=false;
                    if (errCode == 0) {
                        Log.i("NNN",mSetTimeBolean+"----------------mSetTimeBolean-----------");
                        // Uses the position and state that onItemBtnClick stored, not values
                        // carried in the reply.
                        adapter.addUpdataCheckBoxSetTime(mSetTimePostion,mSetTimeBolean);
                    } else {
                        BaseUitls.showShortToast(getActivity(), errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String errorMsg) {
                isShow=false;
                isSetTimerChange=false;
                Log.i("NNN", "f  " + errorMsg);
            }
        });
    }
    /**
     * The first load: when the server returns an empty list, the placeholder image is shown and
     * the list is hidden; otherwise the list is shown and filled.
     */
    private void getTimeList() {
        Map<String, Object> params = new HashMap<>();
        String token = BaseUitls.getString(getActivity(), "access_token", "");
        params.put("userid", mUserid);
        params.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/getTimerList", params, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                Log.i("NNN", "rsp  kaishi onResume  " + result);
                Gson s = new Gson();
                KTimeList TimeList = s.fromJson(result, KTimeList.class);
                List<KTimeList.RspBean> rsp = TimeList.getRsp();
                Log.i("NNN", "rsp " + rsp.toString());
                int errCode = TimeList.getErrCode();
                String errDesc = TimeList.getErrDesc();
                if (errCode == 0) {
                    // Only this loader switches to the placeholder; getTimeList2 passes an empty
                    // list straight to the adapter.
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
            public void onFail(String errorMsg) {
                Log.i("NNN", "f  " + errorMsg);
            }
        });
    }
}
