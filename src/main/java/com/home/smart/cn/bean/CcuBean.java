package com.home.smart.cn.bean;

/**
 * Reply of the central unit request sent with appId/appKey headers; it is handed to the caller as
 * parsed, and no caller reads its fields.
 */
public class CcuBean {
}
