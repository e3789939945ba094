// Stand-in for the InMobi SDK: the app only reads its version.
package com.inmobi.sdk;

public class InMobiSdk {
    /**
     * A fixed word here, where InMobi returns its SDK version.
     */
    public static String getVersion() {
        return "standin";
    }
}
