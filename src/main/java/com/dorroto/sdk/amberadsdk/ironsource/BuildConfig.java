package com.dorroto.sdk.amberadsdk.ironsource;

public final class BuildConfig {
}
