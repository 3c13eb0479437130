package com.meldelia.photoq.Widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that also draws an outline of its text, for the spooky and ethereal styles. A stroke
 * width of 0 draws none.
 */
public class MyTextView extends TextView {

	private int mStrokeWidth = 0;
	private int mStrokeColor = 0;

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void set_stroke(int width) {
		mStrokeWidth = width;
		invalidate();
	}

	public void set_bt_stroke_color(int color) {
		mStrokeColor = color;
		invalidate();
	}

	/**
	 * Spooky draws transparent text, so only this outline, in the shadow colour, shows.
	 */
	public void set_bt_stroke_Spooky_color(int color) {
		set_bt_stroke_color(color);
	}

	/**
	 * Ethereal draws black text inside this outline.
	 */
	public void set_bt_stroke_Etherel_color(int color) {
		set_bt_stroke_color(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Layout mLayout = getLayout();
		if (mStrokeWidth > 0 && mLayout != null) {
			// The text's own layout is drawn again over it with a stroking paint and no shadow,
			// then the paint is put back as it was.
			TextPaint paint = getPaint();
			Paint.Style style = paint.getStyle();
			float width = paint.getStrokeWidth();
			int color = paint.getColor();
			paint.clearShadowLayer();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(mStrokeWidth);
			paint.setColor(mStrokeColor);
			canvas.save();
			canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
			mLayout.draw(canvas);
			canvas.restore();
			paint.setStyle(style);
			paint.setStrokeWidth(width);
			paint.setColor(color);
			paint.setShadowLayer(getShadowRadius(), getShadowDx(), getShadowDy(), getShadowColor());
		}
	}
}
