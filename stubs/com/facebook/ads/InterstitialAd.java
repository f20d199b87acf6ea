package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Audience Network's InterstitialAd. A request with a placement id fills, an
 * empty one fails. show() opens a plain dialog: showing it is the impression, a tap on the ad is the
 * click, and closing it (its Close button or back) is the dismissal.
 */
public class InterstitialAd implements Ad {
    /**
     * This stub has no destroy() or isAdLoaded(), both of which the SDK's InterstitialAd has.
     */
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdRequest.send(placementId, new AdRequest.Callback() {
            @Override
            public void onFilled() {
                loaded = true;
                if (listener != null) listener.onAdLoaded(InterstitialAd.this);
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onError(InterstitialAd.this, error);
            }
        });
    }

    /**
     * Shows a loaded ad once; returns false when there is none.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        TextView content = new TextView(context);
        content.setText("Ad\n" + placementId);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(Color.BLACK);
        content.setBackgroundColor(Color.rgb(255, 224, 130));
        content.setPadding(48, 96, 48, 96);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(InterstitialAd.this);
            }
        });
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(content);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.addContentView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        // A Dialog needs an Activity context to show, whereas the SDK opens its own full-screen
        // screen for the ad.
        dialog.show();
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }
        return true;
    }
}
