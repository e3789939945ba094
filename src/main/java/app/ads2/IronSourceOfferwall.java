/*
 * Wires an IronSource offerwall into the BaseAd lifecycle. load sets App.UID as the user ID,
 * initializes the SDK for the offerwall unit with AdKeys.ironSourceKey and attaches a listener.
 * show displays the wall only when one is ready. prepare is called only from show, while the
 * listener calls finish both when the wall opens and when it closes.
 */
package app.ads2;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ixvavia.feel.AdKeys;
import com.ixvavia.feel.App;

import adbase.BaseAd;
import codec.Decoder;

public class IronSourceOfferwall extends BaseAd {

    public IronSourceOfferwall(Activity activity) {
        super(activity);
    }

    @Override
    public void load() {
        // diagnostic text is built but never output
        Decoder.decode(new byte[]{}, "");
        String message = Decoder.decode(new byte[]{}, "") + App.UID;
        // The user ID is set before init, so initialization already has it.
        IronSource.setUserId(App.UID);
        IronSource.init(activity, AdKeys.ironSourceKey, IronSource.AD_UNIT.OFFERWALL);
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallAvailable(boolean b) {
                Decoder.decode(new byte[]{}, "");
                String message = Decoder.decode(new byte[]{}, "") + b;
            }

            @Override
            public void onOfferwallOpened() {

                // finish runs as soon as the wall opens, and onOfferwallClosed calls it again.
                finish();
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                Decoder.decode(new byte[]{}, "");
                String message = Decoder.decode(new byte[]{}, "") + ironSourceError.getErrorMessage();
            }

            @Override
            public boolean onOfferwallAdCredited(int i, int i1, boolean b) {
                // Every credit is answered with false, whatever the amounts or the flag.
                return false;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onOfferwallClosed() {
                finish();
            }
        });
    }

    @Override
    public void show() {
        // With no offerwall available, show does nothing: prepare is skipped and nothing is
        // displayed.
        if (IronSource.isOfferwallAvailable()) {
            prepare();

            IronSource.showOfferwall();
        }
    }
}
