// Stand-in for the Tapjoy SDK: the app only reads its version.
package com.tapjoy;

public class Tapjoy {
    public static String getVersion() {
        return "standin";
    }
}
