package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Audience Network's banner AdView. A request with a placement id fills the view
 * with a plain text banner of the requested height; an empty one fails. A tap is the click.
 */
public class AdView extends TextView implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdRequest.send(placementId, new AdRequest.Callback() {
            @Override
            public void onFilled() {
                if (destroyed) return;
                int height = (int) (adSize.height * getResources().getDisplayMetrics().density);
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                setText("Ad\n" + placementId);
                setGravity(Gravity.CENTER);
                setTextColor(Color.BLACK);
                setBackgroundColor(Color.rgb(165, 214, 167));
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onAdClicked(AdView.this);
                    }
                });
                if (listener != null) listener.onAdLoaded(AdView.this);
            }

            @Override
            public void onFailed(AdError error) {
                if (!destroyed && listener != null) listener.onError(AdView.this, error);
            }
        });
    }

    /**
     * Only stops pending answers from reporting and drops the listener; the SDK's destroy() also
     * releases the loaded ad.
     */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
