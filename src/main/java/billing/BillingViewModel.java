/*
 * Singleton that holds the BillingManager and turns its callbacks into BillingListener events.
 * setSkus records which skus the app treats as in-app or subscription and clears a per-type flag;
 * each successful details query sets that flag again. isReady and
 * onBillingQueryItemDetailsFinished both depend on those flags. onPurchaseVerified forwards a
 * purchase only if its sku was registered for the matching type.
 */
package billing;

import android.app.Activity;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appsflyer.events.Events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 这里放主业务流程代码
 */
class BillingViewModel implements BillingManager.BillingCallback {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization guarantees there is exactly one.
     */
    private static final class InstanceHolder {
        static final BillingViewModel INSTANCE = new BillingViewModel();
    }

    private BillingViewModel() {
    }

    private BillingManager billingManager;
    /**
     * Both flags start true, so before setSkus runs, readiness depends only on setup.
     */
    private boolean inAppQueried = true;
    private boolean subsQueried = true;
    public static BillingViewModel getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Set<String> inAppSkus = new ArraySet<>();
    private Set<String> subsSkus = new ArraySet<>();


    private void queryDetailsForType(final String type, String[] skus) {
        // A query is sent only after some setup result exists, even a failed one. If setSkus runs
        // earlier, no query is made and its flag stays false.
        if (billingManager != null && billingManager.getSetupResponseCode() > -1) {
            List<String> skuList = new ArrayList<>(Arrays.asList(skus));
            billingManager.querySkuDetails(type, skuList, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    // A failed query leaves its flag false, so the finished callback waits for a
                    // later success. For example, setSkus with an in-app array and a null subs
                    // array needs only the in-app query to succeed.
                    if (billingResult.getResponseCode() != 0) {
                        BillingLog.log(TAG, "Unsuccessful query for type: " + type
                                + ". Error code: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
                    } else if (TextUtils.equals(type, "inapp")) {
                        inAppQueried = true;
                    } else {
                        subsQueried = true;
                    }
                    if (inAppQueried && subsQueried) {
                        BillingState.listener.onBillingQueryItemDetailsFinished();
                    }
                }
            });
        }
    }

    private static final String TAG = "BillingViewModel";

    @Override
    public void onPurchaseResponse(int responseCode) {
        BillingState.listener.onBillingPurchasesResult(responseCode);
    }

    @Override
    public void onPurchaseVerified(Purchase purchase) {
        BillingLog.log(TAG, "onPurchasesUpdated: " + purchase.toString());
        if (purchase.getSku() == null) return;
        // The subscription path needs both isSubscription and registration in subsSkus. If parsing
        // fails, an empty string is still delivered.
        if (billingManager.isSubscription(purchase) && subsSkus.contains(purchase.getSku())) {
            Events.logUserEvent("newbyear_subs_client_verify_ok", 1);
            String json = "";
            try {
                JSONObject o = new JSONObject(purchase.getOriginalJson());
                o.put("packageName", BillingState.activity.getPackageName());
                json = o.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BillingState.listener.onBillingSubscribePurchased(json);
        } else if (inAppSkus.contains(purchase.getSku())) {
            Events.logUserEvent("newbyear_iap_client_verify_ok", 1);
            // The in-app path passes the original JSON and signature. A purchase whose sku is in
            // neither set produces no listener call.
            BillingState.listener.onBillingIapPurchased(purchase.getOriginalJson(), purchase.getSignature());
        }
    }

    public String getSkuPrice(String sku) {
        // Requires init and no later destroy; otherwise billingManager is null and this throws.
        return billingManager.getSkuPrice(sku);
    }

    public String getSkuTitle(String sku) {
        return billingManager.getSkuTitle(sku);
    }

    public void init(Activity activity) {
        billingManager = new BillingManager(activity, this);
    }

    @Override
    public void onSetupSuccess() {
    }

    public boolean isReady() {
        // True only when setup returned 0 and every detail query started by setSkus has succeeded.
        if (billingManager == null || !billingManager.isSetupSuccessful()) {
            return false;
        }
        return inAppQueried && subsQueried;
    }


    public boolean launchPurchase(String productId) {
        return billingManager.purchaseSku(productId);
    }

    public void destroy(Activity activity) {
        if (billingManager != null) {
            billingManager.destroy();
            billingManager = null;
        }
    }

    public void resume(Activity activity) {

    }

    public void setSkus(String[] inAppSkus, String[] subsSkus) {
        if (inAppSkus != null) {
            // The sets only grow: repeated calls add to them and nothing removes entries. Each
            // call queries only the array it was passed, and a null array leaves that type
            // untouched.
            this.inAppSkus.addAll(Arrays.asList(inAppSkus));
            inAppQueried = false;
            queryDetailsForType("inapp", inAppSkus);
        }
        if (subsSkus != null) {
            this.subsSkus.addAll(Arrays.asList(subsSkus));
            subsQueried = false;
            queryDetailsForType("subs", subsSkus);
        }
    }

    public void restorePurchases() {
        // Requires a successful setup. Both types are requested, and the subscription query is
        // skipped inside the manager if the feature is unsupported.
        if(billingManager != null && billingManager.getSetupResponseCode() == 0){
            billingManager.queryPurchases("inapp");
            billingManager.queryPurchases("subs");
        }
    }
}
