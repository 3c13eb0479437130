/*
 * Static helpers that alter how a TextView's paint draws glyphs, with blur or emboss mask filters
 * or a tiled bitmap fill; the filter helpers switch the view to a software layer on Honeycomb and
 * later before installing the filter.
 */
package com.meldelia.photoq.Effects.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

public class TextEffectsUtils {
    /**
     * setLayerType needs Honeycomb, so callers test the SDK level first, as the filter helpers do.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setSoftwareLayerType(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public static void applyBlurMaskFilter(TextView tv, BlurMaskFilter.Blur style) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Mask filters are not drawn under hardware acceleration on many versions, so drawing
            // moves to software.
            setSoftwareLayerType(tv);
        }
        tv.setText(style.name());
        // Radius uses the size before the resize below: a 40 px text size gives 4.
        BlurMaskFilter blurFilter = new BlurMaskFilter(tv.getTextSize() / 10, style);
        tv.getPaint().setMaskFilter(blurFilter);
        // Replaces the whole flag set, so earlier flags such as anti-aliasing are cleared.
        tv.setPaintFlags(Paint.LINEAR_TEXT_FLAG);
        tv.setTextSize(30);
    }

    public static void applyBlurMaskFilter_NEW(TextView tv, BlurMaskFilter.Blur style) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setSoftwareLayerType(tv);
        }
        BlurMaskFilter blurFilter = new BlurMaskFilter(tv.getTextSize() / 10, style);
        tv.getPaint().setMaskFilter(blurFilter);
        tv.setPaintFlags(Paint.LINEAR_TEXT_FLAG);
    }

    public static void applyEmbossMaskFilter(TextView tv, float[] dir, float ambient,
                                             float specular, float blurRadius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setSoftwareLayerType(tv);
        }
        // dir holds the light direction as x, y, z, so it needs at least three values.
        EmbossMaskFilter embossFilter = new EmbossMaskFilter(dir, ambient, specular, blurRadius);
        tv.getPaint().setMaskFilter(embossFilter);
        tv.setPaintFlags(Paint.LINEAR_TEXT_FLAG);
    }

    /**
     * static method to apply image gradient to TextView
     *
     * @param mContext  : context
     * @param mTextView : TextView on which gradient has to apply
     * @param img       : int for the image
     */
    public static void applyImageGradientEffect(Context mContext, TextView mTextView, int img) {

        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
                img);
        // REPEAT on both axes tiles the image over the glyphs.
        Shader fillBmp = new BitmapShader(bmp, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        mTextView.getPaint().setShader(fillBmp);

    }
}
