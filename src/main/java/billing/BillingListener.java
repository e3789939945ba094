package billing;

/**
 * IAP调起/结果回调
 */
public interface BillingListener {
    /**
     * PRODUCT主动查询itemDetails完成
     */
    void onBillingQueryItemDetailsFinished();

    /**
     * 点击Product的购买按钮出现的弹框返回值
     */
    void onBillingPurchasesResult(int responseCode);

    /**
     * 内购购买成功
     */
    void onBillingIapPurchased(String purchaseToken, String signature);

    /**
     * 订阅购买成功
     */
    void onBillingSubscribePurchased(String purchaseToken);
}
