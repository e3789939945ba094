/*
 * Hands each report from the tracking listener to MobclickAgent.onEventValue unchanged.
 */
package com.ixvavia.feel;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import tracking.ReportListener;

import java.util.Map;

class EventReporter implements ReportListener {

    @Override
    public void onReport(Context context, String eventID, Map<String, String> label, int value) {
        MobclickAgent.onEventValue(context, eventID, label, value);
    }
}
