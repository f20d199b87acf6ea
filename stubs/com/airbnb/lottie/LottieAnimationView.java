package com.airbnb.lottie;

// Stand-in for Lottie's LottieAnimationView (com.airbnb.android:lottie), written from the app's
// calls. It reads the frame rate and the in and out frames of a JSON animation asset and plays for
// that long on a ValueAnimator, which reports to the added listeners. It draws no vector frames:
// the first solid layer's colour shows as a still.

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class LottieAnimationView extends ImageView {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Folder under assets/ of the animation's image layers; this stand-in draws none. */
    public void setImageAssetsFolder(String folder) {
    }

    /** Merge paths only change how shape paths are drawn; this stand-in draws none. */
    public void enableMergePathsForKitKatAndAbove(boolean enable) {
    }

    /** Loads an animation from assets/: its length, (op - ip) / fr seconds, and its still. */
    public void setAnimation(String assetName) {
        // Reads the asset on the calling thread and throws here on failure; the library loads in
        // the background and reports failure to its failure listener.
        try (InputStream in = getContext().getAssets().open(assetName)) {
            JSONObject composition = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            double frames = composition.getDouble("op") - composition.getDouble("ip");
            animator.setDuration(Math.round(frames * 1000 / composition.getDouble("fr")));
            setImageDrawable(still(composition));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unable to load animation " + assetName, e);
        }
    }

    private Drawable still(JSONObject composition) throws JSONException {
        JSONArray layers = composition.getJSONArray("layers");
        for (int i = 0; i < layers.length(); i++) {
            JSONObject layer = layers.getJSONObject(i);
            if (layer.optInt("ty") == 1) { // a solid layer: colour and size
                GradientDrawable solid = new GradientDrawable();
                solid.setColor(Color.parseColor(layer.getString("sc")));
                solid.setSize(layer.getInt("sw"), layer.getInt("sh"));
                return solid;
            }
        }
        return null;
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    /**
     * Plays at once, using ValueAnimator's default 300 ms before setAnimation; the library waits
     * until the composition has loaded.
     */
    public void playAnimation() {
        animator.start();
    }

    public void cancelAnimation() {
        animator.cancel();
    }
}
