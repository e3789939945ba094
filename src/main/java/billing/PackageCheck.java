/*
 * Returns true only when the context's package name equals one of two fixed application IDs.
 */
package billing;

import android.content.Context;
import android.text.TextUtils;

public final class PackageCheck {
    public static boolean isKnownApp(Context context) {
        return TextUtils.equals("com.example.kotlin.trivialdrive", context.getPackageName()) ||
                TextUtils.equals("com.tape.luyin", context.getPackageName());
    }

}
