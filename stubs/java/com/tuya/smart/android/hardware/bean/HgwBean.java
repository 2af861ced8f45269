/* Stand-in for Tuya's cloud SDK HgwBean (not served here): a gateway; no caller reads its content. */
package com.tuya.smart.android.hardware.bean;

public class HgwBean {
}
