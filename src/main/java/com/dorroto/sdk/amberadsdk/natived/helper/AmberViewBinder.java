/*
 * Holds fixed layout and view ids built through Builder, plus two pieces of changeable state: the
 * clickable view ids and the root view last inflated. A renderer sets the root view after
 * inflating. getClickableViews resolves the ids against that root each time it is called, and
 * AmberNativeAdImpl takes an empty result to mean the platform chooses the click views.
 */
package com.dorroto.sdk.amberadsdk.natived.helper;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's native ad layout and the ids of its views.
 */
public class AmberViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int textId;
    public final int mainImageId;
    public final int iconImageId;
    public final int callToActionId;
    public final int adChoicesContainerId;
    /**
     * Keeps its own copy, so later changes to the caller's list do not reach the binder.
     */
    private final List<Integer> clickableViewIds = new ArrayList<>();
    /**
     * Changeable and shared: a binder that serves several ads resolves clickable views only in
     * whichever layout was set last.
     */
    private View rootView;

    private AmberViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.textId = builder.textId;
        this.mainImageId = builder.mainImageId;
        this.iconImageId = builder.iconImageId;
        this.callToActionId = builder.callToActionId;
        this.adChoicesContainerId = builder.adChoicesContainerId;
    }

    /**
     * Ids of the views that take the ad's clicks.
     */
    public void setClickableViewIds(List<Integer> ids) {
        // Replaces the ids instead of adding to them, so an empty list turns custom click views
        // off. A null list throws from addAll after the old ids have already been cleared.
        clickableViewIds.clear();
        clickableViewIds.addAll(ids);
    }

    /**
     * The layout last inflated for an ad.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * The clickable views found in the layout last inflated.
     */
    public List<View> getClickableViews() {
        // A new list on every call, so callers may keep it or change it. Example: with ids [a, b]
        // and only a present in the layout, the result has one view. With no root view, the result
        // is empty.
        List<View> views = new ArrayList<>();
        if (rootView != null) {
            for (int id : clickableViewIds) {
                View view = rootView.findViewById(id);
                if (view != null) {
                    views.add(view);
                }
            }
        }
        return views;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int mainImageId;
        private int iconImageId;
        private int callToActionId;
        private int adChoicesContainerId;

        /**
         * Only the layout id is required. Every other id is optional and set through the chained
         * setters below.
         */
        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder textId(int textId) {
            this.textId = textId;
            return this;
        }

        public Builder mainImageId(int mainImageId) {
            this.mainImageId = mainImageId;
            return this;
        }

        public Builder iconImageId(int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public Builder adChoicesContainerId(int adChoicesContainerId) {
            this.adChoicesContainerId = adChoicesContainerId;
            return this;
        }

        /**
         * Each build makes a new binder with no clickable ids and no root view, so binders from
         * one builder share no state.
         */
        public AmberViewBinder build() {
            return new AmberViewBinder(this);
        }
    }
}
