/*
 * Loads one font from the app's assets and applies it to single text views or to arrays of them.
 */
package com.meldelia.photoq;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

public class TextTypeface {


    Typeface typeface;

    /**
     * Leaves typeface null, so the type methods then apply the default typeface.
     */
    public TextTypeface() {


    }
    public TextTypeface(Context context) {
        typeface= Typeface.createFromAsset(context.getAssets(),"fonts/open-sans.semibold.ttf");
    }


    public void type(TextView textView) {
        textView.setTypeface(typeface);
    }
    public void type(EditText editText) {
        editText.setTypeface(typeface);
    }

    /**
     * Each element of the array must be non-null.
     */
    public void type(TextView[] textViewArray) {
        for(TextView textView :textViewArray)
        {
            textView.setTypeface(typeface);
        }
    }
}
