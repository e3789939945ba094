/*
 * Covers a FrameLayout with a full-size background and a progress bar, then fades it out and
 * removes it. A single shared instance keeps only the view from the latest show call, so hide acts
 * on that view alone. Both methods touch views and must run on the UI thread.
 */
package com.ixvavia.feel;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingOverlay {
    /**
     * The stored view holds the activity that built it until the next show replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private static LoadingOverlay instance;
    private View overlay;

    /**
     * Lazy creation with no locking, so it assumes a single thread of callers.
     */
    public static LoadingOverlay getInstance() {
        if (instance == null) {
            instance = new LoadingOverlay();
        }
        return instance;
    }

    private View createOverlay(Activity activity) {


        RelativeLayout overlay = new RelativeLayout(activity);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(rlp);
        overlay.setBackgroundResource(R.drawable.loading_bg);
        ProgressBar loading = new ProgressBar(activity);
        rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Layout margins are in pixels, so this gap is 16 px whatever the screen density.
        rlp.bottomMargin = 16;
        loading.setLayoutParams(rlp);
        overlay.addView(loading);


        return overlay;
    }

    public void show(Activity activity, FrameLayout rootLayout) {
        // Each call builds a new view and overwrites the field, so an overlay from an earlier call
        // is no longer reached by hide.
        overlay = createOverlay(activity);

        final FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        rootLayout.addView(overlay, flp);
    }

    public void hide() {
        // Does nothing if show was never called or the view is already detached.
        if (overlay != null && overlay.getParent() != null) {
            overlay.animate()
                    .alpha(0)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Checked again because the view may be detached during the 500 ms
                            // fade.
                            if (overlay != null && overlay.getParent() != null) {
                                ((ViewGroup) overlay.getParent()).removeView(overlay);
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    })
                    .start();
        }

    }

}
