// Stand-in for the Facebook SDK's lookup of the application id: the manifest meta-data
// com.facebook.sdk.ApplicationId, or null.
package com.facebook.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utility {
    public static String getMetadataApplicationId(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
