/*
 * Mutable static strings, so code can replace the keys at run time.
 */
package com.ixvavia.feel;

/**
 * Settings: the offerwall SDK keys (placeholders).
 */
public class AdKeys {
    public static String ironSourceKey = "ironsource-app-key";
    public static String tapjoyKey = "tapjoy-sdk-key";
}
