package com.meldelia.photoq.Effects.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.meldelia.photoq.R;

/**
 * This java class a user to bind a the TextView to the TextGradientColor attrs.xml
 * which uses a array of colors to determine the Shader for the TextView
 */
public class TextGradientColors extends TextView {

    int[] colors;

    public TextGradientColors(Context context) {
        super(context);
    }

    public TextGradientColors(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Reads the gradient attribute; inflation comes here through the two-argument constructor.
     * Views built with the context alone keep colors null and get the defaults.
     */
    public TextGradientColors(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Check if we have an array from the xml
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TextGradientColors);
        Log.e("TextGradientColors", "Has Value TextGradientColors_textgradient_colors_entries: " + mTypedArray.hasValue(0));

        // If it does, let's save the colors
        if (mTypedArray.hasValue(0)) {
            // Index 0 is the first attribute of the TextGradientColors styleable; a value that is
            // not a resource reference yields 0 and is skipped.
            int colorref = mTypedArray.getResourceId(0,0);
            if(colorref!=0) {
                // The array needs at least two colors, since LinearGradient rejects fewer.
                colors = getResources().getIntArray(colorref);
            }
        }
        mTypedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.e("TextGradientColors", "onSizeChanged called");

        int[] defaultColors = new int[] { getResources().getColor(R.color.sunset_blue),
                getResources().getColor(R.color.sunset_red),
                getResources().getColor(R.color.sunset_orange) };

        Shader shader;
        // Custom colors replace the sunset defaults; either way the gradient spans w, mirrors,
        // then tilts 120 degrees.
        if (colors != null) {

            // Let's use a custom array if we have one
            shader = new LinearGradient(0, 0, 0, w,
                    colors, null, Shader.TileMode.MIRROR);

        } else {

            // No colors defined, use the default ones
            shader = new LinearGradient(0, 0, 0, w,
                    defaultColors, null, Shader.TileMode.MIRROR);
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(120);

        shader.setLocalMatrix(matrix);

        TextPaint paint=getPaint();
        paint.setShader(shader);
    }
}
