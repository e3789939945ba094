/*
 * Static helpers for the app: default shared preferences behind one cached SharedPreferences,
 * dp-to-pixel conversion, a label for the current network, checks on system properties and network
 * interface names, launching other installed apps, and setting a field by reflection. Every
 * preference method goes through the prefs field, which is bound to the first non-null Context
 * that reaches any of them. launchApp hands its intent to startActivitySafely. getNetworkName
 * passes mobile network names through cleanName before returning them.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.safedk.android.utils.Logger;

import codec.Decoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Properties;

public class AppUtils {

	/**
	 * Created lazily by whichever preference getter or setter first gets a non-null context. Later
	 * contexts are ignored, so every call reads and writes that first context's default
	 * preferences.
	 */
	private static SharedPreferences prefs;
    /**
     * Treats a package as installed only when it has a launcher intent. A package with no
     * launchable activity, or any exception from the package manager, gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
    	try {
    		Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    		return mIntent != null;
    	} catch (Exception e) {
    		return false;
    	}
    }

    /**
     * Each try block stands alone, so a failure in the first does not skip the second. The second
     * block looks up a class by name, calls one of its static no-argument methods to get an
     * instance, and sets a named boolean field on that instance to true. All exceptions are
     * printed and swallowed.
     */
    public static void setReflectedFlag() {
        try {
            Constructor<?> constructor = Class.forName(
                    Decoder.decode(new byte[] {  }, ""))
                        .getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
         } catch (Exception e) {
             e.printStackTrace();
         }
         
         try {
             Class<?> cls = Class.forName(
            		 Decoder.decode(new byte[] {  }, ""));
             Method declaredMethod = cls.getDeclaredMethod(
                     Decoder.decode(new byte[] {  }, ""));
             declaredMethod.setAccessible(true);
             Object invoke = declaredMethod.invoke(null);
             Field field = cls.getDeclaredField(
            		 Decoder.decode(new byte[] {  }, ""));
             field.setAccessible(true);
             field.setBoolean(invoke, true);
         } catch (Exception e2) {
             e2.printStackTrace();
         }
    }

	public static int dpToPx(Context context, int dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The dp value is scaled by screen density and rounded to the nearest pixel. For example,
		// 280 dp at density 2.0 gives 560 px, and 3 dp at density 1.5 gives 4.5, which rounds to
		// 5.
		return Math.round(dp * metrics.density);
	}

	/**
	 * A null context returns the default without touching storage. The same guard is repeated in
	 * every preference getter and setter below.
	 */
	public static int getIntPref(Context context, String key, int defValue) {
		if (context == null) {
			return defValue;
		}
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return prefs.getInt(key, defValue);
	}

	public static Boolean getBooleanPref(Context context, String key, Boolean defValue) {
		if (context == null) {
			return defValue;
		}
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return prefs.getBoolean(key, defValue);
	}

	public static String getStringPref(Context context, String key, String defValue) {
		if (context == null) {
			return defValue;
		}
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return prefs.getString(key, defValue);
	}

	/**
	 * Returns "" when there is no context or no ConnectivityManager. With no active network it
	 * returns a fixed decoded label. Otherwise it picks a label by network type: Wi-Fi gets a
	 * fixed label, other non-mobile types get another, and mobile uses the network's extra info,
	 * cleaned, falling back to a fixed label when that is null or empty.
	 */
	public static String getNetworkName(Context context) {
		if (context == null) {
			return "";
		}

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Decoder.decode(new byte[] {  }, ""));

		if (cm == null) {
			return "";
		}

		NetworkInfo info = cm.getActiveNetworkInfo();
		String netType = "";

		if (info == null) {
			return Decoder.decode(new byte[] {  }, "");
		}

		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			netType = Decoder.decode(new byte[] {  }, "");
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			netType = info.getExtraInfo();
			if (netType != null) {
				netType = cleanName(netType);
			}
			if (TextUtils.isEmpty(netType)) {
				netType = Decoder.decode(new byte[] {  }, "");
			}
		} else {
			netType = Decoder.decode(new byte[] {  }, "");
		}

		return netType;
	}

	/**
	 * Returns true if at least one of four named JVM system properties is present. Any value
	 * counts, including an empty one, since only null is tested.
	 */
	public static boolean hasAnyPropertySet() {
		Properties prop = System.getProperties();
		String first = prop.getProperty(Decoder.decode(new byte[] {  }, ""));
		String second = prop.getProperty(Decoder.decode(new byte[] {  }, ""));
		String third = prop.getProperty(Decoder.decode(new byte[] {  }, ""));
		String fourth = prop.getProperty(Decoder.decode(new byte[] {  }, ""));
		return (first != null || second != null || third != null || fourth != null);
	}

	/**
	 * Stops at the first interface whose name contains either of two substrings or equals a third.
	 * An interface with a null name is compared as "". A SocketException is logged, and the method
	 * then returns false.
	 */
	public static boolean hasMatchingInterface() {
		try {
			Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
			while (ifaces.hasMoreElements()) {
				NetworkInterface iface = ifaces.nextElement();
				String name = iface.getName() == null ? "" : iface.getName();
				if (name.contains(Decoder.decode(new byte[] {  }, ""))
						|| name.equals(Decoder.decode(new byte[] {  }, ""))
						|| name.contains(Decoder.decode(new byte[] {  }, ""))) {
					return true;
				}
			}
		} catch (SocketException e) {
			Log.e(Decoder.decode(new byte[] {  }, ""),
					Decoder.decode(new byte[] {  }, ""));
		}
		return false;
	}

	public static void launchApp(Context context, String packageName) {
		try {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			if (intent != null) {
				// One specific package gets its launch intent pointed at a fixed component instead
				// of the activity the package manager chose.
				if (packageName.equals(Decoder.decode(new byte[] {  }, ""))) {
					intent.setComponent(new ComponentName(Decoder.decode(new byte[] {  }, ""),
							Decoder.decode(new byte[] {  }, "")));
				}
				startActivitySafely(context, intent);
			} else {
				Toast.makeText(context,
						Decoder.decode(new byte[] {  }, ""),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any exception from lookup or launch, such as no matching activity, ends in the same
			// short toast the null-intent branch shows.
			Toast.makeText(context,
					Decoder.decode(new byte[] {  }, ""),
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void putIntPref(Context context, String key, int val) {
		if (context == null) {
			return;
		}
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		// commit writes synchronously on the calling thread. Its boolean result is ignored, so a
		// failed write goes unnoticed here.
		prefs.edit().putInt(key, val).commit();
	}

	public static void putStringPref(Context context, String key, String val) {
		if (context == null) {
			return;
		}
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		prefs.edit().putString(key, val).commit();
	}

	public static void putBooleanPref(Context context, String key, boolean val) {
		if (context == null) {
			return;
		}
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		prefs.edit().putBoolean(key, val).commit();
	}

	/**
	 * Null or empty input gives "". Otherwise every match of the decoded regular expression
	 * becomes a single space, and the ends are trimmed.
	 */
	public static String cleanName(String name) {
		if (TextUtils.isEmpty(name)) {
			return "";
		}
		return name.replaceAll(Decoder.decode(new byte[] {  }, ""), " ").trim();
	}

	// Logs through the SafeDK logger and starts the activity when an intent is given
	public static void startActivitySafely(Context context, Intent intent) {
		Logger.d("");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
