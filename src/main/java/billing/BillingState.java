/*
 * Process-wide static state shared by the facade, view model and manager, filled in by
 * BillingFacade.init.
 */
package billing;

import android.app.Activity;

public class BillingState {
    public static String billingTag = "";
    public static BillingListener listener = null;
    public static Activity activity = null;
}
