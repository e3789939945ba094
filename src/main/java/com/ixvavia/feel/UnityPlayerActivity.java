/*
 * Hosts the Unity player as the activity's content view and bridges it to native services. Unity
 * calls the public feel_ methods, which forward to device, analytics, ad, offer wall and billing
 * helpers, often through runOnUiThread. Results go back to Unity through
 * UnityPlayer.UnitySendMessage, either directly or through the static UnitySendMessage gate, which
 * drops messages until directorInitSuccess is set. onCreate builds things in a fixed order:
 * first-run analytics and network hooks, then the UnityPlayer view, then ad SDKs, the loading
 * overlay, and billing last. Lifecycle, input and memory callbacks are forwarded to the player,
 * and several are also announced to Unity as lifecycle strings.
 */
package com.ixvavia.feel;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.adjust.sdk.Adjust;
import com.appsflyer.MediationSdk;
import com.ironsource.mediationsdk.IronSource;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import codec.Decoder;

import java.util.Locale;
import java.util.Map;

import billing.BillingFacade;
import billing.BillingListener;
import billing.PackageCheck;

import ads.AdManager;
import ads2.AdCache;
import tracking.EventTimer;

import admodule.BannerAdModule;
import admodule.VideoAdModule;

import config.AdConfig;
import config.AdLimitConfig;
import config.AdSetup;
import config.SdkInitializer;

import network.NetworkMonitor;
import listener.NetworkListener;

import offerwall.OfferWall;

import model.SkuRequest;

import app.util.AnalyticsEvents;
import app.util.AppUtils;
import app.util.StoreLinks;
import util.VibrationHelper;

import crypto.CryptoHelper;

import org.json.JSONObject;

/**
 * onCreate registers this activity as the BillingListener, so billing results arrive in the
 * onBilling callbacks below and are relayed to Unity as messages.
 */
public class UnityPlayerActivity extends Activity implements BillingListener
{
	/**
	 * Created in onCreate; the input, lifecycle and memory overrides below dereference it without
	 * a null check, so they rely on onCreate having run first.
	 */
	protected UnityPlayer mUnityPlayer;

	/**
	 * Used as the log tag in feel_ver.
	 */
	private String TAG = Decoder.decode(new byte[]{}, "");


	/**
	 * Only assigned in initNetWork; onDestroy unregisters it when it is non-null.
	 */
	public FeelNetworkChangedReceiver starNetworkChangedReceiver;

	/**
	 * Static, so it is shared by all instances of the activity; nothing in this class sets it back
	 * to false once onCreate or feel_directorInitSuccess has set it.
	 */
	public static boolean directorInitSuccess = false;
	private BannerAdModule bannerAdModule;
	private VideoAdModule videoAdModule;
	/**
	 * Remembers whether Unity last asked for a visible banner; resetAdConfig reads it to bring a
	 * fresh banner back after tearing the old one down.
	 */
	private boolean isShowingBanner = false;
	/**
	 * Created lazily on the first applyUserId call; the offer wall methods do nothing while it is
	 * still null.
	 */
	private OfferWall mOfferWall;


	/**
	 * Messages sent before directorInitSuccess is true are dropped, not queued. The billing
	 * callbacks use this gate; the other senders in this class call UnityPlayer.UnitySendMessage
	 * directly and are not gated.
	 */
	public static void UnitySendMessage(String method, String result) {
		if (directorInitSuccess) {
			UnityPlayer.UnitySendMessage(Decoder.decode(new byte[]{}, ""), method, result);
		}
	}

	private void initAccountCheck() {
		Decoder.decode(new byte[]{}, "");
	}


	/**
	 * AdConfig.init runs before the VideoAdModule is constructed, so the module is built from
	 * AdConfig.defaultValue after that init. The banner module is not made here but on demand in
	 * feel_showBannerAdView.
	 */
	private void initAd() {
		MediationSdk.initSdk(this);


		SdkInitializer.init(this);
		AdSetup.init(this);
		AdConfig.init(this);
		videoAdModule = new VideoAdModule(this, AdConfig.defaultValue);
	}

