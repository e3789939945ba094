// Stand-in for the AppLovin SDK's configuration, which the app only receives.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
