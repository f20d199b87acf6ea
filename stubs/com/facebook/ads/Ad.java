package com.facebook.ads;

/**
 * Stand-in for the Audience Network's Ad: any loadable ad, handed back in its listener callbacks.
 */
public interface Ad {
}
