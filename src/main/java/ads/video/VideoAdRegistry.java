/*
 * Lazily created single registry that keeps one BaseVideoAd per name, built on the activity given
 * to the first init; later init calls are ignored. getAd returns the cached ad, or for a new name
 * creates, stores and returns a DefaultVideoAd.
 */
package ads.video;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.HashMap;

public class VideoAdRegistry {
    @SuppressLint("StaticFieldLeak")
    private static VideoAdRegistry instance;
    private final HashMap<String, BaseVideoAd> ads = new HashMap<>();
    private final Activity activity;

    private VideoAdRegistry(Activity activity) {
        this.activity = activity;
    }

    public static VideoAdRegistry getInstance() {
        return instance;
    }

    public static void init(Activity activity) {
        if (instance == null) {
            instance = new VideoAdRegistry(activity);
        }
    }

    public BaseVideoAd getAd(String name) {
        BaseVideoAd ad;
        if (this.ads.containsKey(name)) {
            ad = this.ads.get(name);
        }
        else {
            ad = new DefaultVideoAd(this.activity, name);
            this.ads.put(name, ad);
        }
        return ad;
    }
}
