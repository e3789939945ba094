// Stand-in for the Play Console's part of Google Play Billing: the products that exist, and which
// of them are paid for. Nothing is paid unless a caller marks it so; there is no payment here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlayConsole {
    static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    static final Set<String> paid = new HashSet<>();
    static final List<PurchaseHistoryRecord> history = new ArrayList<>();

    private PlayConsole() {
    }

    /** Makes a product exist; type is "inapp" or "subs". */
    public static synchronized void addProduct(String sku, String type, String price, String title) {
        products.put(sku, new SkuDetails(sku, type, price, title));
    }

    /** From now on a purchase flow for the product ends in a purchase. */
    public static synchronized void markPaid(String sku) {
        paid.add(sku);
    }
}
