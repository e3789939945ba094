/*
 * Debug log gate: the method checks a static flag and then returns without output.
 */
package billing;

class BillingLog {
    private static boolean debugEnabled = true;

    // Intentionally writes nothing.
    public static void log(String tag, String msg) {
        if (!debugEnabled) return;
    }
}
