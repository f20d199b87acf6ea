package com.facebook.ads;

/**
 * Stand-in for the Audience Network's AdSize: banner heights in dp.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    /**
     * Height only, where the SDK's AdSize also has a width.
     */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
