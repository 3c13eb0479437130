/*
 * Draws its text with a three-color gradient that is rebuilt on every size change, so its span
 * tracks the current width.
 */
package com.meldelia.photoq.Effects.utils;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meldelia.photoq.R;

/**
 * Text View sub class to apply a SunSet gradient
 */
public class SunSet extends TextView {

    public SunSet(Context context) {
        super(context);
    }

    public SunSet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SunSet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int[] colors = new int[] { getResources().getColor(R.color.sunset_blue),
                getResources().getColor(R.color.sunset_red),
                getResources().getColor(R.color.sunset_orange) };

        // Null positions spread the colors evenly over w pixels: for w = 300 the stops fall at 0,
        // 150 and 300, and MIRROR reflects past that span.
        Shader shader = new LinearGradient(0, 0, 0, w,
                                          colors, null, Shader.TileMode.MIRROR);

        Matrix matrix = new Matrix();
        // A 120 degree turn makes the color bands run diagonally across the text instead of
        // straight down.
        matrix.setRotate(120);

        shader.setLocalMatrix(matrix);

        TextPaint paint=getPaint();
        paint.setShader(shader);
    }
}
