/*
 * Measures named intervals. start records the current time under a key. stopWithin computes the
 * elapsed milliseconds, removes the key, and reports the duration to the static ReportListener
 * only if it is positive and under the limit. Keys are global, so starting a key again overwrites
 * its earlier start.
 */
package tracking;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EventTimer {

    private static final Map<String, Long> startTimes = new HashMap<>();
    private static ReportListener listener;

    public static void setListener(ReportListener listener) {
        EventTimer.listener = listener;
    }
    /**
     * 停止计时，不限制最大时间
     */
    public static void stop(Context context, String key) {
        stopWithin(context, key, Integer.MAX_VALUE);
    }

    /**
     * 停止计时，并限制最大时间
     */
    public static void stopWithin(Context context, String key, int maxTimeSeconds) {
        synchronized (startTimes) {
            Long startTime = startTimes.get(key);
            if (startTime != null) {
                int duration = (int) (System.currentTimeMillis() - startTime);
                // The limit is in seconds and the duration in milliseconds, e.g. a limit of 5
                // passes 4999 but not 5000. The long product keeps stop's Integer.MAX_VALUE from
                // overflowing.
                if (duration > 0 && duration < maxTimeSeconds * 1000L) {
                    report(context, key, null, duration);
                }
                startTimes.remove(key);
            }
        }
    }

    /**
     * 开始计时
     */
    public static void start(Context context, String key) {
        synchronized (startTimes) {
            startTimes.put(key, System.currentTimeMillis());
        }
    }


    public static void report(Context context, String key, Map<String, String> extraData, int duration) {
        if (listener != null) {
            listener.onReport(context, key, extraData, duration);
        }
    }

}
