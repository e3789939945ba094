/*
 * Gives one shared UnitIdHolder for the banner format through getInstance.
 */
package com.appsflyer.ad;

public class AppsFlyerBanner extends UnitIdHolder {
    private static final AppsFlyerBanner INSTANCE = new AppsFlyerBanner();

    public static AppsFlyerBanner getInstance() {
        return INSTANCE;
    }
}
