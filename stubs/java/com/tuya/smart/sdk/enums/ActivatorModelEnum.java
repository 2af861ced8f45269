/* Stand-in for Tuya's cloud SDK ActivatorModelEnum (not served here): provisioning modes. */
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ
}
