package com.raldanor.smarthome.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The SDK licence, read from the AUTHORIZED_KEY meta-data of the app's manifest.
 */
public class UCommon {
    public static final String LICENSE_META_DATA = "AUTHORIZED_KEY";

    /**
     * Empty when the manifest has no AUTHORIZED_KEY.
     */
    public static String getLicense(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all.
            Object key = info.metaData == null ? null : info.metaData.get(LICENSE_META_DATA);
            // toString because a numeric manifest value is stored as a number, not a String.
            return key == null ? "" : key.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
