/*
 * Gives one shared UnitIdHolder for the interstitial format through getInstance.
 */
package com.appsflyer.ad;

public class AppsFlyerInterstitial extends UnitIdHolder {
    private static final AppsFlyerInterstitial INSTANCE = new AppsFlyerInterstitial();

    public static AppsFlyerInterstitial getInstance() {
        return INSTANCE;
    }
}
