/*
 * Contract for linking ad controllers into a chain and moving through it.
 */
package com.dorroto.sdk.amberadsdk.ad.controller;

public interface IAdControllerChain<E extends IAdController> {
    IAdController attachController(E controller);

    boolean hasNextController();

    E getCurrentController();
}
