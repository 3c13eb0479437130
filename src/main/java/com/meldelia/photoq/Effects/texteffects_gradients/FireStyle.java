/*
 * Draws its text with a four-color gradient rebuilt on every size change, so its span follows the
 * current width.
 */
package com.meldelia.photoq.Effects.texteffects_gradients;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meldelia.photoq.R;

/**
 * Class to apply a "fire" gradient
 */
public class FireStyle extends TextView {

    public FireStyle(Context context) {
        super(context);
    }

    public FireStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FireStyle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int[] colors = new int[] {
                getResources().getColor(R.color.fire_dark_yellow),
                getResources().getColor(R.color.fire_orange),
                getResources().getColor(R.color.fire_red),
                getResources().getColor(R.color.fire_dark_red)
        };

        // Null positions space the colors evenly over w pixels: for w = 300 the stops sit at 0,
        // 100, 200 and 300, and MIRROR reflects beyond that span.
        Shader textShader = new LinearGradient(0, 0, 0, w,
                colors, null, Shader.TileMode.MIRROR);

        Matrix matrix = new Matrix();
        // A quarter turn moves the gradient axis from vertical to horizontal, so colors change
        // across the width.
        matrix.setRotate(90);

        textShader.setLocalMatrix(matrix);

        TextPaint paint=getPaint();
        paint.setShader(textShader);
    }
}
