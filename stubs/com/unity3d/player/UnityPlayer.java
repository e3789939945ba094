// Stand-in for the Unity player: an empty view where the game would run. Every UnitySendMessage is
// recorded in messages and printed to stdout as "UnitySendMessage obj|method|arg"; the game
// handles no input and its lifecycle calls change nothing here.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Every message sent to the game, as "obj|method|arg". */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    public static void UnitySendMessage(String obj, String method, String arg) {
        String message = obj + "|" + method + "|" + arg;
        messages.add(message);
        System.out.println("UnitySendMessage " + message);
    }

    /**
     * Always false here, whereas Unity's player returns whether the game took the event.
     */
    public boolean injectEvent(KeyEvent event) {
        return false;
    }

    public boolean injectEvent(MotionEvent event) {
        return false;
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void lowMemory() {
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void quit() {
    }
}
