// Stand-in for the Chartboost SDK: the app only reads its version.
package com.chartboost.sdk;

public class Chartboost {
    /**
     * A fixed word here, where Chartboost returns its SDK version.
     */
    public static String getSDKVersion() {
        return "standin";
    }
}
