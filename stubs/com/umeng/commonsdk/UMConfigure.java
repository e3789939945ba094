// Stand-in for Umeng's UMConfigure: no analytics server here; each call is printed to stdout.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        System.out.println("UMConfigure init " + appKey + "|" + channel + "|" + deviceType);
    }

    /**
     * Both switches are empty here, while in Umeng's SDK they turn encryption and logging on or
     * off.
     */
    public static void setEncryptEnabled(boolean enabled) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
