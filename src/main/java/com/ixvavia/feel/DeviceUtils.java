/*
 * Static helpers that read device and app facts (Android ID, maker, model, locale, network name,
 * signing-certificate hash, SDK level, device id), report root, proxy and VPN checks, and start
 * intents for apps, links, store pages and feedback email. Most methods reach the platform through
 * Globals.activity, so it has to be set before they are called. Methods that show UI or launch
 * from JSON input post that work with runOnUiThread after parsing on the caller's thread.
 */
package com.ixvavia.feel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ut.device.UTDevice;

import codec.Decoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import core.Globals;

import app.util.AppUtils;
import app.util.RootChecker;
import app.util.StoreLinks;

import model.AppTarget;
import model.Config;

public class DeviceUtils {
	static {
		Decoder.decode(new byte[]{}, "");
	}

	/**
	 * Reads the secure setting named by a decoded key; an empty or null result, or any exception
	 * such as a null Globals.activity, is replaced by a decoded default value.
	 */
	public static String getAndroidId() {
		String android_id;
		try {
			android_id = Settings.Secure
					.getString(Globals.activity.getContentResolver(), Decoder.decode(new byte[]{}, ""));
			if (TextUtils.isEmpty(android_id)) {
				android_id = Decoder.decode(new byte[]{}, "");
			}
		} catch (Exception e) {
			android_id = Decoder.decode(new byte[]{}, "");
		}
		return android_id;
	}

	public static Boolean isAppInstalled(String packageName) {
		return AppUtils.isAppInstalled(Globals.activity, packageName);
	}

	public static void saveValue(String key, String value) {
		Prefs.save(Globals.activity, key, value);
	}

