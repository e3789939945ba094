/*
 * Deprecated no-op ad that is also its own listener: showAd and every callback do nothing, it is
 * never ready, and its source and type are null. The static videoAdFactory holds the factory
 * passed to VideoAdLoader.setAdFactory.
 */
package ads.video;

@Deprecated
public class LegacyVideoAd extends BaseVideoAd implements VideoAdListener {
    public static VideoAdFactory videoAdFactory;

    protected LegacyVideoAd() {
        super(null, null);
    }

    @Override
    public void showAd() {
    }

    @Override
    public String fetchSourceName() {
        // A null source makes isAvailable report false.
        return null;
    }

    @Override
    public String getAdType() {
        return null;
    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public void onLoaded(BaseVideoAd ad) {
    }

    @Override
    public void onError(BaseVideoAd ad, int code, String message) {
    }

    @Override
    public void onShown(BaseVideoAd ad) {
    }

    @Override
    public void onImpression(BaseVideoAd ad) {
    }

    @Override
    public void onClosed(BaseVideoAd ad) {
    }

    @Override
    public void onRewarded(BaseVideoAd ad) {
    }

    @Override
    public void onClicked(BaseVideoAd ad) {
    }
}
