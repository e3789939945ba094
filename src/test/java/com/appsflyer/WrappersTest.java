/*
 * Robolectric tests of two wrappers in this package: which networks AdjustSdk keeps from
 * attribution updates, and how PublishSdk filters repeated error reports, checked through captured
 * standard output.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Stdout;

@RunWith(RobolectricTestRunner.class)
public class WrappersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an attribution with only a network name, delivers it through Adjust, and drains the
     * main looper so the wrapper's listener has run before the caller asserts.
     */
    private static void attribute(String network) {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = network;
        Adjust.receiveAttribution(attribution);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adjustKeepsTheFirstNonOrganicNetwork() {
        AdjustSdk.init(app, "token");
        attribute("Organic");
        // Organic is not kept, so the non-organic network stays empty.
        assertEquals("", AdjustSdk.getAdjustNoOrganicNetwork());
        attribute("Facebook Installs");
        attribute("Google Ads");
        // The first non-organic network is kept even after a newer one arrives, while
        // getAdjustNetwork follows the latest.
        assertEquals("Facebook Installs", AdjustSdk.getAdjustNoOrganicNetwork());
        assertEquals("Google Ads", AdjustSdk.getAdjustNetwork());
    }

    @Test
    public void reportErrorDropsBackToBackRepeats() {
        PublishSdk.init(app, "key");
        // Stdout captures printed lines for the block; lines() returns those after the given
        // prefix.
        try (Stdout out = new Stdout()) {
            PublishSdk.reportError("A");
            PublishSdk.reportError("A");
            PublishSdk.reportError("B");
            // Only the consecutive repeat is dropped: A, A, B prints A then B.
            assertEquals(Arrays.asList("A", "B"), out.lines("MobclickAgent reportError "));
        }
    }
}
