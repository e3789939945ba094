// Stand-in for the Pangle SDK's ad manager: the app only reads its version.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    /**
     * A fixed word here, where Pangle returns its SDK version.
     */
    public String getSDKVersion() {
        return "standin";
    }
}
