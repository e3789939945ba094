// Stand-in for Play Billing's BillingClient, over the products of PlayConsole. It answers on the
// main looper, as the real client does: the connection is OK, a product query answers the
// requested products of that type that exist, and a purchase flow answers OK and then reports
// USER_CANCELED (1) to the purchases listener, as nobody pays here, unless the product is marked
// paid, when it reports the purchase and records it in the history. Consume and acknowledge answer
// OK; the history lists the purchases made.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    /**
     * Only isReady reads this; no call in this stub checks it, while Play Billing answers
     * SERVICE_DISCONNECTED (-1) to queries, purchase flows, consume and acknowledge made before
     * setup finishes.
     */
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Never calls onBillingServiceDisconnected, which Play Billing calls when the service
     * connection is lost.
     */
    public void startConnection(final BillingClientStateListener listener) {
        handler.post(() -> {
            connected = true;
            listener.onBillingSetupFinished(result(OK));
        });
    }

    public boolean isReady() {
        return connected;
    }

    public void endConnection() {
        connected = false;
    }

    /**
     * Every feature answers OK here; Play Billing answers FEATURE_NOT_SUPPORTED for features the
     * device or store lacks.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (PlayConsole.class) {
            for (String sku : params.skus) {
                SkuDetails details = PlayConsole.products.get(sku);
                if (details != null && details.getType().equals(params.type)) {
                    found.add(details);
                }
            }
        }
        handler.post(() -> listener.onSkuDetailsResponse(result(OK), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final SkuDetails details = params.skuDetails;
        final Purchase purchase;
        synchronized (PlayConsole.class) {
            purchase = PlayConsole.paid.contains(details.getSku()) ? buy(details) : null;
        }
        handler.post(() -> {
            if (purchase == null) {
                purchasesListener.onPurchasesUpdated(result(USER_CANCELED), null);
            } else {
                purchasesListener.onPurchasesUpdated(result(OK), Collections.singletonList(purchase));
            }
        });
        return result(OK);
    }

    private static Purchase buy(SkuDetails details) {
        try {
            String json = new JSONObject()
                    .put("productId", details.getSku())
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("purchaseState", 1)
                    .put("acknowledged", false)
                    .toString();
            PlayConsole.history.add(new PurchaseHistoryRecord(details.getType(), json));
            return new Purchase(json, "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        handler.post(() -> listener.onAcknowledgePurchaseResponse(result(OK)));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        handler.post(() -> listener.onConsumeResponse(result(OK), params.purchaseToken));
    }

    public void queryPurchaseHistoryAsync(String type, final PurchaseHistoryResponseListener listener) {
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        synchronized (PlayConsole.class) {
            for (PurchaseHistoryRecord record : PlayConsole.history) {
                if (record.type.equals(type)) {
                    records.add(record);
                }
            }
        }
        handler.post(() -> listener.onPurchaseHistoryResponse(result(OK), records));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null listener is accepted here; Play Billing's build throws IllegalArgumentException
         * when no purchases listener was set.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
