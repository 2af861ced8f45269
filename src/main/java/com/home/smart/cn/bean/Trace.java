package com.home.smart.cn.bean;

/**
 * An entry of a time line; the alarm screens only keep empty lists of it.
 */
public class Trace {
}
