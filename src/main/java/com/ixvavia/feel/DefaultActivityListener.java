/*
 * Subclass of ActivityListener that adds nothing, so every callback keeps the empty base behavior.
 */
package com.ixvavia.feel;

public class DefaultActivityListener extends ActivityListener {

	public DefaultActivityListener() {
		super();
	}

}
