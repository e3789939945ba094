/*
 * Named event whose value map becomes a nested JSON object.
 */
package payload;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapEvent extends EventData {
  private final String name;
  private final Map<String, Object> values;

  public MapEvent(String name, Map<String, Object> values) {
    this.name = name;
    this.values = values;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("name", name);
    // A null map becomes an empty object, so the "value" key is always present.
    json.put("value", values == null ? new JSONObject() : new JSONObject(values));
    return json;
  }
}
