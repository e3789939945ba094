// Stand-in for the AdColony SDK: the app only reads its version.
package com.adcolony.sdk;

public class AdColony {
    /**
     * Always the fixed text standin here, where AdColony's method returns its SDK version.
     */
    public static String getSDKVersion() {
        return "standin";
    }
}
