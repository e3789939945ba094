/*
 * Builds per-network loaders for MultiAdLoader and view wrappers for AdManager.loadAd.
 */
package ads2;

import android.content.Context;
import android.view.View;

public abstract class AdFactory {
    public abstract AdLoader createLoader(Context context, int index, String id, boolean cacheable);
    public abstract AdView createView(AdManager manager, View adView, boolean cacheable);
}
