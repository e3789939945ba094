// Stand-in for AppLovin MAX's MaxAd: the ad unit an ad was loaded for and the network that filled
// it (always "AppLovin" here).
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return "AppLovin";
    }
}