	/**
	 * Because alwaysTrue returns true, the first branch is always taken and this returns false
	 * without calling checkStringsEqual.
	 */
	public static boolean checkEnvironment() {
		if (alwaysTrue()) {
			return false;
		} else if (checkStringsEqual()) {

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Both Build values pass through AppUtils.cleanName before being returned.
	 */
	public static String getManufacturer() {
		return AppUtils.cleanName(Build.MANUFACTURER);
	}

	public static String getModel() {
		return AppUtils.cleanName(Build.MODEL);
	}

	/**
	 * Hashes the first signing certificate of this package: its bytes are parsed by a
	 * CertificateFactory, re-encoded, digested with MessageDigest and Base64-encoded without line
	 * breaks. Returns an empty string when Globals.activity is null, and null when the digest
	 * algorithm is unknown or the certificate cannot be encoded.
	 */
	public static String getSignatureHash() {
		Context context = Globals.activity;
		if (context == null) {
			return "";
		}

		PackageManager pm = context.getPackageManager();
		String appName = context.getPackageName();
		String signatureHash = null;

		PackageInfo packageInfo = null;
		try {
			// GET_SIGNATURES fills packageInfo.signatures; only index 0 is used below.
			packageInfo = pm.getPackageInfo(appName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		Signature signatures[] = packageInfo.signatures;
		byte[] cert = signatures[0].toByteArray();

		InputStream input = new ByteArrayInputStream(cert);
		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance(Decoder.decode(new byte[]{}, ""));
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		X509Certificate c = null;
		try {
			c = (X509Certificate) cf.generateCertificate(input);
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		try {
			MessageDigest md = MessageDigest.getInstance(Decoder.decode(new byte[]{}, ""));
			// The digest covers the whole encoded certificate, not just its public key as the
			// variable name suggests.
			byte[] publicKey = md.digest(c.getEncoded());
			signatureHash = Base64.encodeToString(publicKey, Base64.NO_WRAP);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
		return signatureHash;
	}

	/**
	 * TextUtils.equals treats two null strings as equal, so this is also true if both decoded
	 * values are null.
	 */
	public static boolean checkStringsEqual() {
		return TextUtils
				.equals(Decoder.decode(new byte[]{-3}, ""),
						Decoder.decode(new byte[]{}, ""));
	}

	/**
	 * Proxy, VPN and root answers come entirely from AppUtils and RootChecker.
	 */
	public static boolean isProxySet() {
		return AppUtils.hasAnyPropertySet();
	}

	public static boolean isRooted() {
		return RootChecker.isRooted();
	}

	public static boolean isVpnActive() {
		return AppUtils.hasMatchingInterface();
	}

	/**
	 * Returns Locale.toString of the configuration's locale field, for example en_US.
	 */
	public static String getLocale() {
		Configuration conf = Globals.activity.getResources().getConfiguration();
		return conf.locale.toString();
	}

	public static String getNetworkName() {
		return AppUtils.getNetworkName(Globals.activity);
	}

	/**
	 * Gson parsing runs on the calling thread and the Prefs work on the UI thread. When
	 * Prefs.check returns false for cfg.value under a decoded key, cfg.key is saved with a decoded
	 * value and then checked again with a null key.
	 */
	public static void processConfig(String config) {
		Gson gson = new Gson();
		final Config cfg = gson.fromJson(config,
				Config.class);
		Globals.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!Prefs
						.check(Globals.activity,
								Decoder.decode(new byte[]{}, ""),
								cfg.value)) {
					Prefs.save(Globals.activity, cfg.key,
							Decoder.decode(new byte[]{}, ""));
					Prefs.check(Globals.activity, null, cfg.key);
				}
			}
		});
	}

	/**
	 * packageName is final so the anonymous Runnable can capture it and launch the app on the UI
	 * thread.
	 */
	public static void dispatchOnUiThread(final String packageName) {
		Globals.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppUtils.launchApp(Globals.activity, packageName);
			}
		});
	}

	/**
	 * A store intent from StoreLinks is preferred; when none is built, deepLink is appended to a
	 * decoded prefix and opened with a decoded action. Any exception, including no activity to
	 * handle the intent, is swallowed.
	 */
	public static void openDeepLink(String deepLink) {
		try {
			Intent intent = StoreLinks.buildMarketIntent(Globals.activity, deepLink, false);
			if (intent != null) {
				Globals.activity.startActivity(intent);
			} else {
				Globals.activity.startActivity(new Intent(Decoder.decode(new byte[]{}, ""),
						Uri.parse(Decoder.decode(new byte[]{}, "") + deepLink)));
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Unlike openDeepLink, this catches nothing and starts the activity from the calling thread.
	 */
	public static void openUrl(String url) {
		Intent intent = new Intent(Decoder.decode(new byte[]{}, ""), Uri.parse(url));
		Globals.activity.startActivity(intent);
	}

	public static int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * The URI is a decoded prefix plus the encoded address, subject (app name and version) and
	 * body, each passed through Uri.encode and joined by decoded separators. The body holds the
	 * comment, the attachment path when present, then title, maker and model, OS release, package
	 * name, version and locale, each behind a decoded label.
	 */
	public static void sendFeedbackEmail(Context context, String address, int i, String comment,
			String title, String attachmentPath) {
		String version = "";
		// A missing package leaves version empty instead of failing the whole method.
		try {
			version = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		String subject = context.getString(R.string.app_name);
		String body = comment + "\n\n";
		// TextUtils.isEmpty also covers null, so a null or empty attachment path adds nothing to
		// the body.
		body = "".equals(attachmentPath) || TextUtils.isEmpty(attachmentPath) ?
				body :
				body + Decoder.decode(new byte[]{}, "") + attachmentPath;
		body += Decoder.decode(new byte[]{}, "") + title;
		body += Decoder.decode(new byte[]{}, "") +
				Build.MANUFACTURER + " " + Build.MODEL;
		body += Decoder.decode(new byte[]{}, "") + Build.VERSION.RELEASE;
		body += Decoder.decode(new byte[]{}, "") + context.getPackageName();
		body += Decoder.decode(new byte[]{}, "") + version;
		Configuration conf = context.getResources().getConfiguration();
		body += Decoder.decode(new byte[]{}, "") + conf.locale
				.toString();
		body += "\n\n";
		String uriString =
				Decoder.decode(new byte[]{}, "") + Uri.encode(address) + Decoder.decode(new byte[]{}, "") +
						Uri.encode(subject + " " + version)
						+ Decoder.decode(new byte[]{}, "") + Uri
						.encode(body);
		Intent intent = new Intent(Decoder.decode(new byte[]{}, ""));
		intent.setData(Uri.parse(uriString));
		// Without this check startActivity would throw ActivityNotFoundException when no handler
		// exists; a short toast is shown instead.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(Intent
					.createChooser(intent, Decoder.decode(new byte[]{}, "")));
		} else {
			Toast.makeText(context,
					Decoder.decode(new byte[]{}, ""),
					Toast.LENGTH_SHORT
			).show();
		}
	}

	/**
	 * The toast is built on the UI thread because a Toast needs a thread with a Looper; setText
	 * repeats the message already given to makeText.
	 */
	public static void showToast(final String message) {
		Globals.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(Globals.activity, message, Toast.LENGTH_SHORT);
				toast.setText(message);
				toast.show();
			}
		});
	}

	public static String getDeviceId() {
		return UTDevice.getUtdid(Globals.activity);
	}

	/**
	 * For this app's own package, or another package with no launch intent, it opens target.getUrl
	 * with a decoded action when a URL is set, and a store intent otherwise. An installed other
	 * package is launched directly. A null store intent starts nothing, and any exception is
	 * swallowed.
	 */
	public static void openAppOrLink(String json) {
		final AppTarget target =
				Globals.gson.fromJson(json, AppTarget.class);
		Globals.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (TextUtils.equals(target.getPackageName(), Globals.activity.getPackageName())) {
						if (TextUtils.isEmpty(target.getUrl())) {
							Intent intent = StoreLinks.buildMarketIntent(Globals.activity, target.getPackageName(), false);
							if (intent != null) {
								Globals.activity.startActivity(intent);
							}
						} else {
							Intent
									intent =
									new Intent(Decoder.decode(new byte[]{}, ""), Uri.parse(target.getUrl()));
							Globals.activity.startActivity(intent);
						}
					} else {
						Intent launchIntent =
								Globals.activity.getPackageManager().getLaunchIntentForPackage(target.getPackageName());
						if (launchIntent == null) {
							if (TextUtils.isEmpty(target.getUrl())) {
								Intent intent = StoreLinks.buildMarketIntent(Globals.activity, target.getPackageName(), false);
								if (intent != null) {
									Globals.activity.startActivity(intent);
								}
							} else {
								Intent
										intent =
										new Intent(Decoder.decode(new byte[]{}, ""), Uri.parse(target.getUrl()));
								Globals.activity.startActivity(intent);
							}
						} else {
							Globals.activity.startActivity(launchIntent);
						}
					}
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * getType, getBlank and getDefaultValue return the fixed values 3, an empty string and an
	 * empty string; getTag returns a decoded string.
	 */
	public static int getType() {
		return 3;
	}

	public static String getBlank() {
		return "";
	}

	public static String getTag() {
		return Decoder.decode(new byte[]{}, "");
	}

	public static String getDefaultValue() {
		return "";
	}

	/**
	 * checkEnvironment depends on this returning true.
	 */
	public static boolean alwaysTrue() {
		return true;
	}

}
