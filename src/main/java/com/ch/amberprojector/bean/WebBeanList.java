/*
 * Matches the json root object. getList returns the held list itself, not a copy.
 */
package com.ch.amberprojector.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The default_web_data.json asset: {"list":[{"name":..,"url":..}]}.
 */
public class WebBeanList {
    private List<WebBean> list = new ArrayList<>();

    public List<WebBean> getList() {
        return list;
    }
}
