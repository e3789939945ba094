// Stand-in for SafeDK's DexBridge: SafeDK watches the ad SDKs from here; there is nothing to
// watch in this build.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
