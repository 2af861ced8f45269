/*
 * Edits a camera's alarm hours with two number pickers. initLayout takes sid and the current start
 * and end from the extras, and initView turns those strings into picker values with toHour. The
 * save button checks that start is before end, sends the hours through the camera SDK and returns
 * them as strings. Back closes the screen without setting a result.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.solrinor.camera.control.ITHKDeviceManager;

/**
 * Alarm time window of one camera (sid), in whole hours from 0 to 24. Saving sends the window to
 * the camera and returns it to SolrinorAlarmSetActivity with result code 10 and the extras
 * "alarmStartTime" and "alarmEndTime".
 */
public class SolrinorSetTimeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back, rl_add;
    private TextView tv_fu_title;
    private NumberPicker np_start, np_end;
    private Button btn_sure;
    private ITHKDeviceManager ithkDeviceManager;
    /**
     * Start and end arrive as strings and go back as strings; they are ints only while in the
     * pickers.
     */
    private String sid, alarmStartTime, alarmEndTime;

    @Override
    protected int initLayout() {
        Bundle bundle = getIntent().getExtras();
        sid = bundle.getString("sid");
        alarmStartTime = bundle.getString("alarmStartTime");
        alarmEndTime = bundle.getString("alarmEndTime");
        return R.layout.activity_solrinor_set_time;
    }

    @Override
    protected void initView() {
        ithkDeviceManager = new ITHKDeviceManager(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setVisibility(View.INVISIBLE);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(R.string.xpower_i_bao_police));
        np_start = (NumberPicker) findViewById(R.id.np_start);
        np_start.setMinValue(0);
        np_start.setMaxValue(24);
        // A start that cannot be read falls back to 0, and an end to 24, which gives the whole
        // day.
        np_start.setValue(toHour(alarmStartTime, 0));
        np_end = (NumberPicker) findViewById(R.id.np_end);
        np_end.setMinValue(0);
        np_end.setMaxValue(24);
        np_end.setValue(toHour(alarmEndTime, 24));
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumes() {

    }

    /**
     * The hour of a time given as "8" or "08:00"; the default when there is none.
     */
    private int toHour(String time, int defaultHour) {
        // When getEmptyDis rejects time, the default is returned without parsing.
        if (!BaseUitls.getEmptyDis(time)) {
            return defaultHour;
        }
        // Example: "08:00" is cut to "08" and parsed as 8; "17" is parsed as it is; "ab" fails to
        // parse and gives the default.
        String hour = time.contains(":") ? time.substring(0, time.indexOf(':')) : time;
        try {
            return Integer.parseInt(hour.trim());
        } catch (NumberFormatException e) {
            return defaultHour;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_sure:
                int start = np_start.getValue();
                int end = np_end.getValue();
                // Equal hours are refused as well. Example: start 22 and end 6 is refused, so a
                // window cannot run past midnight.
                if (start >= end) {
                    BaseUitls.showShortToast(this, getResources().getString(R.string.screen_alarm_time_error));
                    break;
                }
                // No listener is set for this call here, so the result is returned without waiting
                // for the camera.
                ithkDeviceManager.setAlarmTimeForSid(sid, start, end);
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // Returned in the same string form this screen reads, so toHour can read them
                // again next time.
                bundle.putString("alarmStartTime", String.valueOf(start));
                bundle.putString("alarmEndTime", String.valueOf(end));
                data.putExtras(bundle);
                // Result code 10 is used instead of RESULT_OK.
                setResult(10, data);
                finish();
                break;
        }
    }
}
