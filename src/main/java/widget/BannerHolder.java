/*
 * AdView subclass whose container is its own view; setupView casts that view to ViewGroup, so the
 * view passed in must be one or a ClassCastException follows.
 */
package widget;

import android.view.View;
import android.view.ViewGroup;

import ads2.AdManager;
import ads2.AdView;

/**
 * The view a banner is shown in: the container that the request loads into. There is no
 * placeholder view; the container stays empty until a banner is put in it.
 */
public class BannerHolder extends AdView {
    public boolean adAttached;
    public boolean adVisible;
    public View placeholderView;
    public ViewGroup adContainer;

    public BannerHolder(AdManager manager, View adView, boolean banner) {
        super(manager, adView, banner);
    }

    /**
     * Runs in AdView's constructor, before this class's fields are initialised.
     */
    @Override
    public void setupView() {
        // Fields without an initializer are not reset after super() returns, so this value
        // survives; giving adContainer an initializer would overwrite it.
        adContainer = (ViewGroup) view;
    }

    /**
     * A banner is in the container: the holder's view is shown.
     */
    public void onBannerShown() {
        // Only shows the view; nothing in this class hides it again.
        view.setVisibility(View.VISIBLE);
    }
}
