// Stand-in for Play Billing's SkuDetails: a product's price and title.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final String title;

    SkuDetails(String sku, String type, String price, String title) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.title = title;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Made from the four fields, unlike Play Billing's SkuDetails, whose toString shows the
     * product's original JSON.
     */
    @Override
    public String toString() {
        return "SkuDetails " + sku + " " + type + " " + price + " " + title;
    }
}
