/*
 * Holds two threshold values that Gson fills from JSON as raw strings; the getters parse them to
 * numbers on each call, and the setters store strings unchecked. @Keep marks the class to survive
 * code shrinking.
 */
package com.dorroto.sdk.amberadsdk.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PixalateConfig {

    @SerializedName("block_threshold") private String blockThreshold;

    @SerializedName("upload_impression_threshold") private String uploadImpressionThreshold;

    //region getters and setters
    public double getBlockThreshold() {
      double result = 0;
      try {
        // A null field also lands in the catch, since parseDouble throws on null; "0.75" gives
        // 0.75 and "abc" gives 0.
        result = Double.parseDouble(blockThreshold);
      } catch (Exception e) {
        // Missing or malformed value falls back to 0
      }
      return result;
    }

    public float getUploadImpressionThreshold() {
      float result = 0;
      try {
        // Parsed as a float, so a value like "0.1" is read with float precision and not double.
        result = Float.parseFloat(uploadImpressionThreshold);
      } catch (Exception e) {
        // Missing or malformed value falls back to 0
      }

      return result;
    }

    public void setBlockThreshold(String blockThreshold) {
        this.blockThreshold = blockThreshold;
    }

    public void setUploadImpressionThreshold(String uploadImpressionThreshold) {
        this.uploadImpressionThreshold = uploadImpressionThreshold;
    }
    //endregion
}
