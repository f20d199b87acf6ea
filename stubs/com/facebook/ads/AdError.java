package com.facebook.ads;

/**
 * Stand-in for the Audience Network's AdError: the reason a request did not fill.
 */
public class AdError {
    private final String errorMessage;

    /**
     * Carries only a message, where the SDK's AdError also has an error code.
     */
    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
