/*
 * Ad that wraps two offerwall providers, both built in the constructor from the same activity.
 * load() starts loading in both, while showing goes through showOfferwall or showTapjoy, each for
 * one provider.
 */
package offerwall;

import android.app.Activity;

import adbase.BaseAd;
import app.ads2.IronSourceOfferwall;
import app.ads2.TapjoyAd;
import codec.Decoder;

public class OfferWall extends BaseAd {

    private IronSourceOfferwall offerwall;

    private TapjoyAd tapjoy;

    public OfferWall(Activity activity) {
        super(activity);
        // Both providers get the activity the base ad was given.
        offerwall = new IronSourceOfferwall(activity);
        tapjoy = new TapjoyAd(activity);
    }

    @Override
    public void load() {
        if (offerwall != null) {
            offerwall.load();
        }
        if (tapjoy != null) {
            tapjoy.load();
        }
    }

    /**
     * Does nothing; a caller must pick a provider with showOfferwall or showTapjoy.
     */
    @Override
    public void show() {

    }

    public void showOfferwall() {
        if (offerwall != null) {
            offerwall.show();
        }
    }
    public void showTapjoy() {
        Decoder.decode(new byte[]{}, "");
        Decoder.decode(new byte[]{}, "");
        if (tapjoy != null) {
            Decoder.decode(new byte[]{}, "");
            Decoder.decode(new byte[]{}, "");
            tapjoy.show();
        } else {
            Decoder.decode(new byte[]{}, "");
            Decoder.decode(new byte[]{}, "");
        }

    }
}
