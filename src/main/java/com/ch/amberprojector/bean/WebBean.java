/*
 * Plain mutable holder filled through its setters or from the bundled json. Only getIconRes adds
 * logic.
 */
package com.ch.amberprojector.bean;

import com.ch.amberprojector.R;

/**
 * A shortcut on the home page. For web entries url is a web address; for local entries it is an
 * action key ("mirror", "albums" or "audios"). Entries read from json carry no icon and show the
 * placeholder icon.
 */
public class WebBean {
    private String name;
    private String url;
    private int iconRes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 0 is never a valid Android resource id, so it marks an icon that was never set, as with json
     * entries.
     */
    public int getIconRes() {
        return iconRes != 0 ? iconRes : R.mipmap.icon_web;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
