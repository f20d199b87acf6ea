/*
 * A message-only error. APP_ID_EMPTY is one shared instance and can be compared by identity;
 * create builds a new instance on every call.
 */
package com.dorroto.sdk.amberadsdk.listener;

/**
 * Why a platform SDK did not initialise.
 */
public class InitError {
    public static final InitError APP_ID_EMPTY = new InitError("app id is empty");

    private final String message;

    private InitError(String message) {
        this.message = message;
    }

    public static InitError create(String message) {
        return new InitError(message);
    }

    public String getMessage() {
        return message;
    }
}
