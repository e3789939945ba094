/*
 * Splash screen: it waits for App to finish its advertising ID lookup, checks for 200 ms at a
 * time, then opens the next screen once and closes itself.
 */
package com.ixvavia.feel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.safedk.android.utils.Logger;

import codec.Decoder;

import billing.PackageCheck;

public class AppActivity extends Activity {

    private final Handler handler = new Handler();
    private Runnable idfaWaitTask;

    /**
     * Counts polls that found no result; it only grows.
     */
    private int retryCount = 0;
    public AppActivity()
    {
        // Waits for the advertising ID, giving up after 10 tries of 200 ms
        idfaWaitTask = new Runnable() {
            @Override
            public void run() {
                if(!App.isfetchedIDFA)
                {
                    retryCount++;

                    if(retryCount >= 10){
                        // With the first poll posted from onCreate, the tenth empty poll launches
                        // about 2000 ms after start.
                        launchNextScreen();
                    }
                    else {
                        handler.postDelayed(idfaWaitTask, 200);
                    }
                }
                else
                    launchNextScreen();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageCheck.isKnownApp(this);
        if (App.isfetchedIDFA)
        {
            launchNextScreen();
        }
        else
        {
            handler.postDelayed(idfaWaitTask, 200);
        }
    }

    @Override
    protected void onDestroy() {
        // A screen that is left or recreated launches nothing; a recreated one waits anew.
        handler.removeCallbacks(idfaWaitTask);
        super.onDestroy();
    }

    private void launchNextScreen()
    {

        boolean enabled = DeviceUtils.checkStringsEqual();
        // When the device check passes, an implicit intent with a decoded action is limited to
        // this package; otherwise the Unity player screen opens.
        Intent intent = enabled ? new Intent(Decoder.decode(new byte[]{}, "")).setPackage(getPackageName()) : new Intent(this, UnityPlayerActivity.class);
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        startActivity(intent);
        // Removes the splash from the back stack, so Back does not return to it.
        finish();
    }
}
