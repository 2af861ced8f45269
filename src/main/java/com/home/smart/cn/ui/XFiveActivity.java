package com.home.smart.cn.ui;

/**
 * X series light / USB socket (device types 7, 8, 40): the same screen as the X series switch's
 * (XDevContorlActivity), on/off through the cloud and the device's timers.
 */
public class XFiveActivity extends XDevContorlActivity {
}
