/*
 * Per-view callbacks that AdManager sends to its own listener and to the static global one, with
 * the host View attached.
 */
package ads2;

import android.view.View;

public interface AdViewListener {

    void onLoadStarted(View view, AdLoader ad);
    void onEvent(View view, AdLoader ad, Object data, String msg);
    void onLoadFinished(View view, AdLoader ad);
    void onReady(View view, AdLoader ad);
    void onShown(View view, AdLoader ad);
    void onClosed(View view, AdLoader ad);
}
