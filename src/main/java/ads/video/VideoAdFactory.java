/*
 * Abstract hook that builds a BaseVideoAd from an activity, an int and a name.
 */
package ads.video;

import android.app.Activity;

public abstract class VideoAdFactory {
    public abstract BaseVideoAd create(Activity activity, int i, String name);
}
