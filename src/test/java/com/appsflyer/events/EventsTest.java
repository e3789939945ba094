/*
 * End-to-end test of event reporting against a local EventServer on a free port. It logs events
 * before and after login, then polls the server until each arrives, checking that event ids exceed
 * the server's prior maximum, that an event whose report was dropped arrives once without earlier
 * events being sent again, and that a rewarded video impression produces both an ad event and an
 * AdImpression event.
 */
package com.appsflyer.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.ATRewardVideoAdWrapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eventserver.EventServer;

/**
 * Events, the socket and AdTracker against the events server stand-in on loopback. One test, as
 * the socket is made once per process.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private EventServer server;
    /**
     * nanoTime makes the uid unique, so the server holds nothing from earlier runs under it.
     */
    private final String uid = "uid" + System.nanoTime();

    /** Runs the main looper and the clock until the server holds an event whose name is given. */
    private JSONObject awaitEvent(String name) throws Exception {
        // Up to 200 rounds, each moving the looper clock 100 ms and sleeping 50 ms: about 20 s of
        // looper time and 10 s of real time before fail.
        for (int i = 0; i < 200; i++) {
            for (JSONObject event : events()) {
                // Matches data.name for named events or data.ad_type for ad events; optString
                // gives "" when a key is absent, so neither lookup throws.
                if (name.equals(event.getJSONObject("data").optString("name"))
                        || name.equals(event.getJSONObject("data").optString("ad_type"))) {
                    return event;
                }
            }
            // Moves the looper clock so delayed tasks fire, and sleeps so work on other threads,
            // such as the socket, can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        fail("the server did not get " + name + ": " + events());
        // Unreachable after fail; only satisfies the return type.
        return null;
    }

    private List<JSONObject> events() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        // Re-reads the server's full list on every call, so callers see events that arrived since
        // the last one.
        for (String event : server.events(uid)) {
            events.add(new JSONObject(event));
        }
        return events;
    }

    private int count(String name) throws Exception {
        int count = 0;
        for (JSONObject event : events()) {
            // Counts by data.name only; ad events, matched by ad_type, are not counted.
            count += name.equals(event.getJSONObject("data").optString("name")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void eventsReachTheServerOnceAndAreResentAfterADrop() throws Exception {
        // Port 0 lets the server pick a free port; the loop below waits until it reports the bound
        // one.
        server = new EventServer(0);
        server.start();
        try {
            while (server.getPort() == 0) {
                Thread.sleep(10);
            }
            // 0: the server holds no events for a new uid
            long serverMax = server.maxMsgId(uid);
            Events.init(RuntimeEnvironment.getApplication());
            Events.logNormal("before_login", "1");
            // An event logged before login must still be delivered once login gives the socket the
            // server address.
            Events.onLoginSuccess(uid, "ws://127.0.0.1:" + server.getPort() + "/");
            shadowOf(Looper.getMainLooper()).idle();

            // An evid above the prior maximum shows a new id was assigned.
            assertTrue(awaitEvent("before_login").getLong("evid") > serverMax);
            Events.logUserEvent("after_login", 3);
            JSONObject event = awaitEvent("after_login");
            assertTrue(event.getLong("evid") > serverMax);
            // logUserEvent is tagged USER_EVENT and its int value stays numeric.
            assertEquals("USER_EVENT", event.getString("evtype"));
            assertEquals(3, event.getJSONObject("data").getInt("value"));

            // The server discards the next report; the event still arrives afterwards, and
            // after_login is not delivered a second time.
            server.dropNextReport();
            Events.logNormal("dropped", "x");
            awaitEvent("dropped");
            assertEquals(1, count("after_login"));
            assertEquals(1, count("dropped"));

            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ATRewardVideoAdWrapper video = ATRewardVideoAdWrapper.getInstance("unit-video", activity);
            video.loadAd();
            shadowOf(Looper.getMainLooper()).idle();
            // Showing through the wrapper reports an ad event with ad_type video and an
            // AdImpression event whose value has ad_type rewarded_video.
            video.showAd();
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject ad = awaitEvent("video").getJSONObject("data");
            assertEquals("impression", ad.getString("event"));
            assertEquals("unit-video", ad.getString("ad_place"));
            JSONObject impression = awaitEvent("AdImpression").getJSONObject("data");
            assertEquals("rewarded_video", impression.getJSONObject("value").getString("ad_type"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the port held.
            server.stop();
        }
    }
}
