package com.meldelia.photoq.Widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meldelia.photoq.EditGallaryImage;

/**
 * Moves a quote view on the photo: one finger drags it, two fingers scale and rotate it. A tap
 * without a move shows its border and its edit and remove icons.
 */
public class MultiTouchListener implements View.OnTouchListener {

	private EditGallaryImage mActivity;
	private float mDownX, mDownY;
	private float mLastX, mLastY;
	private float mLastSpan, mLastAngle;
	private boolean mMoved;

	public MultiTouchListener(EditGallaryImage activity) {
		mActivity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Points are taken in the parent's coordinates, which the view's own translation, scale
		// and rotation do not change.
		float[] points = new float[event.getPointerCount() * 2];
		for (int i = 0; i < event.getPointerCount(); i++) {
			points[i * 2] = event.getX(i);
			points[i * 2 + 1] = event.getY(i);
		}
		view.getMatrix().mapPoints(points);

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mMoved = false;
			mDownX = mLastX = points[0];
			mDownY = mLastY = points[1];
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mMoved = true;
			mLastSpan = span(points);
			mLastAngle = angle(points);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float span = span(points);
				float angle = angle(points);
				if (mLastSpan > 0) {
					view.setScaleX(view.getScaleX() * span / mLastSpan);
					view.setScaleY(view.getScaleY() * span / mLastSpan);
				}
				view.setRotation(view.getRotation() + angle - mLastAngle);
				mLastSpan = span;
				mLastAngle = angle;
			} else {
				view.setTranslationX(view.getTranslationX() + points[0] - mLastX);
				view.setTranslationY(view.getTranslationY() + points[1] - mLastY);
				mLastX = points[0];
				mLastY = points[1];
				int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
				if (Math.hypot(points[0] - mDownX, points[1] - mDownY) > slop) {
					mMoved = true;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on dragging from where it is.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			mLastX = points[stays * 2];
			mLastY = points[stays * 2 + 1];
			break;
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				mActivity.showBorderOnClickedView(view);
			}
			break;
		}
		return true;
	}

	private static float span(float[] points) {
		return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
	}

	private static float angle(float[] points) {
		return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
	}
}
