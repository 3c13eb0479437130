/*
 * Feeds a grid with one swatch for each entry of the color_codes resource array, reusing item
 * views through a ViewHolder kept in the view's tag. Both constructors cast the context, so it
 * must be an Act_TextEffect.
 */
package com.meldelia.photoq.Effects.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldelia.photoq.Effects.Act_TextEffect;
import com.meldelia.photoq.R;

public class ColorAdapter extends BaseAdapter{

	boolean isTextColor = true;
	int[] gridColor ;
	private Act_TextEffect activity;
	private LayoutInflater inflater;
	ViewHolder mViewHolder;

	public ColorAdapter(Activity context,int[] mArray){
		this.activity =  (Act_TextEffect) context;
		this.inflater = LayoutInflater.from(context);
		// The palette always comes from R.array.color_codes, so getCount and getItem both reflect
		// that array.
		gridColor = activity.getResources().getIntArray(R.array.color_codes);
	}

	public ColorAdapter(Activity context,int[] mArray,boolean isText){
		this.activity =  (Act_TextEffect) context;
		this.inflater = LayoutInflater.from(context);
		gridColor = activity.getResources().getIntArray(R.array.color_codes);
		this.isTextColor  = isText;
	}	

	@Override
	public int getCount() {
		return gridColor.length;
	}

	@Override
	public Object getItem(int position) {
		return gridColor[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertedView, ViewGroup parent) {
		mViewHolder = null;
		// A view is inflated only when none is recycled; a recycled view already carries its
		// holder in its tag.
		if(convertedView==null){
			mViewHolder = new ViewHolder();
			convertedView = inflater.inflate(R.layout.adapter_color, parent, false);
			mViewHolder.mImageView = (ImageView)convertedView.findViewById(R.id.color_img_color);
			convertedView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder)convertedView.getTag();
		}


		// A zero entry shows the selector_color_palet drawable instead of a swatch, since the
		// colour 0 would be fully transparent.
		if(gridColor[index]==0){
			mViewHolder.mImageView.setBackgroundResource(R.drawable.selector_color_palet);
		}else{
			mViewHolder.mImageView.setBackgroundColor(gridColor[index]);
		}

		return convertedView;
	}

	class ViewHolder{
		ImageView mImageView;
	}

}
