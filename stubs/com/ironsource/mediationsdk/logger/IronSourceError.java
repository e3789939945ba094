// Stand-in for the ironSource SDK's IronSourceError.
package com.ironsource.mediationsdk.logger;

/**
 * Unlike ironSource's error, carries no error code.
 */
public class IronSourceError {
    private final String errorMessage;

    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