	/**
	 * Creates the receiver object and forwards every NetworkMonitor state change to Unity as a
	 * string; this send bypasses the directorInitSuccess gate.
	 */
	private void initNetWork() {
		starNetworkChangedReceiver = new FeelNetworkChangedReceiver(this);
		NetworkMonitor.setListener(new NetworkListener() {
			@Override
			public void onChanged(final String state) {
				UnityPlayer.UnitySendMessage(Decoder.decode(new byte[]{}, ""),Decoder.decode(new byte[]{}, ""), state);
			}
		});
	}

	/**
	 * Runs on the UI thread via feel_sendUID. Sets App.UID, tags billing and saves the id to
	 * preferences, which onCreate reads back into App.UID on the next launch. Only the first call
	 * creates and loads the offer wall; later calls update the id but reuse that wall.
	 */
	private void applyUserId(String uid) {
        App.UID = uid;
        BillingFacade.setBillingTag(uid);
        AppUtils.putStringPref(this, Decoder.decode(new byte[]{}, ""), uid);
        if (this.mOfferWall == null) {
            this.mOfferWall = new OfferWall(this);
            this.mOfferWall.load();
        }
	}

	private void cancelVibrate() {
		VibrationHelper.cancel(this);
	}

	private void receiverPushMessage(Intent intent) {
		String enPushToken = intent.getStringExtra(Decoder.decode(new byte[]{}, ""));
		if (enPushToken != null) {
			String message = Decoder.decode(new byte[]{}, "") + enPushToken;
		}
	}

