/*
 * Callbacks for each step of a video ad's life, each passed the ad that raised it.
 */
package ads.video;

public interface VideoAdListener {
    void onLoaded(BaseVideoAd ad);

    void onError(BaseVideoAd ad, int code, String message);

    void onShown(BaseVideoAd ad);

    void onImpression(BaseVideoAd ad);

    void onClosed(BaseVideoAd ad);

    void onRewarded(BaseVideoAd ad);

    void onClicked(BaseVideoAd ad);
}
