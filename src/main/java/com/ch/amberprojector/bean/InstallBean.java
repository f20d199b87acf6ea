/*
 * Immutable holder for an installed app's label, package name and icon. All three are fixed at
 * construction and returned as given, with no null checks.
 */
package com.ch.amberprojector.bean;

import android.graphics.drawable.Drawable;

/**
 * An installed app shown on the home page.
 */
public class InstallBean {
    private final String name;
    private final String packageName;
    private final Drawable drawable;

    public InstallBean(String name, String packageName, Drawable drawable) {
        this.name = name;
        this.packageName = packageName;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
