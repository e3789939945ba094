/*
 * Shared base for single-value events: it stores a name and a value and writes both into a flat
 * JSON object.
 */
package payload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event of a name and one value.
 */
abstract class ValueEvent extends EventData {
  private final String name;
  private final Object value;

  ValueEvent(String name, Object value) {
    this.name = name;
    this.value = value;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    // A null name or value leaves its key out.
    return new JSONObject().put("name", name).put("value", value);
  }
}
