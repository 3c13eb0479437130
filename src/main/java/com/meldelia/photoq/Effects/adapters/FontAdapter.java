/*
 * Lists font names, previews each one in its own asset font, and marks the selected one using a
 * boolean array shared with the caller. A row click calls performFontClick on the host
 * Act_TextEffect, clears every flag, sets the clicked one and redraws. After any click at most one
 * row shows the selected image.
 */
package com.meldelia.photoq.Effects.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldelia.photoq.Effects.Act_TextEffect;
import com.meldelia.photoq.R;

public class FontAdapter extends BaseAdapter{

	boolean[] font_selected ;
	String[] font_names;
	private Act_TextEffect activity;
	private LayoutInflater inflater;

	ViewHolder mViewHolder;
	
	/**
	 * Both arrays are stored by reference and must be the same length; selection changes made here
	 * write straight into the caller's array.
	 */
	public FontAdapter(Activity context,String[] fonts,boolean[] selected){
		this.activity = (Act_TextEffect)context;
		this.inflater = LayoutInflater.from(context);
		this.font_names = fonts;
		this.font_selected = selected;
	}


	public int getCount() {
		return font_names.length;
	}


	public String getItem(int position) {
		return font_names[position];
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(final int index, View convertedView, ViewGroup parent) {
		mViewHolder=null;
		if(convertedView==null){
			mViewHolder =new ViewHolder();
			convertedView = inflater.inflate(R.layout.adapter_font, parent, false);
			mViewHolder.mLayoutMain =(RelativeLayout)convertedView.findViewById(R.id.font_parent_main);
			mViewHolder.mTextView=(TextView)convertedView.findViewById(R.id.font_txt_fontname);
			mViewHolder.mImageView = (ImageView)convertedView.findViewById(R.id.font_img_font_selected);
			mViewHolder.mLayoutMain.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The position is read from the tag set on each bind, because a recycled row
					// keeps the listener it was given for its first position.
					int pos=(Integer)v.getTag();
					activity.performFontClick(pos);
					
					initSelectedFontImage();
					
					font_selected[pos] =true;
					notifyDataSetChanged();
				}
			});
			convertedView.setTag(mViewHolder);
		}else{
			mViewHolder=(ViewHolder)convertedView.getTag();
		}
		
		
		
		
		
		mViewHolder.mLayoutMain.setTag(index);
		mViewHolder.mTextView.setText(font_names[index]);
		
		
		try
		{
			// Expects an asset named fonts/<name>.ttf. If loading fails, the stack trace is
			// printed and the view keeps its previous typeface, which for a recycled row may
			// belong to another font.
			Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/"+font_names[index]+".ttf");
		mViewHolder.mTextView.setTypeface(myTypeface);
		}catch (Exception e) {
			e.printStackTrace();
		}

		
		if(font_selected[index]){
			mViewHolder.mImageView.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.mImageView.setVisibility(View.GONE);
		}
		
		
		return convertedView;
	}

	class ViewHolder{
		RelativeLayout mLayoutMain;
		TextView mTextView;
		ImageView mImageView;

	}
	
	private void initSelectedFontImage() {
		for (int ctr = 0; ctr < font_names.length; ctr++) {
			font_selected[ctr] = false;
		}
	}

}
