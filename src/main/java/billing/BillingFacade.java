/*
 * Public static entry point to the in-app billing flow. init must run first: it stores the host
 * activity and listener in the shared BillingState fields, then has the BillingViewModel singleton
 * create its BillingManager. Without init, the methods that reach the manager throw
 * NullPointerException. The expected order is setSkus, then waiting for
 * onBillingQueryItemDetailsFinished or isReady, then reading prices or titles and calling
 * launchPurchase. Results come back only through the stored BillingListener.
 */
package billing;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.appsflyer.events.Events;

/**
 * Iap SDK的门面类
 */
public class BillingFacade {
    /**
     * @param activity
     * @param listener 回调IAP设置
     */
    public static void init(Activity activity, BillingListener listener) {
        BillingState.activity = activity;
        BillingState.listener = listener;
        BillingViewModel.getInstance().init(activity);

        // Double-brace initialization builds an anonymous ArrayMap subclass holding the library
        // name and version, which are logged as an analytics event.
        ArrayMap<String, Object> param = new ArrayMap<String, Object>() {{
            put("name", "billing");
            put("value", "1.0.10");
        }};
        Events.log("newbyear_lib_ver", param);
    }

    /**
     * ①也可以主动调用该接口询问IAP是否准备完毕
     * ②IAP初始化结果由BillingListener回调
     *
     * @return IAP是否准备完毕
     */
    public static boolean isReady() {
        return BillingViewModel.getInstance().isReady();
    }

    /**
     * 调起IAP购买
     *
     * @param sku 商品ID
     */
    public static void launchPurchase(final String sku) {
        // Posts the purchase to the activity's UI thread, using the activity stored by init. If
        // init never ran, the activity is null and this throws.
        BillingState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingViewModel.getInstance().launchPurchase(sku);
            }
        });
    }

    /**
     * itemDetails和setXXXSkus获取成功后调用
     *
     * @return 价格
     */
    public static String getSkuPrice(String sku) {
        // Returns an empty string when no details are cached for the sku, for example before its
        // setSkus query has succeeded.
        return BillingViewModel.getInstance().getSkuPrice(sku);
    }

    /**
     * @return 商品标题
     */
    public static String getSkuTitle(String sku) {
        return BillingViewModel.getInstance().getSkuTitle(sku);
    }

    /**
     * 销毁IAP资源
     */
    public static void destroy(Activity context) {
        BillingViewModel.getInstance().destroy(context);
    }

    /**
     * 设置业务标签
     */
    public static void setBillingTag(String tag) {
        // Stored in BillingState. BillingManager.handlePurchase reads it for each purchase.
        BillingState.billingTag = tag;
    }

    public static void resume(Activity context) {
        BillingViewModel.getInstance().resume(context);
    }

    /**
     * 调用launchPurchase前调用该函数，设置商品列表并查询商品详情，
     * 完成后回调BillingListener.onBillingQueryItemDetailsFinished
     *
     * @param inAppSkus
     * @param subsSkus
     */
    public static void setSkus(String inAppSkus[], String subsSkus[]) {
        BillingViewModel.getInstance().setSkus(inAppSkus, subsSkus);
    }

    public static void restorePurchases() {
        // Does nothing unless the last setup result was success. Restored purchases come back
        // through the same listener callbacks as new ones.
        BillingViewModel.getInstance().restorePurchases();
    }
}
