package ads.video;

/**
 * Every query reports no ad, and every callback is ignored.
 */
@Deprecated
public class LegacyVideoAd extends BaseVideoAd implements VideoAdListener {
    /**
     * Set through VideoAdLoader.setAdFactory.
     */
    public static VideoAdFactory videoAdFactory;

    /**
     * Passes null activity and id, so the fields taken from the base constructor stay null.
     */
    protected LegacyVideoAd() {
        super(null, null);
    }

    @Override // ads.video.BaseVideoAd
    public void showAd() {
    }

    @Override // ads.video.BaseVideoAd
    public String fetchSourceName() {
        return null;
    }

    @Override // ads.video.BaseVideoAd
    public String getAdType() {
        return null;
    }

    @Override // ads.video.BaseVideoAd
    public boolean isAdReady() {
        return false;
    }

    @Override // ads.video.VideoAdListener
    public void onLoaded(BaseVideoAd ad) {
    }

    @Override // ads.video.VideoAdListener
    public void onError(BaseVideoAd ad, int code, String message) {
    }

    @Override // ads.video.VideoAdListener
    public void onShown(BaseVideoAd ad) {
    }

    @Override // ads.video.VideoAdListener
    public void onImpression(BaseVideoAd ad) {
    }

    @Override // ads.video.VideoAdListener
    public void onClosed(BaseVideoAd ad) {
    }

    @Override // ads.video.VideoAdListener
    public void onRewarded(BaseVideoAd ad) {
    }

    @Override // ads.video.VideoAdListener
    public void onClicked(BaseVideoAd ad) {
    }
}
