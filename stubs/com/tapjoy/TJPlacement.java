// Stand-in for the Tapjoy SDK's TJPlacement (see Tapjoy).
package com.tapjoy;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    /**
     * Always reports success then ready, unlike Tapjoy, whose network request can fail.
     */
    public void requestContent() {
        Tapjoy.handler.post(() -> {
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    public void showContent() {
        System.out.println("Tapjoy showContent " + name);
        Tapjoy.handler.post(() -> {
            listener.onContentShow(this);
            listener.onContentDismiss(this);
        });
    }
}
