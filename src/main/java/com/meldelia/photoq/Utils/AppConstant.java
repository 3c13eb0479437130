package com.meldelia.photoq.Utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.meldelia.photoq.Effects.TextEffect;
import com.meldelia.photoq.R;

import java.util.ArrayList;

/**
 * State shared by the editor and the text screen. mTextEffects and mViewsAdded run in parallel:
 * index i of both is the i-th quote on the photo.
 */
public class AppConstant {

	public static final int TEXT_EFFECT_TEXT_ACTIVITY_CODE = 101;

	public static ArrayList<TextEffect> mTextEffects = new ArrayList<TextEffect>();
	public static ArrayList<View> mViewsAdded = new ArrayList<View>();

	/**
	 * The photo being edited: a file path, or, when the path is null, a drawable id.
	 */
	public static String IMAGE_EDIT_PATH;
	public static int IMAGE_EDIT_RESOURCE;
	public static int IMAGE_EFFECT_POSITION;
	public static int SHADOW_COLOR = Color.YELLOW;

	public static void printAllTextEffects() {
		for (int i = 0; i < mTextEffects.size(); i++) {
			printAllTextEffects(i);
		}
	}

	public static void printAllTextEffects(int index) {
		AppUtils.printLogI("AppConstant", "TextEffect at index: " + index);
		mTextEffects.get(index).printAll();
	}

	public static void printValuesFromView() {
		for (View mView : mViewsAdded) {
			TextView mTextView = (TextView) mView.findViewById(R.id.quote_on_image_txt_quote);
			AppUtils.printLogI("AppConstant", "Tag: " + mView.getTag() + " Quote: " + mTextView.getText());
		}
	}

	/**
	 * After a removal, gives each view, and its edit and remove icons, its new index as tag; the
	 * icons' click handlers read it back.
	 */
	public static void reArrangeTag() {
		for (int i = 0; i < mViewsAdded.size(); i++) {
			View mView = mViewsAdded.get(i);
			mView.setTag(i);
			mView.findViewById(R.id.quote_on_image_img_edit_effects).setTag(i);
			mView.findViewById(R.id.quote_on_image_img_remove).setTag(i);
		}
	}
}
