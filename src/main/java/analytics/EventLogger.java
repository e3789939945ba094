/*
 * A shared singleton that copies each Bundle entry into a HashMap and passes the map, with the
 * event name, to Events.log.
 */
package analytics;

import android.os.Bundle;

import com.appsflyer.events.Events;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands analytics events with a Bundle of parameters on to Events.log.
 */
public class EventLogger {
    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Map<String, Object> values = new HashMap<>();
        // params must be non-null; an empty Bundle logs the event with an empty map.
        for (String key : params.keySet()) {
            values.put(key, params.get(key));
        }
        Events.log(name, values);
    }
}
