/*
 * Gives one shared UnitIdHolder for the rewarded format through getInstance.
 */
package com.appsflyer.ad;

public class AppsFlyerRewarded extends UnitIdHolder {
    private static final AppsFlyerRewarded INSTANCE = new AppsFlyerRewarded();

    public static AppsFlyerRewarded getInstance() {
        return INSTANCE;
    }
}
