package com.dorroto.sdk.amberadsdk.chartboost;

public final class BuildConfig {

}
