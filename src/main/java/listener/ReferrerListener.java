/*
 * Single-method callback through which a referrer string is delivered.
 */
package listener;

public interface ReferrerListener {
	void onReferrer(String referrer);
}
