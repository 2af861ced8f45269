/*
 * Translates numeric status codes into fixed messages using a table filled once in the constructor
 * of a lazily created instance, built with double-checked locking on a volatile field.
 */
package com.raldanor.smarthome.mqtt.protocol;

import android.util.SparseArray;

public class StatusMessages {
    private static volatile StatusMessages instance;
    /**
     * Keys are sparse: 14, 16 and everything from 22 to 299 have no entry and fall through to the
     * default text, while both -1 and 65535 map to the same unknown-error message.
     */
    private StatusMessages() {
        messages.put(0, "成功");
        messages.put(1, "密码错误");
        messages.put(2, "用户不存在");
        messages.put(3, "SESSION过期");
        messages.put(4, "用户已存在");
        messages.put(5, "密码太短");
        messages.put(6, "用户名不能为空");
        messages.put(7, "头信息错误");
        messages.put(8, "Body信息错误");
        messages.put(9, "无授权");
        messages.put(10, "绑定错误");
        messages.put(11, "没有手机号");
        messages.put(12, "验证码不符合");
        messages.put(13, "验证码过期");
        messages.put(15, "超过绑定网关数量上限");
        messages.put(17, "没有用户信息");
        messages.put(18, "Session不符合");
        messages.put(19, "旧密码错误");
        messages.put(20, "用户已在别处登陆");
        messages.put(21, "消息ukey不匹配");
        messages.put(300, "组已存在");
        messages.put(301, "组不存在");
        messages.put(302, "组控制参数错误");
        messages.put(500, "设备不存在");
        messages.put(501, "设备读取异常");
        messages.put(502, "设备离线");
        messages.put(503, "设备控制超时");
        messages.put(504, "设备电量低");
        messages.put(505, "设备控制参数错误");
        messages.put(506, "未发现新设备");
        messages.put(507, "设备已存在");
        messages.put(508, "PM2.5不存在");
        messages.put(509, "温度传感器不存在");
        messages.put(510, "烟雾探测不存在");
        messages.put(511, "可燃气体不存在");
        messages.put(512, "水浸不存在");
        messages.put(513, "门磁不存在");
        messages.put(514, "红外不存在");
        messages.put(515, "SOS不存在");
        messages.put(516, "设备已添加");
        messages.put(1000, "场景已存在");
        messages.put(1001, "场景数量过多");
        messages.put(1002, "场景不存在");
        messages.put(1003, "场景参数错误");
        messages.put(1004, "场景时间条件冲突");
        messages.put(1005, "场景非法");
        messages.put(2000, "不支持的命令");
        messages.put(2001, "空对象");
        messages.put(2002, "网关挂起，正在停止中");
        messages.put(2003, "网关正在启动");
        messages.put(2005, "验证码的session超时");
        messages.put(2006, "修改分组错误");
        messages.put(2007, "网关离线");
        messages.put(2008, "没有网关");
        messages.put(2009, "网关名已存在");
        messages.put(2010, "设备名已存在");
        messages.put(2011, "不支持的json协议版本");
        messages.put(2012, "不支持的消息号");
        messages.put(2013, "APP与网关版本不一致");
        messages.put(2014, "已经绑定过该网关");
        messages.put(-1, "未知错误");
        messages.put(65535, "未知错误");
    }
    public static StatusMessages getInstance() {
        if (instance == null) {
            synchronized (StatusMessages.class) {
                if (instance == null) {
                    instance = new StatusMessages();
                }
            }
        }
        return instance;
    }
    /**
     * The initial capacity is 80, and the constructor adds 62 entries. Field initializers run
     * before the constructor body, so this array exists before the puts above.
     */
    private final SparseArray<String> messages = new SparseArray<>(80);

    /**
     * Looks the code up twice, once to test for null and once to return the value, so an undefined
     * code such as 14 returns the fixed fallback string.
     */
    public String getMessage(int code) {
        return messages.get(code) == null ? "Status未定义" : messages.get(code);
    }
}