	/**
	 * Builds a label from an architecture string, overwritten on API 21+ when at least one 64-bit
	 * ABI is reported and again if the check throws, appends Build.MODEL when it is non-empty,
	 * then logs one analytics event.
	 */
	private void statisticsOsArch() {
		final String STATISTIC_KEY = Decoder.decode(new byte[]{}, "");

		String osArch = Decoder.decode(new byte[]{}, "");
		try {
			// SUPPORTED_64_BIT_ABIS exists only from Lollipop, and the short-circuit && keeps
			// older devices from reading it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
				osArch = Decoder.decode(new byte[]{}, "");
			}
		} catch (Exception e) {
			osArch = Decoder.decode(new byte[]{}, "");
		}
		String model = Build.MODEL;
		if (!TextUtils.isEmpty(model)) {
			osArch = osArch + "" + model;
		}
		AnalyticsEvents.trackEventLabel(this, STATISTIC_KEY, osArch);
	}

	/**
	 * The first-run flag defaults to true, so a fresh install logs the first-run event and clears
	 * the flag; every later launch logs the other event. calculateOnResume uses the same key
	 * arguments, and since onCreate runs before onResume the flag is already false there on the
	 * first launch.
	 */
	public void calculateLauncherPage() {
		final boolean first_run = AppUtils.getBooleanPref(this, Decoder.decode(new byte[]{-1}, ""), true);
		if (first_run) {
			AnalyticsEvents.trackEvent(this, Decoder.decode(new byte[]{}, ""));
			AppUtils.putBooleanPref(this, Decoder.decode(new byte[]{-1}, ""), false);
		} else {
			AnalyticsEvents.trackEvent(this, Decoder.decode(new byte[]{}, ""));
		}
	}

    /**
     * Logs only while the flag is still true and then clears it; once calculateLauncherPage has
     * cleared it, this does nothing.
     */
    public void calculateOnResume() {
        final boolean first_run = AppUtils.getBooleanPref(this, Decoder.decode(new byte[]{-1}, ""), true);
        if (first_run) {
            AnalyticsEvents.trackEvent(this, Decoder.decode(new byte[]{}, ""));
            AppUtils.putBooleanPref(this, Decoder.decode(new byte[]{-1}, ""), false);
        }
    }

    @Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events go straight to the player here; all others take normal
		// dispatch, which reaches the onKeyDown and onKeyUp overrides.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Returns the first non-empty id in order: stored idfa preference, then the Adjust adid, then
	 * the Android id. For example, an empty idfa with adid "abc" returns "abc".
	 */
	public String feel_aid() {
		String idfa = feel_idfa();
		String adid = Adjust.getAdid();
		if (!TextUtils.isEmpty(idfa)) {
			return idfa;
		} else if (!TextUtils.isEmpty(adid)) {
			return adid;
		}
		return DeviceUtils.getAndroidId();
	}

	/**
	 * The checks are evaluated in order and the first one that passes decides the result, 3 before
	 * 1, with 2 when neither passes.
	 */
	public int feel_buildType() {
		if (DeviceUtils.alwaysTrue()) {
			return 3;
		} else if (DeviceUtils.checkStringsEqual()) {
			return 1;
		}
		return 2;
	}

	public String feel_channel() {
		return DeviceUtils.getDefaultValue();
	}

	public boolean feel_checkAppInstalled(String pkg) {
		return DeviceUtils.isAppInstalled(pkg);
	}

	public void feel_clearAdWords() {
        AppUtils.putStringPref(this, Decoder.decode(new byte[]{}, ""), "");
	}

	public void feel_clickInAppBtn(String productId) {

			runOnUiThread(() -> {
		});
	}

	public void feel_clickSubscribeBtn(String productId) {

			runOnUiThread(() -> {
		});
	}

	public void feel_copy(String title, String content) {
		DeviceUtils.saveValue(title, content);
	}

	public boolean feel_debug() {
		return DeviceUtils.checkEnvironment();
	}

	/**
	 * Returns "" for empty input, for any exception and, below API 23, because nothing is
	 * decrypted there. With a non-empty type, the plaintext must end with the separator plus type
	 * that feel_encryptedString appends; otherwise "" is returned. A matching plaintext is cut at
	 * the last occurrence of that suffix, so "coins" stored with type "gold" comes back as
	 * "coins". appsKey only labels the error log and report.
	 */
	public String feel_decryptedString(String appsKey, String encryptedString, String type) {

		String decryptedString = "";
		if(TextUtils.isEmpty(encryptedString)){
			return decryptedString;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				decryptedString = CryptoHelper.getInstance(App.instance).decrypt(encryptedString, null);
				if(!TextUtils.isEmpty(type)&&!TextUtils.isEmpty(decryptedString)) {

					String lastSuffix = Decoder.decode(new byte[]{}, "") + type;
					if(!decryptedString.endsWith(lastSuffix)){
						return "";
					}
					decryptedString = decryptedString.substring(0, decryptedString.lastIndexOf(lastSuffix));
				}
			} catch (Exception e) {
				Log.e(Decoder.decode(new byte[]{}, ""),Decoder.decode(new byte[]{}, "") + appsKey);
				MobclickAgent.reportError(App.instance,Decoder.decode(new byte[]{}, "") + appsKey+Decoder.decode(new byte[]{}, "") + e.toString());
				e.printStackTrace();
				return "";
			}
		}
		return decryptedString;
	}

	public String feel_dev_fac() {
		return DeviceUtils.getManufacturer();
	}

	public String feel_dev_model() {
		return DeviceUtils.getModel();
	}

	public void feel_directorInitSuccess() {
		directorInitSuccess = true;
	}

	/**
	 * Counterpart of feel_decryptedString: when type is non-empty it appends the separator and
	 * type before encrypting, so decryption can check them. Below API 23, or on any exception, it
	 * returns "".
	 */
	public String feel_encryptedString(String appsKey, String originalString, String type) {
		String encryptedString = "";

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				String value = originalString;
				if(!TextUtils.isEmpty(type)){
					value = originalString + Decoder.decode(new byte[]{}, "") + type;
				}
				encryptedString = CryptoHelper.getInstance(App.instance).encrypt(value, null);
			} catch (Exception e) {
				Log.e(Decoder.decode(new byte[]{}, ""),Decoder.decode(new byte[]{}, "") + appsKey);
				MobclickAgent.reportError(App.instance,Decoder.decode(new byte[]{}, "") + appsKey+Decoder.decode(new byte[]{}, "") + e.toString());
				e.printStackTrace();
				return "";
			}
		}
		return encryptedString;
	}

	public void feel_feedback(String id)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The id argument is not used; the mail carries App.INVITE_CODE, which
				// feel_onProfileSignIn sets.
				DeviceUtils.sendFeedbackEmail(UnityPlayerActivity.this, FeedbackConfig.feedbackEmail, R.string.message_to_send,getString(R.string.message_to_send_body),App.INVITE_CODE,"");
			}
		});
	}

	public String feel_getAdWords() {
		return AppUtils.getStringPref(this, Decoder.decode(new byte[]{}, ""), "");
	}

	String feel_getBillingProductOriginalPrice(String productId) {
		return BillingFacade.getSkuPrice(productId);
	}

	public String feel_getBillingProductPrice(String productId) {
		return BillingFacade.getSkuTitle(productId);
	}

	public String feel_getCountry() {
		return Locale.getDefault().getCountry();
	}

	public String feel_getFirebaseToken() {
		if (DeviceUtils.alwaysTrue()) {
			return AppUtils.getStringPref(this, Decoder.decode(new byte[]{}, ""), "");
		}
		return Decoder.decode(new byte[]{}, "");
	}

	public String feel_hash() {
		if (DeviceUtils.alwaysTrue()) {
			return DeviceUtils.getSignatureHash();
		}
		return "";
	}

	public void feel_hideBannerAdView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Handles hide requests that arrive before any show; the flag is cleared only when
				// a banner module exists.
				if (bannerAdModule != null) {
					bannerAdModule.hide();
					isShowingBanner = false;
				}
			}
		});
	}

	public void feel_hideSplashPage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Stops the timer that onCreate started with the same key arguments, then hides
				// the overlay before the 10-second fallback in onCreate would.
				EventTimer.stop(UnityPlayerActivity.this, Decoder.decode(new byte[]{}, ""));
                LoadingOverlay.getInstance().hide();
			}
		});
	}

	public String feel_idfa() {
		return AppUtils.getStringPref(this, Decoder.decode(new byte[]{}, ""), "");
	}

	public boolean feel_isBillingInitSuccess() {
		return BillingFacade.isReady();
	}

	public boolean feel_isNetworkAvailable() {
		return StoreLinks.isNetworkConnected(this);
	}

	public boolean feel_isPreLoadIntersititialAd(String adName) {
		String config = Decoder.decode(new byte[]{}, "") + adName;
		return AdManager.isReady(Decoder.decode(new byte[]{}, ""));
	}

	public boolean feel_isPreLoadVideoAdSuccess(String adPoint) {
		// Returns false while no video module exists instead of throwing.
		return videoAdModule != null && videoAdModule.isReady(Decoder.decode(new byte[]{}, ""));
	}

	public boolean feel_isProxy() {
		return DeviceUtils.isProxySet();
	}

	public boolean feel_isRoot() {
		return DeviceUtils.isRooted();
	}

	public boolean feel_isVPN() {
		return DeviceUtils.isVpnActive();
	}

	public String feel_lang() {
		return DeviceUtils.getLocale();
	}

	/**
	 * Runs on the UI thread. onCreate registers this activity with BillingFacade, so the listener
	 * methods below are where billing reports back to this activity.
	 */
	public void feel_launchBillingFlow(String productId) {
		runOnUiThread(() -> {
			BillingFacade.launchPurchase(productId);
		});
	}

	public String feel_network() {
		return DeviceUtils.getNetworkName();
	}

	public void feel_onEvent(String eventId) {
		AnalyticsEvents.trackEvent(this, eventId);
	}

	public void feel_onEventParam(String eventId, String axn) {
		AnalyticsEvents.trackEventLabel(this, eventId, axn);
	}

	public void feel_onEventValue(String eventId, int value) {
		AnalyticsEvents.trackEventValue(this, eventId, null, value);
	}

	/**
	 * Keeps the raw code for feedback mails, but analytics receives only its hashCode as the
	 * profile id.
	 */
	public void feel_onProfileSignIn(String inviteCode) {
		App.INVITE_CODE = inviteCode;
		MobclickAgent.onProfileSignIn(String.valueOf(inviteCode.hashCode()));
	}

	public void feel_openApp(String openApp) {
			runOnUiThread(() -> {
			DeviceUtils.dispatchOnUiThread(openApp);
		});
	}

	public void feel_openAppInGooglePlay() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DeviceUtils.openDeepLink(getPackageName());
			}
		});
	}

	public void feel_openAppInGooglePlayByPg(String pg) {
		runOnUiThread(() -> {
			DeviceUtils.openDeepLink(pg);
		});
	}

	public void feel_openFyber() {
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
				if (mOfferWall != null) {
					String tag = TAG;
					Decoder.decode(new byte[]{}, "");
                    mOfferWall.reset();
				}
			}
		});
	}

	public void feel_openIronsource() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mOfferWall != null) {
					String tag = TAG;
					Decoder.decode(new byte[]{}, "");
                    mOfferWall.showOfferwall();
				}
			}
		});
	}

	public void feel_openTayjor() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mOfferWall != null) {
					String tag = TAG;
					Decoder.decode(new byte[]{}, "");
					mOfferWall.showTapjoy();
				}
			}
		});
	}

	public void feel_openWebPage(String url) {
			runOnUiThread(() -> {
			DeviceUtils.openUrl(url);
		});
	}

	public String feel_os_ver() {
		return DeviceUtils.getBlank();
	}

	public String feel_pg() {
		String packageName = Decoder.decode(new byte[]{}, "");
		if (PackageCheck.isKnownApp(this)) {
			return packageName + Decoder.decode(new byte[]{}, "");
		}
		return packageName;
	}

	public void feel_preLoadInterstitialAd(String adName) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdManager.getAd(Decoder.decode(new byte[]{}, ""));
			}
		});
	}

	public void feel_preLoadVideoAd(String adPoint) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				videoAdModule.load(Decoder.decode(new byte[]{}, ""));
			}
		});
	}

	public void feel_queryBillingProductDetails(String skuListJson) {
		runOnUiThread(() -> {
			// Gson maps the JSON into SkuRequest, and its in-app and subscription lists are passed
			// to BillingFacade together.
			SkuRequest skuRequest = App.getGson().fromJson(skuListJson, SkuRequest.class);
			BillingFacade.setSkus(skuRequest.skus, skuRequest.subsSkus);
		});
	}

	public void feel_queryBillingPurchaseHistory() {

			runOnUiThread(() -> {
				BillingFacade.restorePurchases();
			});
	}

	public void feel_queryPurchaseHistory() {
			runOnUiThread(() -> {
				BillingFacade.restorePurchases();
			});
	}

	public void feel_rateStar()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DeviceUtils.openDeepLink(getPackageName());
			}
		});
	}

	/**
	 * Reports an error only when the hash of version code plus text differs from the last one
	 * stored in preferences, which then replaces it. The sequence A, A, B, A reports A, B, A,
	 * because only the latest hash is kept. onCreate writes 0 to the same key, so the first error
	 * of each launch can be reported again.
	 */
	public void feel_reportError(String ex)
	{
		String key = Decoder.decode(new byte[]{-2}, "");
		int uid = (feel_ver_code() + ex).hashCode();
		int eid = AppUtils.getIntPref(App.instance, key, 0);
		if (uid != eid) {
			MobclickAgent.reportError(App.instance, ex);
			AppUtils.putIntPref(App.instance, key, uid);
		}

	}

	public int feel_sdk_int()
	{
		return DeviceUtils.getSdkVersion();
	}

	/**
	 * Moves to the UI thread because applyUserId may create and load the offer wall.
	 */
	public void feel_sendUID(String uid){
        String message = Decoder.decode(new byte[]{}, "") + uid;

		runOnUiThread(() -> {
			applyUserId(uid);
		});
	}

	public void feel_setAdConfig(String config) {
		String message = Decoder.decode(new byte[]{}, "") + config;
	}

	public void feel_setAdLimitConfig(final String limitConfig) {
		String message = Decoder.decode(new byte[]{}, "") + limitConfig;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdLimitConfig.setLimit(limitConfig);
			}
		});

	}


	public void feel_setIntstitlAdInterval(final int interval) {

		String message = Decoder.decode(new byte[]{}, "") + interval;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The interval from Unity is passed to AdManager unchanged.
				AdManager.setInterval(interval);
			}
		});
	}

	public void feel_share(String mContent)
	{
		DeviceUtils.processConfig(mContent);
	}

	/**
	 * An existing banner is hidden and replaced by a new module built on mUnityPlayer, so repeated
	 * calls leave one banner shown.
	 */
	public void feel_showBannerAdView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAdModule != null) {
					bannerAdModule.hide();
				}
				bannerAdModule = new BannerAdModule(UnityPlayerActivity.this, mUnityPlayer);
				bannerAdModule.show();
				isShowingBanner = true;
			}
		});
	}

	public void feel_showInterstitialAd(String poi)
	{
		final String key = Decoder.decode(new byte[]{}, "") + poi;
		runOnUiThread(new Runnable() {
		    @Override
            public void run() {
		        // Shows only when an ad is ready; otherwise nothing happens and Unity is not told,
		        // unlike feel_showVideoAd.
		        if(AdManager.isReady(Decoder.decode(new byte[]{}, ""))) {
		            AdManager.show(Decoder.decode(new byte[]{}, ""));
                }
		    }
        });

	}

	public void feel_showVideoAd(String adTag) {
		final String tag = Decoder.decode(new byte[]{}, "") + adTag;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When no video is ready, Unity gets a message carrying the original adTag instead
				// of a shown ad.
				if (videoAdModule.isReady(Decoder.decode(new byte[]{}, ""))) {
					videoAdModule.show(Decoder.decode(new byte[]{}, ""));
				} else {
					UnityPlayer.UnitySendMessage(Decoder.decode(new byte[]{}, ""),Decoder.decode(new byte[]{}, ""), adTag);
				}
			}
		});
	}

	public void feel_toast(String msg)
	{
		DeviceUtils.showToast(msg);
	}

	public String feel_umid()
	{
		return DeviceUtils.getDeviceId();

	}

	public void feel_updateApp(final String url)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DeviceUtils.openAppOrLink(url);
			}
		});

	}

	public String feel_ver()
	{
		Log.e(TAG,DeviceUtils.getTag());
		return DeviceUtils.getTag();
	}

	public int feel_ver_code()
	{
		return DeviceUtils.getType();
	}

	public void feel_vibrate(final long count, final int seconds) {
		// Vibration runs on a new background thread, and count and seconds are passed through
		// unchanged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				VibrationHelper.vibrate(UnityPlayerActivity.this, count, seconds);
			}
		}).start();
	}

	public void feel_virateCancel() {
			runOnUiThread(() -> {
			cancelVibrate();
		});
	}

	@Override
	protected void onActivityResult(int i, int i2, Intent inet) {
		super.onActivityResult(i, i2, inet);
	}

	/**
	 * Packs product id, receipt and package name into one JSON string and sends it through the
	 * gated UnitySendMessage; a JSON failure is only printed and nothing is sent.
	 */
	@Override
	public void onBillingIapPurchased(String productId, String receipt) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(Decoder.decode(new byte[]{}, ""), productId);
			jsonObject.put(Decoder.decode(new byte[]{}, ""), receipt);
			jsonObject.put(Decoder.decode(new byte[]{}, ""), getPackageName());
			String callBackJson = jsonObject.toString();
			UnitySendMessage(Decoder.decode(new byte[]{}, ""), callBackJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBillingPurchasesResult(int code) {
		// The integer code is sent to Unity as its decimal string, for example 7 becomes "7".
		UnitySendMessage(Decoder.decode(new byte[]{}, ""), code + "");
	}

	@Override
	public void onBillingQueryItemDetailsFinished() {

	}

	@Override
	public void onBillingSubscribePurchased(String productId) {
		UnitySendMessage(Decoder.decode(new byte[]{}, ""), productId);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must run before content is set, so it comes ahead of setContentView
		// further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		calculateLauncherPage();
		EventTimer.start(this, Decoder.decode(new byte[]{}, ""));
		NetworkMonitor.register(this);

		initAccountCheck();
		receiverPushMessage(getIntent());

		initNetWork();
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		// Restores the id that applyUserId saved on an earlier launch, or "" when none was saved.
		App.UID = AppUtils.getStringPref(this, Decoder.decode(new byte[]{}, ""), "");
		initAd();

        LoadingOverlay.getInstance().show(this, mUnityPlayer);
		// Fallback that hides the overlay after 10 seconds whether or not Unity has called
		// feel_hideSplashPage.
		mUnityPlayer.postDelayed(new Runnable() {
			@Override
			public void run() {
                LoadingOverlay.getInstance().hide();
			}
		}, 10000);
		statisticsOsArch();

		initFBEvent();

		//初始化结束
		directorInitSuccess = true;

		// Resets the stored error hash used by feel_reportError to 0.
		AppUtils.putIntPref(App.instance,Decoder.decode(new byte[]{-2}, ""),0);

		// Billing starts last, with this activity as its listener.
		BillingFacade.init(this,this);
	}

	@Override
	protected void onDestroy ()
	{
		// The lifecycle message is sent before quit, while the player still exists.
		unityOnLifecycle(Decoder.decode(new byte[]{}, ""));
        mUnityPlayer.quit();
		super.onDestroy();
		// Unregisters only when initNetWork created the receiver.
		if (starNetworkChangedReceiver != null) {
			unregisterReceiver(starNetworkChangedReceiver);
		}
		BillingFacade.destroy(this);
	}

	@Override public boolean onGenericMotionEvent(MotionEvent ev)
	{
		return mUnityPlayer.injectEvent(ev);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent ev)
	{
		return mUnityPlayer.injectEvent(ev);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent ev)
	{
		return mUnityPlayer.injectEvent(ev);
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the stored intent so later getIntent calls see this one, then reads its push
		// extra.
		this.setIntent(intent);
		receiverPushMessage(intent);
	}

	@Override protected void onPause()
	{
		super.onPause();
        // Unity is told before the player pauses; onResume, in contrast, sends its message after
        // the player resumes.
        unityOnLifecycle(Decoder.decode(new byte[]{}, ""));
		mUnityPlayer.pause();
		IronSource.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override protected void onResume()
	{
		super.onResume();
		IronSource.onResume(this);
        mUnityPlayer.resume();
        unityOnLifecycle(Decoder.decode(new byte[]{}, ""));
		MobclickAgent.onResume(this);
        calculateOnResume();
		// A pending notice is forwarded to Unity as a string and then cleared, so it is delivered
		// on one resume only.
		if (PendingNotice.isPending()) {
			UnityPlayer.UnitySendMessage(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""), String.valueOf(PendingNotice.isPending()));
			PendingNotice.clear();
		}
		BillingFacade.resume(this);
	}
	public void unityOnLifecycle(String onLifecycle) {
		UnityPlayer.UnitySendMessage(Decoder.decode(new byte[]{}, ""),Decoder.decode(new byte[]{}, ""), onLifecycle);
	}

	@Override protected void onStart()
	{
		super.onStart();
        unityOnLifecycle(Decoder.decode(new byte[]{}, ""));
        mUnityPlayer.start();
	}

	@Override protected void onStop()
	{
		super.onStop();
        unityOnLifecycle(Decoder.decode(new byte[]{}, ""));
		mUnityPlayer.stop();
	}

	@Override public boolean onTouchEvent(MotionEvent ev) {
		return mUnityPlayer.injectEvent(ev);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);

		// Only the critical running level is forwarded as low memory; other trim levels only reach
		// the superclass.
		if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	/**
	 * Rebuilds the video module and starts loading the default config, drops the banner module and
	 * clears AdCache.
	 */
	public void resetAdConfig(){
		if (videoAdModule != null) {
			videoAdModule.release();
			videoAdModule = null;
		}
		videoAdModule = new VideoAdModule(this, AdConfig.defaultValue);
		videoAdModule.load(AdConfig.defaultValue);

		if (bannerAdModule != null) {
			bannerAdModule.hide();
			bannerAdModule = null;
		}

		AdCache.getInstance().clear();

		// isShowingBanner is not cleared above, so a banner that was visible is recreated through
		// feel_showBannerAdView on the UI thread.
		if (isShowingBanner) {
			feel_showBannerAdView();
		}
	}

	public void feel_onEvent(String poi, Map<String, String> paramMap)
	{
		AnalyticsEvents.trackEventWithParams(this, poi, paramMap);
	}

	private void initFBEvent() {
	}

	public void feel_onFBEvent(String token) {
	}

	public void feel_onFBEvent(String token, double value) {
	}

	public void feel_onFBEvent(String token, double valueToSum, String currency) {
	}

	public void feel_onFBEvent(String token, String value) {
	}

	private void initFireBase() {
		}


	public void feel_accountKitTokenCheck(String accessToken) {

	}

	public void feel_facebookLogin() {

	}

	public void feel_failLevel(String levelName) {

	}

	public void feel_finishLevel(String levelName) {

	}

	public boolean feel_firebaseIsLogin() {
		return true;
	}

	public void feel_firebaseSignOut() {

	}

	public void feel_googleLogin() {

	}

	public String feel_imsi() {
		return "";
	}

	public void feel_setPlayerLevel(int level) {

	}

	public void feel_startLevel(String levelName) {

	}
}
