/*
 * Ad lifecycle event whose JSON carries the SDK, ad type, placement, ad id, event name and revenue
 * under snake_case keys.
 */
package payload;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEvent extends EventData {
  private final String sdk;
  private final String adType;
  private final String adPlace;
  private final String adId;
  private final String event;
  private final double revenue;

  public AdEvent(String sdk, String adType, String adPlace, String adId, String event, float revenue) {
    // Widens the float revenue to double, keeping float rounding: 0.1f becomes
    // 0.10000000149011612.
    this(sdk, adType, adPlace, adId, event, (double) revenue);
  }

  public AdEvent(String sdk, String adType, String adPlace, String adId, String event, double revenue) {
    this.sdk = sdk;
    this.adType = adType;
    this.adPlace = adPlace;
    this.adId = adId;
    this.event = event;
    this.revenue = revenue;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    // JSONObject.put drops a key whose value is null, so a null string leaves its key out; a NaN
    // or infinite revenue makes put throw JSONException.
    return new JSONObject()
            .put("sdk", sdk)
            .put("ad_type", adType)
            .put("ad_place", adPlace)
            .put("ad_id", adId)
            .put("event", event)
            .put("revenue", revenue);
  }
}
