/*
 * Reuses the recording list screen for a camera's alarm messages: it keeps the parent's layout,
 * sid and list helpers, and swaps only the title, the SDK listener and the request. The parent's
 * showList and showError then fill the list or the tip text.
 */
package com.home.smart.cn.ui;

import com.home.smart.cn.R;
import com.solrinor.camera.control.ITHKDeviceManager;
import com.solrinor.camera.control.ITHKStatusListener;

/**
 * Alarm messages of one camera (sid), as the camera SDK lists them: on code 0
 * alarmMessageListJsonChar holds {"alarmList":[{"alarmTime":..,"alarmType":..},..]}.
 */
public class AlarmMessageActivity extends PlayBackListActivity {

    private String devname;

    @Override
    protected int initLayout() {
        devname = getIntent().getExtras().getString("devname");
        return super.initLayout();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_fu_title.setText(devname + " " + getResources().getString(R.string.xpower_i_bao_msg));
    }

    @Override
    protected void initData() {
        ithkDeviceManager = new ITHKDeviceManager(this);
        ithkDeviceManager.setGetAlarmMessageListListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int code) {
                if (code == 0) {
                    // Each row is alarmTime, two spaces, then alarmType.
                    showList(ithkDeviceManager.alarmMessageListJsonChar, "alarmList", "alarmTime", "  ", "alarmType", R.string.screen_no_alarm_message);
                } else {
                    // Code 2 gets its own text. showError checks codes 7 and -1 first, so neither
                    // of these two messages is used for those codes.
                    showError(code, code == 2 ? R.string.itk_AlarmMessage_kIS_ErrorCode : R.string.itk_AlarmMessage_kIS_Error);
                }
            }
        });
        // The listener is registered above first, so it is in place when the SDK reports the list.
        ithkDeviceManager.getAlarmMessageListForSid(sid, 1, 100);
    }
}
