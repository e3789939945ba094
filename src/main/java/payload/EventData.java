/*
 * Base of all event payloads; subclasses supply only the JSON body.
 */
package payload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event's values; toJson() gives the object that EventReportSocket sends as the event's data.
 */
public abstract class EventData {
  /**
   * May throw, for example on a non-finite number.
   */
  public abstract JSONObject toJson() throws JSONException;
}
