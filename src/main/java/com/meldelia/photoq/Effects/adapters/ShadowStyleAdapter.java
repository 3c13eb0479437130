/*
 * Shows the preview image of each ShadowEffect in a list held by reference, and marks the entries
 * whose isSelected flag is true. The adapter only reads the flags, so code that changes them must
 * call notifyDataSetChanged to refresh the displayed items.
 */
package com.meldelia.photoq.Effects.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldelia.photoq.Effects.Act_TextEffect;
import com.meldelia.photoq.Effects.ShadowEffect;
import com.meldelia.photoq.R;

import java.util.ArrayList;

public class ShadowStyleAdapter extends BaseAdapter {

	ArrayList<ShadowEffect> mShadowEffects;
	private Act_TextEffect activity;
	private LayoutInflater inflater;

	ViewHolder mViewHolder;

	public ShadowStyleAdapter(Activity context, ArrayList<ShadowEffect> mEffects) {
		// The cast requires the context to be an Act_TextEffect.
		this.activity = (Act_TextEffect) context;
		this.inflater = LayoutInflater.from(context);
		this.mShadowEffects = mEffects;
	}

	@Override
	public int getCount() {
		return mShadowEffects.size();
	}

	@Override
	public ShadowEffect getItem(int position) {
		return mShadowEffects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertedView, ViewGroup parent) {
		mViewHolder = null;
		if (convertedView == null) {
			mViewHolder = new ViewHolder();
			convertedView = inflater.inflate( R.layout.adapter_shadow_style, parent, false);
			mViewHolder.mImageViewShadowStyle = (ImageView) convertedView.findViewById(R.id.shadow_style_img_styleimage);
			mViewHolder.mImageViewSelected = (ImageView) convertedView.findViewById(R.id.shadow_style_img_style_selected);
			
			convertedView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertedView.getTag();
		}

		// getShadowEffectImage holds a drawable resource id, so it goes to setImageResource.
		mViewHolder.mImageViewShadowStyle.setImageResource(mShadowEffects.get(index).getShadowEffectImage());
		
		if (mShadowEffects.get(index).isSelected()) {
				mViewHolder.mImageViewSelected.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the marker's space, so the item's layout does
				// not shift when the selection changes.
				mViewHolder.mImageViewSelected.setVisibility(View.INVISIBLE);
			}

		return convertedView;
	}

	class ViewHolder {
		ImageView mImageViewShadowStyle,mImageViewSelected;

	}

}
