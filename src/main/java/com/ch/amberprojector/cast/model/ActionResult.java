/*
 * Holds only a message: DlanController passes null on success and the error text on failure.
 */
package com.ch.amberprojector.cast.model;

/**
 * The outcome of an action sent to a device; on failure the message says why.
 */
public class ActionResult<T> {
    private final String message;

    public ActionResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
