// Stand-in for the Unity Ads SDK: the app only reads its version.
package com.unity3d.ads;

public class UnityAds {
    /**
     * A fixed word here, where Unity Ads returns its SDK version.
     */
    public static String getVersion() {
        return "standin";
    }
}
