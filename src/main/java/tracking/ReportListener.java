/*
 * Receives each duration EventTimer reports, in milliseconds.
 */
package tracking;

import android.content.Context;

import java.util.Map;

// 回调接口
public interface ReportListener {
    void onReport(Context context, String key, Map<String, String> extraData, int duration);
}
