package com.airbnb.lottie;

// Stand-in for Lottie's LottieAnimationView (com.airbnb.android:lottie), written from the app's
// calls. It reads the frame rate and the in and out frames of a JSON animation asset and plays for
// that long on a ValueAnimator, which reports to the added listeners. It draws no vector frames:
// the first solid layer's colour, or the first image layer's picture, shows as a still.

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class LottieAnimationView extends ImageView {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private String imageAssetsFolder;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Folder under assets/ that holds the files of the animation's image layers. */
    public void setImageAssetsFolder(String folder) {
        imageAssetsFolder = folder;
    }

    /** Merge paths only change how shape paths are drawn; this stand-in draws none. */
    public void enableMergePathsForKitKatAndAbove(boolean enable) {
    }

    /** Loads an animation from assets/: its length, (op - ip) / fr seconds, and its still. */
    public void setAnimation(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            JSONObject composition = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            double frames = composition.getDouble("op") - composition.getDouble("ip");
            animator.setDuration(Math.round(frames * 1000 / composition.getDouble("fr")));
            setImageDrawable(still(composition));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unable to load animation " + assetName, e);
        }
    }

    private Drawable still(JSONObject composition) throws JSONException, IOException {
        JSONArray layers = composition.getJSONArray("layers");
        for (int i = 0; i < layers.length(); i++) {
            JSONObject layer = layers.getJSONObject(i);
            if (layer.optInt("ty") == 1) { // a solid layer: colour and size
                GradientDrawable solid = new GradientDrawable();
                solid.setColor(Color.parseColor(layer.getString("sc")));
                solid.setSize(layer.getInt("sw"), layer.getInt("sh"));
                return solid;
            }
            if (layer.optInt("ty") == 2) { // an image layer: a file of the images folder
                JSONArray images = composition.getJSONArray("assets");
                for (int j = 0; j < images.length(); j++) {
                    JSONObject image = images.getJSONObject(j);
                    if (image.getString("id").equals(layer.getString("refId"))) {
                        String path = new File(imageAssetsFolder, image.getString("p")).getPath();
                        try (InputStream in = getContext().getAssets().open(path)) {
                            return new BitmapDrawable(getResources(), BitmapFactory.decodeStream(in));
                        }
                    }
                }
            }
        }
        return null;
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void playAnimation() {
        animator.start();
    }

    public void cancelAnimation() {
        animator.cancel();
    }
}
