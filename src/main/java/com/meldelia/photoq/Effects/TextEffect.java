/*
 * Serializable bundle of a text overlay's settings: the quote, a font name, a gradient value, text
 * and shadow colours, and an optional ShadowEffect. The no-argument constructor replaces the
 * resource-id defaults with ARGB colour constants. printAll logs every field, and also the size of
 * the shared AppConstant.mTextEffects list.
 */
package com.meldelia.photoq.Effects;

import android.graphics.Color;

import com.meldelia.photoq.R;
import com.meldelia.photoq.Utils.AppConstant;
import com.meldelia.photoq.Utils.AppUtils;

import java.io.Serializable;

public class TextEffect implements Serializable{

	String textQuote = "";
	private String fontTypeFace = "";
	private int textGradientImage = R.drawable.white;
	private int textColor = R.color.white;
	/**
	 * Stays null until setmShadowEffect is called; printAll checks for null before reading the
	 * shadow's name.
	 */
	private ShadowEffect mShadowEffect;
	private int shadowColor = R.color.yellow;

	/**
	 * The field initialisers are resource ids, not colours; these lines overwrite them with Color
	 * constants, so after construction textGradientImage holds a colour value rather than a
	 * drawable id.
	 */
	public TextEffect(){
		textColor = Color.WHITE;
		textGradientImage = Color.WHITE;
		shadowColor = Color.YELLOW;
	}

	public String getTextQuote() {
		return textQuote;
	}

	public void setTextQuote(String textQuote) {
		this.textQuote = textQuote;
	}

	public String getFontTypeFace() {
		return fontTypeFace;
	}

	public void setFontTypeFace(String fontTypeFace) {
		this.fontTypeFace = fontTypeFace;
	}

	public int getTextGradientImage() {
		return textGradientImage;
	}

	public void setTextGradientImage(int textGradientImage) {
		this.textGradientImage = textGradientImage;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public ShadowEffect getmShadowEffect() {
		return mShadowEffect;
	}

	public void setmShadowEffect(ShadowEffect mShadowEffect) {
		this.mShadowEffect = mShadowEffect;
	}

	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	public void printAll(){
		
		AppUtils.printLogE("TextEffect","------------TextEffect------------");
		AppUtils.printLogI("TextEffect.printAll()","textQuote: "+textQuote);
		AppUtils.printLogI("TextEffect.printAll()","fontTypeFace: "+fontTypeFace);
		AppUtils.printLogI("TextEffect.printAll()","textGradientImage: "+textGradientImage);
		AppUtils.printLogI("TextEffect.printAll()","textColor: "+textColor);
		if(mShadowEffect!=null){
			AppUtils.printLogI("TextEffect.printAll()","ShadowEffect.Name: "+mShadowEffect.getShadowName());
		}
		
		AppUtils.printLogI("TextEffect.printAll()","shadowColor: "+shadowColor);
		AppUtils.printLogE("TextEffect","------------Size of mTextEffects ------------");
		// Reads the shared static list, so this throws if AppConstant.mTextEffects is null.
		AppUtils.printLogI("TextEffect.printAll()","AppConstant.mTextEffects.size(): "+AppConstant.mTextEffects.size());
	}

}
