/*
 * Connects to Tapjoy under the app's user ID and, on show, requests and displays content for one
 * placement. load puts App.UID into the connect flags and calls Tapjoy.connect with
 * AdKeys.tapjoyKey. Its connect listener only makes decode calls, so neither outcome leaves state
 * here. show goes on only while Tapjoy.isConnected() is true, then calls prepare and requests
 * placement content. The placement listener calls finish on either request outcome.
 */
package app.ads2;

import android.app.Activity;

import com.ixvavia.feel.AdKeys;
import com.ixvavia.feel.App;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import adbase.BaseAd;
import codec.Decoder;

public class TapjoyAd extends BaseAd {

    public TapjoyAd(Activity activity) {
        super(activity);
    }

    @Override
    public void load() {
        try {
            // Hashtable rejects null keys and values, so a null App.UID makes put throw
            // NullPointerException. The catch below then prints it, and connect is never reached.
            Hashtable<String, String> connectFlags = new Hashtable<>();
            connectFlags.put(Decoder.decode(new byte[]{}, ""), App.UID);

            // diagnostic text is built but never output
            Decoder.decode(new byte[]{}, "");
            String message = Decoder.decode(new byte[]{}, "") + App.UID;
            Decoder.decode(new byte[]{}, "");
            String userMessage = Decoder.decode(new byte[]{}, "") + App.UID;

            // The result of connect arrives only through this listener, and load does not wait for
            // it.
            Tapjoy.connect(activity, AdKeys.tapjoyKey,
                    connectFlags, new TJConnectListener() {
                        @Override
                        public void onConnectSuccess() {

                            Decoder.decode(new byte[]{}, "");
                            Decoder.decode(new byte[]{}, "");

                        }

                        @Override
                        public void onConnectFailure() {
                            Decoder.decode(new byte[]{}, "");
                            Decoder.decode(new byte[]{}, "");

                        }
                    });
        } catch (Exception exception) {
            // Any exception from building the flags or from connect is only printed, so load ends
            // quietly with no retry.
            exception.printStackTrace();

        }
    }

    @Override
    public void show() {
        Decoder.decode(new byte[]{}, "");
        String message = Decoder.decode(new byte[]{}, "") + Tapjoy.isConnected();

        Decoder.decode(new byte[]{}, "");
        String statusMessage = Decoder.decode(new byte[]{}, "") + Tapjoy.isConnected();

        // When not connected, show returns without prepare, so neither prepare nor finish runs for
        // this call.
        if (Tapjoy.isConnected()) {
            prepare();
            // The placement lives only in this local variable, and its request outcome comes back
            // through this listener.
            TJPlacement tjPlacement = Tapjoy.getPlacement( Decoder.decode(new byte[]{}, ""), new TJPlacementListener() {
                    @Override
                    public void onRequestSuccess(TJPlacement tjPlacement) {
                    // finish runs before showContent, and onContentDismiss does not call it.
                    finish();
                    tjPlacement.showContent();
                    }

                    @Override
                    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {

                        Decoder.decode(new byte[]{}, "");
                        String message = Decoder.decode(new byte[]{}, "") + tjError.message;
                        // A failed request also calls finish, so prepare is matched on both
                        // outcomes.
                        finish();
                }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {

                Decoder.decode(new byte[]{}, "");
                Decoder.decode(new byte[]{}, "");
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {

                Decoder.decode(new byte[]{}, "");
                String message = Decoder.decode(new byte[]{}, "") + tjPlacement.getName();
            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {
                Decoder.decode(new byte[]{}, "");
                Decoder.decode(new byte[]{}, "");

            }

            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                Decoder.decode(new byte[]{}, "");
                Decoder.decode(new byte[]{}, "");

            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                Decoder.decode(new byte[]{}, "");

                Decoder.decode(new byte[]{}, "");

            }

            @Override
            public void onClick(TJPlacement tjPlacement) {

            }
        });
            tjPlacement.requestContent();
      }
    }
}
