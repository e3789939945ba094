/*
 * Binds one host View to the loader serving it and acts as that loader's listener, turning each
 * callback into an AdManager dispatch with the View attached. Subclasses build their UI in
 * setupView, which the constructor calls after view and manager are set, and detach ends the link.
 */
package ads2;

import android.view.View;

public abstract class AdView extends AdRequest implements AdListener {

    public View view;
    private AdManager manager;
    public AdLoader loader;

    public abstract void setupView();


    public AdView(AdManager manager, View adView, boolean banner) {
        this.manager = manager;
        view = adView;

        setupView();
    }

    public void onLoadStartedHook() {
        // nothing to do
    }

    @Override
    public void onLoadStarted(AdLoader ad) {
        if (null != manager) {
            manager.dispatchLoadStarted(view, ad);
        }
        onLoadStartedHook();
    }

    @Override
    public void onEvent(AdLoader ad, Object data, String msg) {
        ad.onPresent(this);
        if (null != manager) {
            manager.dispatchEvent(view, ad, data, msg);
        }
    }

    /**
     * Nothing is presented or dispatched while the host view is neither shown nor VISIBLE.
     */
    @Override
    public void onLoadFinished(AdLoader ad) {
        if (view.isShown() || view.getVisibility() == View.VISIBLE) {
            ad.onPresent(this);
            if (null != manager) {
                manager.dispatchLoadFinished(view, ad);
            }
        }
    }

    @Override
    public void onReady(AdLoader ad) {
        if (null != manager) {
            manager.dispatchReady(view, ad);
        }
    }

    @Override
    public void onShown(AdLoader ad) {
        if (null != manager) {
            manager.dispatchShown(view, ad);
        }
    }

    public View findView(int resId) {
        return view.findViewById(resId);
    }

    /**
     * Hands this view to the loader's bindView, then drops the manager so later callbacks dispatch
     * nothing.
     */
    public void detach() {
        if (null != loader) {
            loader.bindView(this);
        }
        manager = null;
    }

}
