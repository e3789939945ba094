/*
 * Callbacks a loader sends to its single current listener.
 */
package ads2;

public interface AdListener {

    void onLoadStarted(AdLoader ad);
    void onEvent(AdLoader ad, Object data, String msg);
    void onLoadFinished(AdLoader ad);
    void onReady(AdLoader ad);
    void onShown(AdLoader ad);

}
