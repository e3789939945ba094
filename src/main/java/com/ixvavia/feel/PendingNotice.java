/*
 * A static flag that starts false; clear resets it and isPending reads it, with no locking.
 */
package com.ixvavia.feel;

/**
 * Whether a notice waits to be told to the game when the player comes back; nothing in the app
 * raises one yet.
 */
public class PendingNotice {
    private static boolean pending;

    public static boolean isPending() {
        return pending;
    }

    public static void clear() {
        pending = false;
    }
}
