/*
 * Builds an intent that opens an app-store page carrying referral data, and checks for a connected
 * network first when asked. buildMarketIntent optionally calls isNetworkConnected, builds a
 * referral string from the source package, this app's trimmed package name and App.INVITE_CODE,
 * and appends it to marketUriPrefix. It then pins the intent to the store app named by
 * marketPackage when that app can handle it. Both strings are read from Decoder.decode when the
 * class loads.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ixvavia.feel.App;

import codec.Decoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class StoreLinks {

    private static String marketPackage = Decoder.decode(new byte[] {  }, "");
    /**
     * Public and not final, so any caller can change the prefix used by every later intent.
     */
    public static String marketUriPrefix = Decoder.decode(new byte[] {  }, "");

    static {
        Decoder.decode(new byte[] {  }, "");
        try {
            MessageDigest digest = MessageDigest.getInstance(Decoder.decode(new byte[] {  }, ""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Decoder.decode(new byte[] {  }, ""));

        if (cm == null) {
            return false;
        }

        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni == null) {
            return false;
        }

        if (!ni.isAvailable()) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] lns = cm.getAllNetworks();
            for (Network ln : lns) {
                NetworkInfo lni = cm.getNetworkInfo(ln);
                if ((lni != null) && (lni.getType() != ConnectivityManager.TYPE_VPN)) {
                    if (lni.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            }
        } else {
            NetworkInfo[] lns = cm.getAllNetworkInfo();
            if (lns == null) {
                return false;
            }
            for (NetworkInfo ln : lns) {
                if (ln.isConnected()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns null only when network is true and no connection is found, so callers passing true
     * must handle null.
     */
    public static Intent buildMarketIntent(Context context, String sourcePackage, boolean network) {

        if (network && !isNetworkConnected(context)) {
            return null;
        }

        String pkgName = context.getPackageName();
        // The package name drops its first four characters when it is longer than four, then dots
        // become underscores. For example, "com.example.app" becomes "example.app" and then
        // "example_app", while "abcd" stays as is.
        if (pkgName.length() > 4) {
            pkgName = pkgName.substring(4, pkgName.length());
        }
        pkgName = pkgName.replace('.', '_');

        String referParam;
        // A referral is added only for a non-empty sourcePackage different from this app's own
        // package. It has the form source, separator, trimmed name, plus a second separator and
        // the invite code when that code is non-empty. Otherwise the parameter is just the
        // untrimmed package name.
        if (!TextUtils.isEmpty(sourcePackage)
                && !TextUtils.equals(sourcePackage, context.getPackageName())) {
            referParam = sourcePackage + Decoder.decode(new byte[] {  }, "") + pkgName;
            String inviteCode = App.INVITE_CODE;
            if (!TextUtils.isEmpty(inviteCode)) {
                referParam += Decoder.decode(new byte[] {  }, "") + inviteCode;
            }
        } else {
            referParam = context.getPackageName();
        }

        Uri marketUri = Uri.parse(marketUriPrefix + referParam);
        Intent marketIntent = new Intent(Decoder.decode(new byte[] {  }, ""), marketUri);
        // NEW_TASK lets the intent start from a non-activity context. CLEAR_TOP and
        // RESET_TASK_IF_NEEDED bring an existing store task to this page rather than stacking
        // another copy.
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(marketIntent, 0);
        // The first resolved activity whose application package equals marketPackage becomes the
        // explicit target. If none matches, the intent stays implicit and the system chooses a
        // handler when it is started.
        for (ResolveInfo resolveInfo : matches) {
            if (TextUtils.equals(resolveInfo.activityInfo.applicationInfo.packageName, marketPackage)) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                marketIntent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
                break;
            }
        }
        return marketIntent;
    }
}
