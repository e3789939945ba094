/*
 * Runs the app under Robolectric and checks what its feel_ methods do. Before each test, launch
 * starts AppActivity, idles the main looper so the work it delays can run, then builds
 * UnityPlayerActivity from the intent AppActivity started. The tests read results from several
 * places: UnityPlayer.messages, stdout caught by Stdout, Robolectric shadows for intents and the
 * vibrator, string preferences through AppUtils, and the static App.UID. Many calls only take
 * effect on a later looper task, so tests idle the looper before they assert; the billing test
 * depends on that to see the init flag change.
 */
package com.ixvavia.feel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.billingclient.api.PlayConsole;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.AppUtils;
import testutil.Stdout;

/**
 * The app as the manifest joins it: App, then AppActivity, then UnityPlayerActivity, and the
 * feel_ jobs that the game calls on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Kept so a test can inspect the launch activity after setup, for example whether it is
     * finishing.
     */
    private ActivityController<AppActivity> launcher;
    /**
     * The intent AppActivity started; it is used both to build the game activity and to check
     * which class that activity is.
     */
    private Intent started;
    private UnityPlayerActivity game;

    @Before
    public void launch() {
        // messages is a static list, so it is emptied first; without this, the launch test would
        // also count messages from earlier tests.
        UnityPlayer.messages.clear();
        launcher = Robolectric.buildActivity(AppActivity.class).setup();
        // AppActivity waits up to ten times 200 ms for the advertising id
        idle(3);
        // getNextStartedActivity takes the intent off the shadow's queue, so it is read once here
        // and kept.
        started = shadowOf(launcher.get()).getNextStartedActivity();
        game = Robolectric.buildActivity(UnityPlayerActivity.class, started).setup().get();
    }

    /**
     * Runs the main-looper tasks that fall due within that much simulated time; idle(0) runs only
     * the tasks already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the first RelativeLayout child of the player view, which these tests treat as the
     * loading overlay; with none it returns null, so an overlay that was removed shows up as null.
     */
    private static View overlay(ViewGroup player) {
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof RelativeLayout) {
                return player.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void launchOpensTheGameBehindTheLoadingOverlay() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
        // onStart and onResume; the game object and method are hidden values
        assertEquals(Arrays.asList("||", "||"), UnityPlayer.messages);

        // The overlay is present right after setup and must be gone once feel_hideSplashPage has
        // been called and one second of looper time has run.
        assertNotNull(overlay(game.mUnityPlayer));
        game.feel_hideSplashPage();
        idle(1);
        assertNull(overlay(game.mUnityPlayer));
    }

    @Test
    public void deviceQueries() {
        assertEquals(Build.VERSION.SDK_INT, game.feel_sdk_int());
        assertEquals(Locale.getDefault().toString(), game.feel_lang());
        assertEquals(Locale.getDefault().getCountry(), game.feel_getCountry());
        assertTrue(game.feel_checkAppInstalled(game.getPackageName()));
        assertFalse(game.feel_checkAppInstalled("no.such.app"));
        // The id must be non-empty and must be the same on repeated calls.
        assertFalse(game.feel_umid().isEmpty());
        assertEquals(game.feel_umid(), game.feel_umid());
    }

    @Test
    public void gameAnalyticsReachUmeng() {
        try (Stdout out = new Stdout()) {
            game.feel_onEvent("level_start");
            game.feel_onEventParam("level_end", "won");
            game.feel_onEventValue("coins", 5);
            // lines strips the prefix, so each entry is the printed arguments joined by |; in the
            // onEventValue line the middle field prints as null for this call.
            assertEquals(Arrays.asList("level_start", "level_end|won"), out.lines("MobclickAgent onEvent "));
            assertEquals(Collections.singletonList("coins|null|5"), out.lines("MobclickAgent onEventValue "));
        }
    }

    @Test
    public void linksStartTheirIntents() {
        // Opening the app's own package is expected to start AppActivity; idle(0) first runs any
        // start the call posted.
        game.feel_openApp(game.getPackageName());
        idle(0);
        assertEquals(AppActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        game.feel_openAppInGooglePlay();
        idle(0);
        // The Play link's data string is expected to equal the package name exactly.
        assertEquals(game.getPackageName(), shadowOf(game).getNextStartedActivity().getDataString());

        game.feel_updateApp("{\"packageName\":\"com.other.game\",\"url\":\"https://example.com/other\"}");
        idle(0);
        // The url field of the JSON argument is expected to become the intent's data.
        assertEquals("https://example.com/other", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void vibrationStartsAndCancels() throws InterruptedException {
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        game.feel_vibrate(2, 1);
        // Waits in real time, at most 100 sleeps of 20 ms, until the vibrator reports that it is
        // on; the loop stops as soon as it does.
        for (int i = 0; i < 100 && !shadowOf(vibrator).isVibrating(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(vibrator).isVibrating());
        // Cancelling is expected to take effect once the looper has run.
        game.feel_virateCancel();
        idle(0);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void encryptionRoundTripsAndChecksTheType() {
        String encrypted = game.feel_encryptedString("key", "100 coins", "gold");
        assertNotEquals("", encrypted);
        assertFalse(encrypted.contains("100 coins"));
        // Decryption with the same key and the same type gives back the plaintext; a different
        // type, or text that feel_encryptedString did not produce, decrypts to the empty string
        // instead of throwing.
        assertEquals("100 coins", game.feel_decryptedString("key", encrypted, "gold"));
        assertEquals("", game.feel_decryptedString("key", encrypted, "silver"));
        assertEquals("", game.feel_decryptedString("key", "bm90IGVuY3J5cHRlZA==", "gold"));
    }

    @Test
    public void offerwallsShowAfterTheUid() {
        // The uid is sent and the looper idled before the offerwalls open, and the IronSource line
        // is expected to carry that uid.
        game.feel_sendUID("player-7");
        idle(0);
        try (Stdout out = new Stdout()) {
            game.feel_openIronsource();
            game.feel_openTayjor();
            idle(1);
            assertEquals(Collections.singletonList("player-7"), out.lines("IronSource showOfferwall "));
            assertEquals(1, out.lines("Tapjoy showContent").size());
        }
        // feel_sendUID also stores the uid in the static App.UID.
        assertEquals("player-7", App.UID);
    }

    @Test
    public void billingProductsQueriedThroughTheActivity() {
        PlayConsole.addProduct("gems_500", "inapp", "$4.99", "500 gems");
        game.feel_queryBillingProductDetails("{\"skus\":[\"gems_500\"],\"subsSkus\":[]}");
        // Billing setup finishes only on a looper task, so the flag is false right after the call
        // and true after idle(0).
        assertFalse(game.feel_isBillingInitSuccess());
        idle(0);
        assertTrue(game.feel_isBillingInitSuccess());
        assertEquals("$4.99", game.feel_getBillingProductOriginalPrice("gems_500"));
    }

    @Test
    public void copyAndShareStoreTheirValues() {
        game.feel_copy("invite", "ABC123");
        game.feel_share("{\"key\":\"shared\",\"value\":\"link\"}");
        idle(0);
        // feel_copy is expected to store its value in the app's string preferences under the key
        // it was given.
        assertEquals("ABC123", AppUtils.getStringPref(game, "invite", null));
        // the value stored is a hidden value
        assertEquals("", AppUtils.getStringPref(game, "shared", null));
    }

    @Test
    public void networkChangeReachesUnity() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        UnityPlayer.messages.clear();
        // Calls onLost on every network callback the game registered, as the system does when
        // connectivity is lost; after the looper runs, a Unity message ending in false is
        // expected.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(cm.getActiveNetwork());
        }
        idle(0);
        assertTrue(UnityPlayer.messages.contains("||false"));
    }
}
