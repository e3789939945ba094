/*
 * Lifecycle callbacks of an AdUnit; MultiAdUnit implements them to combine its sources.
 */
package ads;

public interface AdUnitListener {
    void onShow(AdUnit adUnit);

    void onReady(AdUnit adUnit);

    void onDismiss(AdUnit adUnit);

    void onClose(AdUnit adUnit);

    void onLoaded(AdUnit adUnit);

    void onClick(AdUnit adUnit);
}
