/*
 * Builds and shows a small modal loading dialog, made entirely in code, with no layout resource. A
 * horizontal row holds an indeterminate spinner and a text label on a rounded, coloured
 * background. The window is sized to 280 dp and made transparent so only that rounded row shows.
 * The dialog is shown only while the activity is still alive, and it is returned either way so the
 * caller can dismiss it.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import codec.Decoder;

public class LoadingDialogs {

    @SuppressLint("")
    public static Dialog createLoadingDialog(Activity activity) {
        // Create the dialog
        final Dialog dialog = new Dialog(activity);

        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutParams.setMargins(0,0,0,0);
        linearLayout.setLayoutParams(linearLayoutParams);
        // Padding, margins and corner radius are raw pixels rather than dp, so they look smaller
        // on denser screens. Only the window width is converted through dpToPx.
        linearLayout.setPadding(16, 20, 16, 20);

        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(8);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // decoded value has to be a colour string such as a hex "#RRGGBB".
        int color = Color.parseColor(Decoder.decode(new byte[] {}, ""));
        shape.setColor(color);
        linearLayout.setBackground(shape);

        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(progressBarParams);

        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textViewParams.gravity = Gravity.CENTER_VERTICAL;
        textViewParams.leftMargin = 24;
        textView.setLayoutParams(textViewParams);
        textView.setText(Decoder.decode(new byte[] {}, ""));

        linearLayout.addView(progressBar);
        linearLayout.addView(textView);

        dialog.setContentView(linearLayout);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is set in pixels from 280 dp, so it is 560 px on a density-2.0 screen. The
        // height keeps the window's default.
        layoutParams.width = AppUtils.dpToPx(activity, 280);
        window.setAttributes(layoutParams);
        // A transparent window background removes the default dialog frame, so only the rounded
        // GradientDrawable is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Activity.isDestroyed exists only from API 17, so older devices check isFinishing alone.
        // Showing a dialog on a finishing or destroyed activity makes the window manager throw,
        // which is why the show is skipped in those cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }
        } else {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }

        // The dialog is returned whether or not it was shown, and the caller owns dismissing it.
        return dialog;
    }
}
