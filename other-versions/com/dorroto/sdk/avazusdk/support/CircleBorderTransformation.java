/*
 * Glide transformation that draws the bitmap returned by the parent class's a method onto a larger
 * square canvas, with a stroked circle around it in the given width and color.
 */
package com.dorroto.sdk.avazusdk.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.n.q.c.i;

/**
 * 生成带边框的圆形图片, 采用bumptech-glide库.
 */
public class CircleBorderTransformation extends i {

    private int borderWidth;
    private int borderColor;

    public CircleBorderTransformation(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    /**
     * The parent result goes straight to addCircleBorder, so the output is larger than the
     * parent's by twice borderWidth on each side.
     */
    @Override
    protected Bitmap a(com.bumptech.glide.n.o.z.e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        return addCircleBorder(super.a(pool, toTransform, outWidth, outHeight),
                borderWidth, borderColor);
    }

    protected Bitmap addCircleBorder(Bitmap bitmap, int borderWidth, int borderColor) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Only the width is used for both sides. For example, width 100 with border 4 gives a 108
        // by 108 canvas; the image is drawn at (4,4) and the circle has center 54 and radius 54 -
        // 2 = 52, so a 4-pixel stroke spans 50 to 54.
        int diameter = bitmap.getWidth() + borderWidth * 2;
        Bitmap result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, borderWidth, borderWidth, null);
        Paint paint  = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2,
                canvas.getWidth() / 2 - borderWidth / 2, paint);
        // The input bitmap is recycled after drawing, so callers must not use it again. A null or
        // already recycled input returns null and draws nothing.
        bitmap.recycle();
        return result;
    }
}
