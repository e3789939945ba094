/*
 * Robolectric tests of interstitial, rewarded video and banner flows through AdManager,
 * AdUnitRegistry and the ad modules. initAd rebuilds the wiring before every test with no show
 * interval and no show limits, and clears the recorded Unity messages; dropListener removes the
 * global listener afterwards. Loads and callbacks run as tasks on the main looper, so every step
 * that should complete is followed by idle() before its assertions.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.appsflyer.MediationSdk;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads2.AdCache;
import admodule.BannerAdModule;
import admodule.VideoAdModule;
import codec.Decoder;
import config.AdConfig;
import config.AdLimitConfig;
import config.AdSetup;
import config.SdkInitializer;
import startup.Bootstrap;

/**
 * The ads as UnityPlayerActivity.initAd wires them, through the MAX stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** The interstitial and video placement that the feel_ calls pass. */
    private static final String PLACEMENT = Decoder.decode(new byte[]{}, "");

    private Activity activity;
    private UnityPlayer player;
    private VideoAdModule videoAdModule;

    @Before
    public void initAd() {
        Bootstrap.start(RuntimeEnvironment.getApplication());
        // setup() takes the activity to resumed, so the Bootstrap callback registered just before
        // sets Globals.activity to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new UnityPlayer(activity);
        activity.setContentView(player);
        MediationSdk.initSdk(activity);
        SdkInitializer.init(activity);
        AdSetup.init(activity);
        AdConfig.init(activity);
        videoAdModule = new VideoAdModule(activity, AdConfig.defaultValue);
        // Zero interval, so back-to-back shows are not blocked; tests raise it only to check
        // throttling.
        AdManager.setInterval(0);
        // An empty object sets no per-type limit, so tests can show repeatedly until one sets a
        // limit.
        AdLimitConfig.setLimit("{}");
        // messages is static, so it is cleared to keep one test's Unity calls out of another's
        // assertions.
        UnityPlayer.messages.clear();
    }

    @After
    public void dropListener() {
        // The listener is static; leaving a Recorder set would feed it events from later tests.
        AdManager.setListener(null);
    }

    /** Records the units that the global listener hears of, per event. */
    private static class Recorder implements AdUnitListener {
        /**
         * Filled by onShow; the tests read it right after getAd, before any show, so it lists the
         * units reached while loading.
         */
        final List<AdUnit> shown = new ArrayList<>();
        final List<AdUnit> ready = new ArrayList<>();

        public void onShow(AdUnit adUnit) {
            shown.add(adUnit);
        }

        public void onReady(AdUnit adUnit) {
            ready.add(adUnit);
        }

        public void onDismiss(AdUnit adUnit) {
        }

        public void onClose(AdUnit adUnit) {
        }

        public void onLoaded(AdUnit adUnit) {
        }

        public void onClick(AdUnit adUnit) {
        }
    }

    private static void idle() {
        // Runs every task due on the main looper without moving its clock, so delayed tasks still
        // wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first MaxAdView; null when the tree holds none, which is how
     * tests tell a banner is gone.
     */
    private static MaxAdView findBanner(View view) {
        if (view instanceof MaxAdView) {
            return (MaxAdView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MaxAdView found = findBanner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void interstitialShowsOnceReadyWithinIntervalAndLimit() {
        // One MAX network id, not looping.
        AdManager.setInterstitialIds(new int[]{SdkInitializer.MAX_NETWORK}, false);
        AdManager.getAd(PLACEMENT);
        idle();
        assertTrue(AdManager.isReady(PLACEMENT));
        assertTrue(AdManager.show(PLACEMENT));
        idle();

        // The show just made falls inside a 60-second interval, so the next show is refused.
        AdManager.setInterval(60);
        assertFalse(AdManager.show(PLACEMENT));

        AdManager.setInterval(0);
        // A limit of 2 interstitials: the first show counts, so one more passes, the unit then
        // stops reporting ready and a third show fails.
        AdLimitConfig.setLimit("{\"interstitial\": 2}");
        assertTrue(AdManager.show(PLACEMENT));
        idle();
        assertFalse(AdManager.isReady(PLACEMENT));
        assertFalse(AdManager.show(PLACEMENT));
    }

    @Test
    public void rewardedVideoTellsUnityOfTheRewardAndTheClose() {
        videoAdModule.load(PLACEMENT);
        idle();
        assertTrue(videoAdModule.isReady(PLACEMENT));
        // Reward and close both arrive through the looper, so the messages are read only after
        // idle().
        videoAdModule.show(PLACEMENT);
        idle();
        // reward, then close; the game object and methods are hidden values
        assertEquals(Arrays.asList("||", "||"), UnityPlayer.messages);
    }

    @Test
    public void bannerShowsOnThePlayerHidesAndShowsAgain() {
        // The banner is placed inside the player view, so findBanner searches from the player.
        BannerAdModule banner = new BannerAdModule(activity, player);
        banner.show();
        idle();
        assertNotNull(findBanner(player));
        banner.hide();
        idle();
        // hide takes the banner view out of the tree rather than just hiding it, since no
        // MaxAdView is found afterwards.
        assertNull(findBanner(player));

        // as feel_showBannerAdView does, a new module
        new BannerAdModule(activity, player).show();
        idle();
        // A fresh module after a hide must place a banner again.
        assertNotNull(findBanner(player));
    }

    @Test
    public void aClickOnAChildLeavesThePlacementsUnitLoaded() {
        Recorder recorder = new Recorder();
        AdManager.setListener(recorder);
        AdManager.setInterstitialIds(new int[]{SdkInitializer.MAX_NETWORK}, false);
        AdManager.getAd(PLACEMENT);
        idle();
        AdUnit unit = AdUnitRegistry.getInstance().getUnit(PLACEMENT);
        // The placement's unit is marked showing right after getAd, before show is ever called.
        assertTrue(unit.showing);

        // what the MAX listener's onAdClicked calls
        AdUnit child = recorder.shown.get(0);
        // Reaches the global listener with the child itself, and the parent unit keeps showing.
        child.notifyReady();
        assertEquals(Arrays.asList(child), recorder.ready);
        assertTrue(unit.showing);
    }

    @Test
    public void unitsBuiltWithinTheIntervalAreBuiltAgainAfterIt() {
        AdManager.setInterstitialIds(new int[]{SdkInitializer.MAX_NETWORK}, false);
        AdManager.getAd(PLACEMENT);
        idle();
        assertTrue(AdManager.show(PLACEMENT));
        idle();

        // Units built again within 60 s of the last show are not ready.
        AdManager.setInterval(60);
        AdManager.setInterstitialIds(new int[]{SdkInitializer.MAX_NETWORK}, false);
        AdManager.getAd(PLACEMENT);
        idle();
        assertFalse(AdManager.isReady(PLACEMENT));

        AdManager.setInterval(0);
        // past the unit's longest wait for its load
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // With the interval back at 0 and the looper clock 25 s later, a fresh getAd yields a
        // ready unit.
        AdManager.getAd(PLACEMENT);
        idle();
        assertTrue(AdManager.isReady(PLACEMENT));
    }

    @Test
    public void bannerGoesIntoAVisibleContainerNotYetOnScreenAndNotIntoAHiddenOne() {
        FrameLayout offScreen = new FrameLayout(activity);
        // A container never added to the window still receives a banner.
        new ads2.AdManager().newRequest(BannerAdModule.PLACEMENT, false).loadInto(offScreen);
        idle();
        assertNotNull(findBanner(offScreen));

        AdCache.getInstance().clear();
        FrameLayout hidden = new FrameLayout(activity);
        // GONE and attached under the player: the request must leave it empty.
        hidden.setVisibility(View.GONE);
        player.addView(hidden);
        new ads2.AdManager().newRequest(BannerAdModule.PLACEMENT, false).loadInto(hidden);
        idle();
        assertNull(findBanner(hidden));
    }

    @Test
    public void loopingUnitsAreShuffledAfterTheFirstIsDismissed() {
        Recorder recorder = new Recorder();
        List<AdUnit> shown = recorder.shown;
        AdManager.setListener(recorder);
        int[] ids = new int[10];
        // Ten entries of the same network in looping mode; the set size of 10 checks that each got
        // its own AdUnit.
        Arrays.fill(ids, SdkInitializer.MAX_NETWORK);
        AdManager.setInterstitialIds(ids, true);
        AdManager.getAd(PLACEMENT);
        idle();
        // Copied because shown is cleared and refilled below.
        List<AdUnit> loadOrder = new ArrayList<>(shown);
        assertEquals(10, new HashSet<>(loadOrder).size());

        assertTrue(AdManager.show(PLACEMENT));
        idle();
        shown.clear();
        // No idle() before reading shown, so the units are reported while getAd itself runs; the
        // same ten come back in another order.
        AdManager.getAd(PLACEMENT);
        assertEquals(new HashSet<>(loadOrder), new HashSet<>(shown));
        assertNotEquals(loadOrder, shown);
    }
}
