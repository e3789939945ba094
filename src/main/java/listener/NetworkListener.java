/*
 * Callback for connectivity changes; NetworkMonitor passes "true" or "false" as the state.
 */
package listener;

public interface NetworkListener {
	void onChanged(String state);
}
