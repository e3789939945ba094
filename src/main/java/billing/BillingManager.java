/*
 * Wraps a Play Billing BillingClient for one activity. The constructor connects right away. A
 * successful connection sets ready and setupResponseCode, and later requests reconnect through
 * runWhenReady after a disconnect. querySkuDetails fills skuDetailsMap, and purchaseSku needs that
 * cache to launch a flow. Every purchase update, whether live or replayed from history by
 * queryPurchases, goes through onPurchasesUpdated and then handlePurchase. There a purchased
 * subscription is acknowledged and anything else is consumed, and each success reaches
 * BillingCallback.onPurchaseVerified.
 */
package billing;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles many of the complexities of in-app billing.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Cache of SkuDetails keyed by sku, written from query callbacks. Every read and write
     * synchronizes on the map itself.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Purchases whose acknowledge or consume call succeeded. It is cleared before a restored
     * purchase list is replayed.
     */
    private final Set<Purchase> verifiedPurchases = new HashSet<>();
    private final Activity activity;
    private final BillingCallback listener;
    /**
     * Stays -1 until the first setup result arrives. BillingViewModel reads any value above -1 as
     * "setup finished" and 0 as success.
     */
    private int setupResponseCode = -1;
    private BillingClient billingClient;
    /**
     * Set true on a successful connection and false on disconnect. runWhenReady reconnects while
     * it is false.
     */
    private boolean ready;

    /**
     * Creates a new BillingManager.
     *
     * @param activity the host Activity
     * @param listener the callback for billing events
     */
    public BillingManager(final Activity activity, final BillingCallback listener) {
        BillingLog.log(TAG, "Creating Billing client.");
        this.activity = activity;
        this.listener = listener;
        // setListener(this) routes every purchase update from the client to onPurchasesUpdated.
        this.billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();

        BillingLog.log(TAG, "Starting setup.");
        // The Runnable runs only when setup returns 0. A failed connection never calls
        // onSetupSuccess.
        startSetup(new Runnable() {
            @Override
            public void run() {
                listener.onSetupSuccess();
                BillingLog.log(TAG, "Setup successful. Querying inventory.");
            }
        });
    }

    /**
     * Runs the command at once when connected. Otherwise it starts a new connection and runs the
     * command only if that setup succeeds; on failure the command is dropped with no callback.
     */
    private void runWhenReady(Runnable command) {
        if (ready) {
            command.run();
        } else {
            startSetup(command);
        }
    }

    private static final String TAG = "BillingManager";

    /**
     * Handle a result from querying of purchases and report an updated list to the listener.
     */
    private void onQueryPurchasesFinished(Purchase.PurchasesResult result) {
        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if (billingClient == null || result.getResponseCode() != 0) {
            BillingLog.log(TAG, "Billing client was null or result code (" + result.getResponseCode()
                    + ") was bad - quitting");
            return;
        }

        BillingLog.log(TAG, "Query inventory was successful.");

        // Update the purchases inventory with new list of purchases
        verifiedPurchases.clear();
        // Replays the restored list with a synthetic OK result. Restored purchases then pass
        // through handlePurchase exactly like live ones, and the callback also receives
        // onPurchaseResponse(0).
        onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), result.getPurchasesList());
    }

    @Override
    public void onPurchasesUpdated(BillingResult responseCode, @Nullable List<Purchase> purchases) {
        int code = responseCode.getResponseCode();
        // The raw response code is reported before any purchase is handled, for every outcome
        // including cancellation.
        listener.onPurchaseResponse(code);
        // An OK result with a null list matches neither of the first two branches and falls
        // through to the final log.
        if (code == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (code == 1) {
            BillingLog.log(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
            Toast.makeText(activity, "Canceled", Toast.LENGTH_SHORT).show();
        } else {
            BillingLog.log(TAG, "onPurchasesUpdated() got unknown resultCode: " + code + responseCode.getDebugMessage());
        }
    }

    private void handlePurchase(final Purchase purchase) {
        String billingTag = BillingState.billingTag;
        purchase.getSku();

        BillingLog.log(TAG, String.format("handlePurchase: isAcknowledged=%b, getPurchaseState=%d, json=%s",
                purchase.isAcknowledged(),
                purchase.getPurchaseState(),
                purchase.getOriginalJson()));

        // Only purchases in the purchased state are handled
        if (purchase.getPurchaseState() != 1) {
            // Pending or unspecified purchases return here with no acknowledgement, consumption or
            // callback.
            return;
        }

        // Subscriptions are acknowledged so they stay owned. One-time items are consumed, so they
        // can be bought again.
        if (isSubscription(purchase)) {
            // acknowledge purchase
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    // The purchase is recorded and reported only on success. A failed
                    // acknowledgement produces no callback at all.
                    if (billingResult.getResponseCode() == 0) {
                        verifiedPurchases.add(purchase);
                        listener.onPurchaseVerified(purchase);
                    }
                }
            });
        } else {
            // consume purchase
            ConsumeParams params =
                    ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(params, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    // Same rule as for acknowledgement: only a successful consume reaches
                    // onPurchaseVerified.
                    if (billingResult.getResponseCode() == 0) {
                        verifiedPurchases.add(purchase);
                        listener.onPurchaseVerified(purchase);
                    }
                }
            });
        }
        // Runs as soon as the asynchronous request is issued, before its callback has returned.
        BillingLog.log(TAG, "Got a verified purchase: " + purchase + " Signature：" + purchase.getSignature() + purchase.getPurchaseToken());
    }

    public boolean areSubscriptionsSupported() {
        // "subscriptions" is the BillingClient.FeatureType.SUBSCRIPTIONS string. Any non-zero code
        // counts as unsupported.
        BillingResult billingResult = billingClient.isFeatureSupported("subscriptions");
        if (billingResult.getResponseCode() != 0) {
            BillingLog.log(TAG, "areSubscriptionsSupported() got an error response: " + billingResult.getResponseCode());
        }
        return billingResult.getResponseCode() == 0;
    }

    /**
     * Clean up the billing utility.
     */
    public void destroy() {
        BillingLog.log(TAG, "Destroying the manager.");
        // The client is ended and cleared only when it reports ready. A client that is not
        // connected keeps its reference.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public int getSetupResponseCode() {
        return setupResponseCode;
    }

    /**
     * Returns an empty string when the sku is absent or maps to null, so callers can't tell "not
     * loaded" from an empty price.
     */
    public String getSkuPrice(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getPrice();
                }
            }
            return "";
        }
    }

    public String getSkuTitle(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getTitle();
                }
            }
            return "";
        }
    }

    boolean isSetupSuccessful() {
        return setupResponseCode == 0;
    }

    /**
     * 是否为订阅类
     */
    public boolean isSubscription(Purchase purchase) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(purchase.getSku())) {
                // Cached details decide the type: "subs" or "inapp". Without cached details, the
                // sku prefix decides. For example, an uncached "subs_monthly" is acknowledged as a
                // subscription, while an uncached "coins_100" is consumed.
                return TextUtils.equals(skuDetailsMap.get(purchase.getSku()).getType(), "subs");
            }
            return purchase.getSku().startsWith("subs_");
        }
    }

    /**
     * Start a purchase flow
     */
    public boolean startPurchaseFlow(SkuDetails skuDetails) {
        // Returns false without opening any UI when the last setup did not return 0.
        if (!isSetupSuccessful()) {
            return false;
        }

        // A true result means only that the flow opened. The purchase outcome arrives later
        // through onPurchasesUpdated.
        BillingFlowParams purchaseParams =
                BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();

        // Launch the billing flow
        return billingClient.launchBillingFlow(activity, purchaseParams).getResponseCode() == 0;
    }

    public boolean purchaseSku(String sku) {
        synchronized (skuDetailsMap) {
            // An sku that was never returned by querySkuDetails can't be bought and returns false.
            // The map lock stays held while the flow launches.
            if (!skuDetailsMap.containsKey(sku)) return false;
            return startPurchaseFlow(skuDetailsMap.get(sku));
        }
    }

    /**
     * Queries the purchase history of the given type and handles the results.
     *
     * @param type "inapp" or "subs"
     */
    public void queryPurchases(final String type) {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                // Subscriptions are only queried when the feature is supported
                if (type.equals("subs")) {
                    // A subscription query on a device without subscription support ends here
                    // silently.
                    if (!areSubscriptionsSupported()) {
                        return;
                    }
                }
                billingClient.queryPurchaseHistoryAsync(type, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult responseCode, @Nullable List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                        // Catches failures such as a null record list on an OK result, or JSON
                        // that the Purchase constructor cannot parse. The exception is printed and
                        // the history is skipped.
                        try {
                            if (responseCode.getResponseCode() == 0) {
                                List<Purchase> purchasesList = new ArrayList<>();
                                for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecordList) {
                                    // Rebuilds a Purchase from each history record's JSON and
                                    // signature so that it can go through the same handling as
                                    // live purchases.
                                    Purchase purchase = new Purchase(
                                            purchaseHistoryRecord.getOriginalJson(), purchaseHistoryRecord.getSignature());
                                    purchasesList.add(purchase);
                                }
                                final Purchase.PurchasesResult result = new Purchase.PurchasesResult(responseCode, purchasesList);
                                BillingLog.log(TAG, "onPurchaseHistoryResponse: " + responseCode + " list = " + result.getPurchasesList());
                                onQueryPurchasesFinished(result);
                            } else {
                                String.format("queryPurchaseHistoryAsync responseCode %d: %s",
                                        responseCode.getResponseCode(), responseCode.getDebugMessage());
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * @param itemType "inapp" or "subs"
     * @param skuList the SKUs to query
     * @param listener receives the query result
     */
    public void querySkuDetails(final String itemType, final List<String> skuList, final SkuDetailsResponseListener listener) {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams params =
                        SkuDetailsParams.newBuilder()
                                .setSkusList(skuList)
                                .setType(itemType)
                                .build();

                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                        // The cache is updated only on an OK result with a list, and entries for
                        // the same sku are overwritten. The caller's listener is still invoked on
                        // every response, including errors.
                        if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                            synchronized (skuDetailsMap) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    BillingLog.log(TAG, "querySkuDetailsResult: " + skuDetails);
                                    skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                                }
                            }
                        }
                        listener.onSkuDetailsResponse(billingResult, skuDetailsList);
                    }
                });
            }
        });
    }

    /**
     * Connects the client to the Google Play billing service.
     * Runs the specified Runnable when the client is ready.
     */
    public void startSetup(final Runnable executeOnSetupSuccess) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Order matters here. ready is set, then the Runnable runs, and only then is
                // setupResponseCode updated. Code inside the Runnable therefore sees the previous
                // value, -1 on the first connection, so isSetupSuccessful is false there.
                int _setupResultCode = billingResult.getResponseCode();
                BillingLog.log(TAG, "Setup finished. Response code: " + _setupResultCode);
                if (_setupResultCode == 0) {
                    ready = true;
                    // The billing client is ready.
                    if (executeOnSetupSuccess != null) {
                        executeOnSetupSuccess.run();
                    }
                }
                setupResponseCode = _setupResultCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only ready is cleared. setupResponseCode keeps its last value, so
                // isSetupSuccessful can stay true while the client is disconnected.
                ready = false;
            }
        });
    }

    /**
     * Implemented by BillingViewModel. onPurchaseResponse fires once per update, and
     * onPurchaseVerified fires once per purchase that was acknowledged or consumed.
     */
    public interface BillingCallback {
        void onSetupSuccess();

        /**
         * onPurchasesUpdated的回调
         */
        void onPurchaseResponse(int resultCode);

        void onPurchaseVerified(Purchase purchase);
    }

}
