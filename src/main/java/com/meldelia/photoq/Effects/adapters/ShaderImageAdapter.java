package com.meldelia.photoq.Effects.adapters;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldelia.photoq.Effects.Act_TextEffect;
import com.meldelia.photoq.R;

/**
 * Grid of shader images for Act_TextEffect; a tap fills the quote with the tapped image. The
 * context passed in must be that activity or the cast fails.
 */
public class ShaderImageAdapter extends BaseAdapter {

	TypedArray mTypedArray;
	private Act_TextEffect activity;
	private LayoutInflater inflater;

	public ShaderImageAdapter(Activity context, TypedArray mArray) {
		this.activity = (Act_TextEffect) context;
		this.inflater = LayoutInflater.from(context);
		this.mTypedArray = mArray;
	}

	@Override
	public int getCount() {
		return mTypedArray.length();
	}

	@Override
	public Integer getItem(int position) {
		return mTypedArray.getResourceId(position, 0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertedView, ViewGroup parent) {
		if (convertedView == null) {
			// The colour cell's layout is one image, which is all a shader cell needs.
			convertedView = inflater.inflate(R.layout.adapter_color, parent, false);
			convertedView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					activity.applyImageGradientEffect((Integer) v.getTag());
				}
			});
		}
		// Set on every bind because recycled views move to new positions.
		convertedView.setTag(getItem(index));
		((ImageView) convertedView).setImageResource(getItem(index));
		return convertedView;
	}
}
