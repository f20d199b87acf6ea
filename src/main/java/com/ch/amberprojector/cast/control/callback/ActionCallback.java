/*
 * DlanController.play calls exactly one of these two methods once for each play request.
 */
package com.ch.amberprojector.cast.control.callback;

import com.ch.amberprojector.cast.model.ActionResult;

/**
 * Told on the main thread how an action sent to a device ended.
 */
public interface ActionCallback<T> {

    void onSuccess(ActionResult<T> result);

    void onFailure(ActionResult<T> result);
}
