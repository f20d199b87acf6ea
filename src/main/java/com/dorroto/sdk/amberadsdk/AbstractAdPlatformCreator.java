package com.dorroto.sdk.amberadsdk;

/**
 * Base of the platform creators; each needs a public no-argument constructor, as the SDK and its
 * checker make them by class.
 */
public abstract class AbstractAdPlatformCreator implements IAdPlatformCreator {
}
