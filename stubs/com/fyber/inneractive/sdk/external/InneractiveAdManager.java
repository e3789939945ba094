// Stand-in for the Fyber Marketplace SDK: the app only reads its version.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    /**
     * A fixed word here, where Fyber returns its SDK version.
     */
    public static String getVersion() {
        return "standin";
    }
}
