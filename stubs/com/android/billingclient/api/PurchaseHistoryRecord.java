// Stand-in for Play Billing's PurchaseHistoryRecord: one purchase made.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    final String type;
    private final String originalJson;

    PurchaseHistoryRecord(String type, String originalJson) {
        this.type = type;
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /** The stand-in signs nothing. */
    public String getSignature() {
        return "";
    }
}
