/*
 * Robolectric tests of Play billing through BillingFacade. init wires a listener that records
 * details completion, purchase result codes, in-app tokens and subscription tokens into lists, and
 * each test registers its products with PlayConsole first, marking as paid the ones whose purchase
 * should succeed. Queries and purchases finish on the main looper, so each step is followed by
 * idle().
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.PlayConsole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Play billing through BillingFacade, with a listener in UnityPlayerActivity's place, over the
 * billing stand-in. Each test has products of its own, as the store keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Response codes in arrival order: 0 for a paid purchase, 1 for a user cancel, as Play Billing
     * numbers them.
     */
    private final List<Integer> results = new ArrayList<>();
    /**
     * Values passed as purchaseToken; the tests parse them as purchase JSON with a productId.
     */
    private final List<String> purchases = new ArrayList<>();
    /**
     * Subscription payloads, kept apart from in-app ones.
     */
    private final List<String> subscriptions = new ArrayList<>();
    private boolean detailsFinished;
    private Activity activity;

    @Before
    public void init() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingFacade.init(activity, new BillingListener() {
            public void onBillingQueryItemDetailsFinished() {
                detailsFinished = true;
            }

            public void onBillingPurchasesResult(int responseCode) {
                results.add(responseCode);
            }

            public void onBillingIapPurchased(String purchaseToken, String signature) {
                purchases.add(purchaseToken);
            }

            public void onBillingSubscribePurchased(String purchaseToken) {
                subscriptions.add(purchaseToken);
            }
        });
        // Drains the work init posted, so every test starts from a settled facade.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailsFinishThenPriceAndTitleReadBack() {
        PlayConsole.addProduct("gems", "inapp", "$0.99", "100 gems");
        PlayConsole.addProduct("subs_month", "subs", "$4.99", "VIP month");
        // missing has no registered product; its price reads back as an empty string, not null.
        BillingFacade.setSkus(new String[]{"gems", "missing"}, new String[]{"subs_month"});
        // Not ready until the detail queries posted by setSkus have run.
        assertFalse(BillingFacade.isReady());
        idle();
        assertTrue(detailsFinished);
        assertTrue(BillingFacade.isReady());
        assertEquals("$0.99", BillingFacade.getSkuPrice("gems"));
        assertEquals("VIP month", BillingFacade.getSkuTitle("subs_month"));
        assertEquals("", BillingFacade.getSkuPrice("missing"));
    }

    @Test
    public void unpaidPurchaseIsCanceled() {
        PlayConsole.addProduct("coins", "inapp", "$1.99", "coins");
        // A null subscription list is accepted.
        BillingFacade.setSkus(new String[]{"coins"}, null);
        idle();
        BillingFacade.launchPurchase("coins");
        idle();
        // An unpaid product yields code 1, no in-app callback and a Canceled toast.
        assertEquals(Collections.singletonList(1), results);
        assertTrue(purchases.isEmpty());
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidProductIsPurchasedAndRestored() throws Exception {
        PlayConsole.addProduct("gold", "inapp", "$2.99", "gold");
        // Marked paid so the launch succeeds.
        PlayConsole.markPaid("gold");
        BillingFacade.setSkus(new String[]{"gold"}, null);
        idle();
        BillingFacade.launchPurchase("gold");
        idle();
        assertEquals(Collections.singletonList(0), results);
        assertEquals(1, purchases.size());
        // The token argument carries the purchase JSON, so productId reads back as gold.
        assertEquals("gold", new JSONObject(purchases.get(0)).getString("productId"));

        BillingFacade.restorePurchases();
        idle();
        // restorePurchases reports the owned purchase again with the same string, giving two equal
        // entries.
        assertEquals(Arrays.asList(purchases.get(0), purchases.get(0)), purchases);
    }

    @Test
    public void paidSubscriptionIsAcknowledgedWithThePackageName() throws Exception {
        PlayConsole.addProduct("subs_year", "subs", "$29.99", "VIP year");
        PlayConsole.markPaid("subs_year");
        // Subscriptions only: a null in-app list.
        BillingFacade.setSkus(null, new String[]{"subs_year"});
        idle();
        BillingFacade.launchPurchase("subs_year");
        idle();
        assertEquals(1, subscriptions.size());
        JSONObject json = new JSONObject(subscriptions.get(0));
        assertEquals("subs_year", json.getString("productId"));
        // The subscription JSON includes packageName equal to the app's own.
        assertEquals(activity.getPackageName(), json.getString("packageName"));
        // A subscription purchase does not reach the in-app callback.
        assertTrue(purchases.isEmpty());
    }
}
