/*
 * Tells the Unity side about network connectivity whenever the registered broadcast arrives. The
 * constructor registers the receiver with the given context, and each broadcast is turned into
 * "true" or "false" and sent to a Unity object by UnitySendMessage.
 */
package com.ixvavia.feel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.unity3d.player.UnityPlayer;

import codec.Decoder;

import app.util.DebugLog;
import app.util.StoreLinks;

public class FeelNetworkChangedReceiver extends BroadcastReceiver {
        /**
         * Registration happens as a side effect of construction and lasts until it is unregistered
         * with the same context.
         */
        public FeelNetworkChangedReceiver(Context context) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Decoder.decode(new byte[]{}, ""));
            context.registerReceiver(this, intentFilter);
        }

        public void onReceive(Context context, Intent intent) {
            try {

                final boolean isNetworkConnected = StoreLinks.isNetworkConnected(context);
                System.out.println(Decoder.decode(new byte[]{}, "") + isNetworkConnected);
                DebugLog.logWarn(Decoder.decode(new byte[]{}, "") + isNetworkConnected);
                // The flag travels as the string "true" or "false", since UnitySendMessage takes
                // only a string argument.
                UnityPlayer.UnitySendMessage(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""), String.valueOf(isNetworkConnected));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
}
