/*
 * Hosts a photo editor screen that shows one picture from AppConstant (a file path when set, else
 * a drawable resource), lays styled, movable quote views over it, runs numbered image effects, and
 * saves or shares the composed result as a PNG. Quote text is typed in an on-screen panel, sent to
 * Act_TextEffect, and placed back as an overlay in onActivityResult. AppConstant.mTextEffects,
 * AppConstant.mViewsAdded and the children of mRelativeLayoutContaner are kept in the same order,
 * and each quote view carries its position as a tag. Effects go out through eff and come back as
 * Base64 image data in onReceiveResult.
 */
package com.meldelia.photoq;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldelia.photoq.Effects.Act_TextEffect;
import com.meldelia.photoq.Effects.ShadowEffect;
import com.meldelia.photoq.Effects.TextEffect;
import com.meldelia.photoq.Effects.utils.TextEffectsUtils;
import com.meldelia.photoq.ImageEffects.ImageEffectsUtils;
import com.meldelia.photoq.Utils.AppConstant;
import com.meldelia.photoq.Utils.AppUtils;
import com.meldelia.photoq.Widgets.MultiTouchListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Acts as the click listener for the footer, effect and quote-entry views registered in onCreate,
 * which onClick tells apart by view id. It also receives the effect results for the requests that
 * eff sends to the service.
 */
public class EditGallaryImage extends AppCompatActivity implements OnClickListener, DownloadResultReceiver.Receiver {
	/**
	 * Holds the quote overlays. Its child at position i should be AppConstant.mViewsAdded.get(i)
	 * and carry tag i, because the edit and remove actions find views and effects by that number.
	 */
	RelativeLayout mRelativeLayoutContaner;
	LinearLayout mLayoutListQuote;
	LinearLayout mLinearLayoutFooterMenu;
	LinearLayout mLinearLayoutAddQuotes;
	LinearLayout mLinearLayoutSave;
	LinearLayout mLinearLayoutImageEffect;
	LinearLayout mLayoutQuotesOptions;
	LinearLayout mLayoutWriteQuote;
	ImageView mImageViewShare;
	ImageView mImageViewEdit;
	ImageView mImageViewSave;
	ImageView mImageViewAddQuote;
	ImageView mImageViewImageEffect;

	LinearLayout mLinearLayoutOriginal;
	LinearLayout mLinearLayoutGray;
	LinearLayout mLinearLayoutSepia;
	LinearLayout mLinearLayoutBinary;
	LinearLayout mLinearLayoutInvert;
	LinearLayout mLinearLayoutAlphaBlue;
	LinearLayout mLinearLayoutAlphaPink;
	LinearLayout mLinearLayoutBlur;

	HorizontalScrollView mHorizontalScrollViewEffects;
	/**
	 * The text entry panel. onBackPressed closes it before any other layer, and the done view
	 * inside it sends the typed text on to Act_TextEffect.
	 */
	RelativeLayout mLayoutShowEditQuote;
	TextView mImageViewDoneQuote;
	EditText mEditText;
	/**
	 * Shared by DownloadImage and onReceiveResult. Each effect click in onClick replaces it with a
	 * new dialog, so settings made on an older one do not carry over.
	 */
	ProgressDialog mProgressDialog;
	AdRequest adRequest;
	AdView mAdView;

	InterstitialAd interstitialAd;

	ImageLoader imageLoader;
	InterstitialAd quoteInterstitialAd;
	/**
	 * A single dialog reused by addquote, leavesure and done. Each of them calls setContentView
	 * again and wires new listeners, so only one of these dialogs can be showing at a time.
	 */
	Dialog dialog;

	/**
	 * saveImage sets this to the written file path and clears it to null when the save throws. The
	 * share action and DownloadImage.onPostExecute read it right after a save to choose between
	 * the success and error paths.
	 */
	String savedImagePath;

	/**
	 * Replaced on each eff call, so only the receiver for the latest effect request is held here.
	 */
	private DownloadResultReceiver mReceiver;

	Typeface typeface;

	ProgressDialog progressDialog;
	CounterClass mtimer;

	Uri uri;
	boolean hasImage;
	/**
	 * Stays null when the picture came from a resource. The Original effect uses that to choose
	 * between reloading the file and setting the resource again.
	 */
	String mStringImagePathReceived;
	TextView effects, save, text, blurI;
	TextView alpha, alphaPink;
	TextView invert, binary, original, sepia, grey;
	String tag = "Act_EditGalleryImage";
	ImageView ivBack;

	boolean ismove = false;
	/**
	 * True only while onActivityResult handles an edit result. It is reset at the end of every
	 * non-null result, so the next result defaults to add mode.
	 */
	boolean isEditTextEffect = false;
	TextTypeface textTypeface;

	/**
	 * Builds the screen in a fixed order: the ad objects and their first loads, the typefaces, the
	 * view lookups, the picture itself, the click listeners, and last loadDefaults, which clears
	 * the shared quote lists and sets the starting visibility of the menus.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_gallery_image);
		// getSupportActionBar returns null when the theme has no action bar, so this line needs an
		// AppCompat theme that provides one.
		getSupportActionBar().hide();
		progressDialog = new ProgressDialog(this);

		// Two separate interstitials, so the save-complete ad and the quote ad are each loaded and
		// shown on their own schedule.
		interstitialAd = new InterstitialAd(this);
		quoteInterstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		quoteInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

		// Reloads as soon as an ad is dismissed so that a later isLoaded check can succeed.
		// interstitialAd is shown after a save, and quoteInterstitialAd after a quote is sent for
		// styling.
		interstitialAd.setAdListener(new AdListener() {
			@SuppressWarnings("deprecation")
			public void onAdClosed() {

				requestNewInterstitial();

			}
		});

		quoteInterstitialAd.setAdListener(new AdListener() {
			@SuppressWarnings("deprecation")
			public void onAdClosed() {

				requestNewQuoteInterstitial();

			}
		});

		imageLoader = ImageLoader.getInstance();

		// Starts loading both ads now, so isLoaded can already be true the first time a quote is
		// sent or a save completes.
		requestNewInterstitial();
		requestNewQuoteInterstitial();

		inter();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// This semibold typeface is reused for the footer labels and for the texts of the leave
		// dialog.
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/open-sans.semibold.ttf");

		textTypeface = new TextTypeface(this);

		text = (TextView) findViewById(R.id.addtext);
		effects = (TextView) findViewById(R.id.effects);
		save = (TextView) findViewById(R.id.save);

		text.setTypeface(typeface);
		effects.setTypeface(typeface);
		save.setTypeface(typeface);

		original = (TextView) findViewById(R.id.original);
		sepia = (TextView) findViewById(R.id.sepia);
		grey = (TextView) findViewById(R.id.grey);
		alpha = (TextView) findViewById(R.id.alpha);
		alphaPink = (TextView) findViewById(R.id.alphapink);
		blurI = (TextView) findViewById(R.id.blurI);
		invert = (TextView) findViewById(R.id.Invert);
		binary = (TextView) findViewById(R.id.binary);

		textTypeface.type(new TextView[]{original, sepia, grey, alpha, alphaPink, blurI, invert,
				binary});

		// Created once and reused. FEATURE_NO_TITLE has to be requested before any content is set,
		// which is why it happens here, before addquote, leavesure or done call setContentView.
		dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mImageViewShare = (ImageView) findViewById(R.id.edit_gallery_img_share);
		mRelativeLayoutContaner = (RelativeLayout) findViewById(R.id.edit_gallery_layout_top_container);
		mImageViewEdit = (ImageView) findViewById(R.id.edit_gallery_image);

		// Looks up the same view as mLinearLayoutOriginal below. loadDefaults uses this field to
		// make that entry visible.
		mLinearLayoutFooterMenu = (LinearLayout) findViewById(R.id.footer_menu_original);

		mLinearLayoutAddQuotes = (LinearLayout) findViewById(R.id.footer_add_quote);
		mImageViewAddQuote = (ImageView) findViewById(R.id.footer_add_quote_img);
		mLayoutQuotesOptions = (LinearLayout) findViewById(R.id.layout_quotes_options);
		mLayoutWriteQuote = (LinearLayout) findViewById(R.id.layout_quotes_options_writequote);
		mLayoutShowEditQuote = (RelativeLayout) findViewById(R.id.edit_galler_img_layout_show_edit_quote);
		mEditText = (EditText) findViewById(R.id.edit_gallery_edt_quote);

		textTypeface.type(mEditText);

		mImageViewDoneQuote = (TextView) findViewById(R.id.edit_gallery_img_done_add_quote);

		textTypeface.type(mImageViewDoneQuote);

		mLayoutListQuote = (LinearLayout) findViewById(R.id.layout_quotes_options_listquotes);

		mLinearLayoutImageEffect = (LinearLayout) findViewById(R.id.footer_image_effect);
		mImageViewImageEffect = (ImageView) findViewById(R.id.footer_image_effect_img);

		mLinearLayoutSave = (LinearLayout) findViewById(R.id.footer_save);
		mImageViewSave = (ImageView) findViewById(R.id.footer_save_img);
		mHorizontalScrollViewEffects = (HorizontalScrollView) findViewById(R.id.footer_horizontal_effect_menu);

		mLinearLayoutOriginal = (LinearLayout) findViewById(R.id.footer_menu_original);
		mLinearLayoutGray = (LinearLayout) findViewById(R.id.footer_menu_gray);
		mLinearLayoutSepia = (LinearLayout) findViewById(R.id.footer_menu_sepia);
		mLinearLayoutBinary = (LinearLayout) findViewById(R.id.footer_menu_binary);
		mLinearLayoutInvert = (LinearLayout) findViewById(R.id.footer_menu_invert);
		mLinearLayoutAlphaBlue = (LinearLayout) findViewById(R.id.footer_menu_alpha_blue);
		mLinearLayoutAlphaPink = (LinearLayout) findViewById(R.id.footer_menu_alpha_pink);
		mLinearLayoutBlur = (LinearLayout) findViewById(R.id.footer_menu_blur);

		ivBack = (ImageView) findViewById(R.id.ivBack);

		TextView title = (TextView) findViewById(R.id.textView6);

		textTypeface.type(title);

		
		// The back arrow asks for confirmation through the same leave dialog that onBackPressed
		// falls back to.
		ivBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				leavesure();

			}
		});

		// A path takes precedence over a resource. A non-null path is used only when it is longer
		// than five characters, and the resource branch runs only when the path is null, so a
		// short non-null path loads neither source.
		if (AppConstant.IMAGE_EDIT_PATH != null) {
			if (AppConstant.IMAGE_EDIT_PATH.length() > 5) {
				mStringImagePathReceived = AppConstant.IMAGE_EDIT_PATH;

				try {
					File file = new File(mStringImagePathReceived);
					if (file != null && file.exists()) {
						imageLoader.displayImage("file://"
								+ mStringImagePathReceived, mImageViewEdit);
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else if (AppConstant.IMAGE_EDIT_RESOURCE != 0) {
			try {
				// An invalid resource id throws Resources.NotFoundException, which is printed and
				// leaves the view as the layout set it.
				mImageViewEdit.setImageResource(AppConstant.IMAGE_EDIT_RESOURCE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// All these views go to onClick, which tells them apart by id.
		mImageViewShare.setOnClickListener(this);
		mLinearLayoutAddQuotes.setOnClickListener(this);
		mImageViewDoneQuote.setOnClickListener(this);
		mLinearLayoutImageEffect.setOnClickListener(this);
		mLinearLayoutSave.setOnClickListener(this);

		mLinearLayoutOriginal.setOnClickListener(this);
		mLinearLayoutGray.setOnClickListener(this);
		mLinearLayoutSepia.setOnClickListener(this);
		mLinearLayoutBinary.setOnClickListener(this);
		mLinearLayoutInvert.setOnClickListener(this);
		mLinearLayoutAlphaBlue.setOnClickListener(this);
		mLinearLayoutAlphaPink.setOnClickListener(this);
		mLinearLayoutBlur.setOnClickListener(this);

		// Must stay last. It resets the footer icons and menus that the lookups above just
		// resolved, and it clears the static quote lists that an earlier editing session may have
		// left filled.
		loadDefaults();
	}

	/**
	 * Places two sample quotes with fixed styling: text "100" for i = 0 and "200" for i = 1, white
	 * text, a yellow shadow colour and a simple shadow. Each effect is appended to
	 * AppConstant.mTextEffects before applyTextEffect reads it at the same index. Each view is
	 * inserted into AppConstant.mViewsAdded at position i, so both lists must start empty for the
	 * indices to match the container children.
	 */
	private void addTemporaryTexts() {
		for (int i = 0; i < 2; i++) {
			final View mViewQuote = LayoutInflater
					.from(getApplicationContext()).inflate(
							R.layout.quote_on_image_design, null);
			final TextView mTextView = (TextView) mViewQuote
					.findViewById(R.id.quote_on_image_txt_quote);
			final ImageView mImageViewEditText = (ImageView) mViewQuote
					.findViewById(R.id.quote_on_image_img_edit_effects);
			final ImageView mImageViewRemove = (ImageView) mViewQuote
					.findViewById(R.id.quote_on_image_img_remove);

			final TextEffect mTextEffectSelected = new TextEffect();

			mTextEffectSelected.setTextQuote((i + 1) + "00");
			mTextEffectSelected.setFontTypeFace("ALGER");
			mTextEffectSelected.setTextGradientImage(0);
			mTextEffectSelected.setTextColor(Color.WHITE);
			mTextEffectSelected.setmShadowEffect(new ShadowEffect(
					getString(R.string.simple_shadow), R.drawable.simpleshadow,
					0.01D, 2, 2));
			mTextEffectSelected.getmShadowEffect().setSelected(true);
			mTextEffectSelected.setShadowColor(Color.YELLOW);
			AppConstant.mTextEffects.add(mTextEffectSelected);
			// The root, the edit icon and the remove icon all carry the same index, because the
			// click handlers read the tag from whichever view was clicked.
			mViewQuote.setTag(i);
			mImageViewEditText.setTag(i);
			mImageViewRemove.setTag(i);

			applyTextEffect(mTextView, i);
			mImageViewEditText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Read from the tag at click time rather than captured from i, so a later
					// change to the tags after removals is picked up.
					int index_at_child = (Integer) v.getTag();

					Log.i(tag + " onActivityResult",
							""
									+ "mImageViewEditText.setOnClickListener index_at_child : "
									+ index_at_child);

					Intent mIntent = new Intent(EditGallaryImage.this,
							Act_TextEffect.class);
					// Sends the current text of the view, not the text it was created with, along
					// with the edit flag and index that onActivityResult needs to replace this
					// quote in place.
					mIntent.putExtra("Quote", mTextView.getText());
					mIntent.putExtra("isEditTextEffect", true);
					mIntent.putExtra("EditOnIndexValue", index_at_child);
					startActivityForResult(mIntent,
							AppConstant.TEXT_EFFECT_TEXT_ACTIVITY_CODE);
				}
			});

			mImageViewRemove.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int index_at_child = (Integer) v.getTag();

					Log.i(tag + " onActivityResult",
							""
									+ "mImageViewRemove.setOnClickListener index_at_child : "
									+ index_at_child);
					showRemoveDialog(index_at_child);
				}
			});
			mViewQuote.setOnTouchListener(new MultiTouchListener(this));

			mRelativeLayoutContaner.addView(mViewQuote);
			// Inserted at i rather than appended, matching the tag just set on the view.
			AppConstant.mViewsAdded.add(i, mViewQuote);
			mRelativeLayoutContaner.invalidate();

		}
	}

	/**
	 * Resets the editor to its starting state: empty shared quote lists, only the footer menu
	 * visible, the default footer icons, and a non-cancelable progress dialog with the download
	 * message. IMAGE_EFFECT_POSITION goes back to 0, below the ids 1 to 7 that the effect clicks
	 * pass to eff.
	 */
	private void loadDefaults() {
		AppConstant.mTextEffects.clear();
		AppConstant.mViewsAdded.clear();

		mLinearLayoutFooterMenu.setVisibility(View.VISIBLE);

		mHorizontalScrollViewEffects.setVisibility(View.GONE);

		mLayoutQuotesOptions.setVisibility(View.GONE);

		mImageViewAddQuote.setImageResource(R.drawable.add_q_b);
		mImageViewImageEffect.setImageResource(R.drawable.effects_q_b);
		mImageViewSave.setImageResource(R.drawable.save_q_b);

		mLayoutShowEditQuote.setVisibility(View.GONE);

		RelativeLayout mLayoutMain = (RelativeLayout) findViewById(R.id.edit_gallery_layout_main);

		// Setting a listener makes the panel clickable, so taps on it are consumed instead of
		// reaching the views beneath. Its id has no case in onClick, so those taps do nothing, and
		// their click sound is turned off.
		mLayoutShowEditQuote.setOnClickListener(this);
		mLayoutShowEditQuote.setSoundEffectsEnabled(false);

		// DownloadImage.onPreExecute shows this dialog, unless an effect click has replaced it
		// first.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage("Downloading...");

		AppConstant.IMAGE_EFFECT_POSITION = 0;
		AppConstant.mTextEffects.clear();
	}

	/**
	 * Dispatches by view id. Footer buttons close the other menus and reset their icons before
	 * acting, and effect entries pass an effect id to eff. Share and save both go through
	 * saveImage, share directly and save through DownloadImage.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_quotes_options_listquotes:
			mImageViewAddQuote.setImageResource(R.drawable.add_q_b);
			mImageViewImageEffect.setImageResource(R.drawable.effects_q_b);
			mImageViewSave.setImageResource(R.drawable.save_q_b);
			mHorizontalScrollViewEffects.setVisibility(View.GONE);
			mLayoutQuotesOptions.setVisibility(View.GONE);
			mImageViewAddQuote.setImageResource(R.drawable.add_q_b);

			break;

		case R.id.layout_quotes_options_writequote:
			mLayoutShowEditQuote.setVisibility(View.VISIBLE);
			mEditText.setText("");
			mLayoutQuotesOptions.setVisibility(View.GONE);
			break;

		case R.id.edit_gallery_img_done_add_quote:
			// Empty text is refused with a toast. Otherwise the quote goes to Act_TextEffect
			// without the edit extras, so its result is treated as a new quote appended after the
			// existing ones.
			if (mEditText.getText().length() > 0) {
				Intent mIntent = new Intent(EditGallaryImage.this,
						Act_TextEffect.class);
				mIntent.putExtra("Quote", mEditText.getText().toString());
				startActivityForResult(
						mIntent,
						AppConstant.TEXT_EFFECT_TEXT_ACTIVITY_CODE);
				mLayoutQuotesOptions.setVisibility(View.GONE);
				mLayoutShowEditQuote.setVisibility(View.GONE);
				mImageViewAddQuote.setImageResource(R.drawable.add_q_b);
				// The quote ad, if one has loaded, is shown right after the styling screen is
				// requested.
				if (quoteInterstitialAd.isLoaded()) {
					quoteInterstitialAd.show();
				}

			} else {
				Toast.makeText(getApplicationContext(),
						"Please enter Text first.", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.edit_gallery_img_share:
			removeBorders();
			// Every share writes a new file into the gallery folder first and hands it over as a
			// content Uri of the FileProvider. If this save fails, nothing is shared.
			saveImage();
			if (savedImagePath != null) {
				String shareMessage = "Look at my awesome picture.\n Created using "
						+ getResources().getString(R.string.app_name)
						+ ".\n http://play.google.com/store/apps/details?id="
						+ getPackageName();
				// getUriForFile throws IllegalArgumentException when no provider with this
				// authority is declared, or when the file lies outside its configured paths. The
				// authority string must therefore match the provider entry in the manifest.
				Uri mUri = FileProvider.getUriForFile(EditGallaryImage.this,
						getPackageName() + ".fileprovider", new File(savedImagePath));
				AppUtils.shareImageWithAppLink(EditGallaryImage.this, mUri,
						shareMessage);
			} else {
				Log.e("EditGalleryImage", "savedImagePath is null, Error in Saving image");
			}

			break;
		case R.id.footer_menu_original:
			// Only the displayed picture changes here. AppConstant.IMAGE_EFFECT_POSITION keeps the
			// id of the last effect applied.
			if (mStringImagePathReceived != null) {
				imageLoader.displayImage("file://" + mStringImagePathReceived,
						mImageViewEdit);
			} else {
				mImageViewEdit
						.setImageResource(AppConstant.IMAGE_EDIT_RESOURCE);
			}
			break;
		case R.id.footer_menu_gray:

			// Each effect click replaces the dialog that loadDefaults configured. onReceiveResult
			// gives it its message and makes it non-cancelable when the service reports
			// STATUS_RUNNING.
			mProgressDialog = new ProgressDialog(this);
// The ids sent to eff are 1 gray, 2 sepia, 3 binary, 4 invert, 5 alpha blue, 6 alpha pink and 7
// blur, chosen by the view that was clicked. onReceiveResult stores the id it receives under
// "epos".
eff(1);
			break;
		case R.id.footer_menu_sepia:
			// Sepia
			mProgressDialog = new ProgressDialog(this);
eff(2);
			break;
		case R.id.footer_menu_binary:
			// Binary
			mProgressDialog = new ProgressDialog(this);
		eff(3);
			break;
		case R.id.footer_menu_invert:
			// Invert
			mProgressDialog = new ProgressDialog(this);
eff(4);
			break;
		case R.id.footer_menu_alpha_blue:
			// Alpha
			mProgressDialog = new ProgressDialog(this);

			eff(5);

			break;
		case R.id.footer_menu_alpha_pink:
			// Alpha
			mProgressDialog = new ProgressDialog(this);

			eff(6);

			break;
		case R.id.footer_menu_blur:
			// Blur
			mProgressDialog = new ProgressDialog(this);

			eff(7);

			break;
		case R.id.footer_add_quote:

			// Opens the choice dialog and closes the effect strip. The quote itself is added
			// later, through onActivityResult.
			addquote();

			mImageViewImageEffect.setImageResource(R.drawable.effects_q_b);
			mImageViewSave.setImageResource(R.drawable.save_q_b);
			mHorizontalScrollViewEffects.setVisibility(View.GONE);
			break;
		case R.id.footer_image_effect:
			// Toggles the effect strip. Both branches reset all three footer icons and hide the
			// quote options.
			if (mHorizontalScrollViewEffects.getVisibility() == View.VISIBLE) {
				mImageViewAddQuote.setImageResource(R.drawable.add_q_b);
				mImageViewImageEffect.setImageResource(R.drawable.effects_q_b);
				mImageViewSave.setImageResource(R.drawable.save_q_b);
				mHorizontalScrollViewEffects.setVisibility(View.GONE);
				mLayoutQuotesOptions.setVisibility(View.GONE);

			} else {
				mImageViewAddQuote.setImageResource(R.drawable.add_q_b);
				mImageViewImageEffect.setImageResource(R.drawable.effects_q_b);
				mImageViewSave.setImageResource(R.drawable.save_q_b);
				mHorizontalScrollViewEffects.setVisibility(View.VISIBLE);
				mLayoutQuotesOptions.setVisibility(View.GONE);
			}

			break;
		case R.id.footer_save:
			mImageViewAddQuote.setImageResource(R.drawable.add_q_b);
			mImageViewImageEffect.setImageResource(R.drawable.effects_q_b);
			mImageViewSave.setImageResource(R.drawable.save_q_b);
			mHorizontalScrollViewEffects.setVisibility(View.GONE);
			mLayoutQuotesOptions.setVisibility(View.GONE);
			// Saving runs through DownloadImage, so the progress dialog is shown around the save
			// and the saved dialog follows on success.
			new DownloadImage().execute();

			break;

		default:
			break;
		}
	}

	/**
	 * Shows or hides the edit and remove icons and the border of one quote view v, after clearing
	 * them on every view in the container. For a v inside the container, removeBorders has just
	 * made its edit icon INVISIBLE, so the else branch runs and the controls end up visible on v
	 * alone.
	 */
	public void showBorderOnClickedView(View v) {
		removeBorders();

		ismove = false;
		LinearLayout mLayoutBorder = (LinearLayout) v
				.findViewById(R.id.text_layuout);
		ImageView mImageViewEditText = (ImageView) v
				.findViewById(R.id.quote_on_image_img_edit_effects);
		ImageView mImageViewRemoveText = (ImageView) v
				.findViewById(R.id.quote_on_image_img_remove);
		TextView textView = (TextView) v
				.findViewById(R.id.quote_on_image_txt_quote);
		String quote = textView.getText().toString();

		if (mImageViewEditText.getVisibility() == View.VISIBLE) {
			mImageViewEditText.setVisibility(View.INVISIBLE);
			mImageViewRemoveText.setVisibility(View.INVISIBLE);
			mLayoutBorder.setBackgroundColor(Color.TRANSPARENT);
		} else {
			mImageViewEditText.setVisibility(View.VISIBLE);
			mImageViewRemoveText.setVisibility(View.VISIBLE);
			mLayoutBorder
					.setBackgroundResource(R.drawable.quote_on_image_border);
		}
	}

	/**
	 * Hides the edit and remove icons and the border on every overlay. saveImage calls this before
	 * capturing, so these controls are not drawn into the file. Every child must be inflated from
	 * quote_on_image_design, because a missing id makes findViewById return null and the calls
	 * below then throw.
	 */
	private void removeBorders() {
		for (int i = 0; i < mRelativeLayoutContaner.getChildCount(); i++) {
			View mViewChild = mRelativeLayoutContaner.getChildAt(i);
			LinearLayout mLayoutBorder = (LinearLayout) mViewChild
					.findViewById(R.id.text_layuout);
			ImageView mImageViewEditText = (ImageView) mViewChild
					.findViewById(R.id.quote_on_image_img_edit_effects);
			ImageView mImageViewRemoveText = (ImageView) mViewChild
					.findViewById(R.id.quote_on_image_img_remove);

			mImageViewEditText.setVisibility(View.INVISIBLE);
			mImageViewRemoveText.setVisibility(View.INVISIBLE);
			mLayoutBorder.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Asks for confirmation before deleting the quote at index_to_remove. On yes, the view is
	 * removed from the container and the list first, then the effect at the same position, which
	 * keeps AppConstant.mTextEffects aligned with AppConstant.mViewsAdded. An index past the end
	 * makes the removals throw IndexOutOfBoundsException.
	 */
	private void showRemoveDialog(final int index_to_remove) {
		final Dialog mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mDialog.setContentView(R.layout.dialog_delete);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView mDiaNo;
		TextView mDiaYes;
		TextView mDelete;

		Log.i(tag + " showRemoveDialog()", "" + "index_to_remove : "
				+ index_to_remove);

		AppConstant.printAllTextEffects(index_to_remove);

		mDiaNo = (TextView) mDialog.findViewById(R.id.dialog_delete_no);

		mDiaYes = (TextView) mDialog.findViewById(R.id.dialog_delete_yes);

		mDelete = (TextView) mDialog.findViewById(R.id.dialog_delete_message);

		mDialog.findViewById(R.id.dialog_delete_yes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						AppConstant.printValuesFromView();
						removeChildFromPosition_NEW(index_to_remove);

						// index_to_remove is an int, so List.remove removes by position rather
						// than by matching an Integer element.
						AppConstant.mTextEffects.remove(index_to_remove);
						mDialog.dismiss();

						Log.e("showRemoveDialog()",
								"---------------After remove------------");
						AppConstant.printAllTextEffects();
					}
				});

		mDialog.findViewById(R.id.dialog_delete_no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						mDialog.dismiss();
					}

				});
		textTypeface.type(new TextView[]{mDiaNo, mDiaYes, mDelete});

		mDialog.show();
	}

	/*
	 * Not in use
	 */
	private void removeChildFromPosition2(String quoteValue, int indexOFChild) {
		// Removes from the container only the first overlay whose text equals quoteValue, ignoring
		// case. Any exception, such as a text view whose tag is not an Integer, is logged and
		// swallowed.
		if (mRelativeLayoutContaner.getChildCount() >= 1) {
			try {
				for (int i = 0; i < mRelativeLayoutContaner.getChildCount(); i++) {
					View mViewChild = mRelativeLayoutContaner.getChildAt(i);
					TextView mTextView = (TextView) mViewChild
							.findViewById(R.id.quote_on_image_txt_quote);
					ImageView mImageViewEditText = (ImageView) mViewChild
							.findViewById(R.id.quote_on_image_img_edit_effects);
					ImageView mImageViewRemove = (ImageView) mViewChild
							.findViewById(R.id.quote_on_image_img_remove);
					String value = mTextView.getText().toString();
					int index = (Integer) mTextView.getTag();
					Log.i(tag + " removeChildFromPosition()", "" + "Index: "
							+ index + "-->Quote-->" + mTextView.getText());

					if (quoteValue.equalsIgnoreCase(value)) {
						Log.e("removeChildFromPosition", "Value found at index: " + i + "--> Value: " + value);
						mRelativeLayoutContaner.removeViewAt(i);
						mRelativeLayoutContaner.getChildCount();
						return;
					}
				}
			} catch (Exception e) {
				Log.i(tag + " removeChildFromPosition()", ""
						+ "Sorrry something went wron please try again.");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes the view at indexOFChild from AppConstant.mViewsAdded, then rebuilds the container
	 * from the list in order. The container is emptied first because addView throws
	 * IllegalStateException for a view that still has a parent. Example: views A, B, C with index
	 * 1 leave A, C, and reArrangeTag runs before they are added back. An index outside the list
	 * throws after the container has already been emptied.
	 */
	private void removeChildFromPosition_NEW(int indexOFChild) {
		mRelativeLayoutContaner.removeAllViews();
		AppConstant.mViewsAdded.remove(indexOFChild);
		AppConstant.reArrangeTag();
		for (int i = 0; i < AppConstant.mViewsAdded.size(); i++) {
			mRelativeLayoutContaner.addView(AppConstant.mViewsAdded.get(i));
		}
	}

	/**
	 * Styles mTextView from AppConstant.mTextEffects.get(effect_index) and tags it with that
	 * index. With an empty list it does nothing, and an index past a non-empty list throws. Colour
	 * and gradient exclude each other: a colour is applied only when the gradient is 0, and a
	 * gradient only when the colour is 0. A colour of 0 therefore counts as unset, and an effect
	 * with both set gets neither.
	 */
	private void applyTextEffect(TextView mTextView, int effect_index) {
		if (AppConstant.mTextEffects.size() > 0) {

			TextEffect mTextEffect = AppConstant.mTextEffects.get(effect_index);
			mTextView.setText(mTextEffect.getTextQuote());

			mTextView.setTag(effect_index);
			mTextEffect.printAll();
			Log.e("applyTextEffect()",
					" in add Mode: Total childs: "
							+ mRelativeLayoutContaner.getChildCount());
			Log.e("applyTextEffect()", " Text: " + mTextEffect.getTextQuote());
			Log.e("applyTextEffect()",
					" Gradient: " + mTextEffect.getTextGradientImage());
			Log.e("applyTextEffect()", " TextColor: " + mTextEffect.getTextColor());

			if (mTextEffect.getTextColor() != 0
					&& mTextEffect.getTextGradientImage() == 0) {

				// Example: the sample quotes have white text and gradient 0, so they take this
				// branch and get their shadow first, then their colour.
				if (mTextEffect.getmShadowEffect() != null) {
					applyShadowEffect(mTextEffect, mTextView);

				}
				Log.e(tag, "onActivityResult() applyTextEffect()"
						+ "  TextColor effect applied");
				mTextView.setTextColor(mTextEffect.getTextColor());
			}

			if (mTextEffect.getTextGradientImage() != 0
					&& mTextEffect.getTextColor() == 0) {
				Log.e(tag, "onActivityResult() applyTextEffect()"
						+ "  Gradient effect applied");
				TextEffectsUtils.applyImageGradientEffect(this, mTextView,
						mTextEffect.getTextGradientImage());
			}

			// The font name maps to an asset path, so "ALGER" loads fonts/ALGER.ttf. A missing
			// asset makes createFromAsset throw; the exception is printed and the current typeface
			// stays in place.
			if (mTextEffect.getFontTypeFace() != null
					&& mTextEffect.getFontTypeFace().length() > 0) {
				try {
					String fonts = mTextEffect.getFontTypeFace();
					Typeface newFont = Typeface.createFromAsset(getAssets(),
							"fonts/" + fonts + ".ttf");
					mTextView.setTypeface(newFont);
				}

				catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Every quote gets the same size from R.dimen.text_size, whatever its effect.
			mTextView.setTextSize(getResources().getDimension(R.dimen.text_size));

			mTextView.invalidate();
		}
	}

	/**
	 * Chooses a shadow style by comparing the effect's shadow name, ignoring case, against sixteen
	 * string resources. Every branch except the gradient one calls setShadowLayer with the
	 * effect's radius and offsets and the shared AppConstant.SHADOW_COLOR. Some branches then add
	 * a blur or emboss mask filter or the strike-through flag, and the gradient branch only sets a
	 * background drawable. A name that matches none leaves only the Paint reset.
	 */
	private void applyShadowEffect(TextEffect mTextEffect, TextView mTextViewQuote) {

		Resources mResources = getResources();

		String simple_shadow = mResources.getString(R.string.simple_shadow);
		String soft_shadow = mResources.getString(R.string.soft_shadow);
		String soft_shadow_above = mResources.getString(R.string.soft_shadow_above);
		String soft_shadow_below = mResources.getString(R.string.soft_shadow_below);
		String engrave_shadow = mResources.getString(R.string.engrave_shadow);
		String glowing_shadow = mResources.getString(R.string.glowing_shadow);
		String ethereal_shadow = mResources.getString(R.string.ethereal_shadow);
		String spooky_shadow = mResources.getString(R.string.spooky_shadow);
		String normal_blur_text = mResources.getString(R.string.normal_blur_text);
		String solid_text = mResources.getString(R.string.solid_text);
		String inner_text = mResources.getString(R.string.inner_text);
		String outer_text = mResources.getString(R.string.outlined_text);
		String emboss = mResources.getString(R.string.emboss);
		String Deboss = mResources.getString(R.string.deboss);
		String strike_through = mResources.getString(R.string.strike_through);
		String gradient_shadow = mResources.getString(R.string.gradient_shadow);

		// getmShadowEffect() must be non-null and carry a non-null name here; applyTextEffect
		// checks only the first of these.
		String shadowName = mTextEffect.getmShadowEffect().getShadowName();

		double r = mTextEffect.getmShadowEffect().getShadowRadius();

		int x = mTextEffect.getmShadowEffect().getShadowDx();
		int y = mTextEffect.getmShadowEffect().getShadowDy();

		// Resetting the Paint first drops mask filters and flags left by an earlier style, so
		// re-applying an effect does not stack them.
		mTextViewQuote.getPaint().reset();
		if (shadowName.equalsIgnoreCase(simple_shadow)) {
			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);

		} else if (shadowName.equalsIgnoreCase(soft_shadow)) {

			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);

		} else if (shadowName.equalsIgnoreCase(soft_shadow_above)) {

			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);

		} else if (shadowName.equalsIgnoreCase(soft_shadow_below)) {

			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);

		} else if (shadowName.equalsIgnoreCase(engrave_shadow)) {

			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);


		} else if (shadowName.equalsIgnoreCase(glowing_shadow)) {

			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);

		} else if (shadowName.equalsIgnoreCase(ethereal_shadow)) {

			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);


		} else if (shadowName.equalsIgnoreCase(spooky_shadow)) {

			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);

		} else if (shadowName.equalsIgnoreCase(normal_blur_text)) {

			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
			TextEffectsUtils.applyBlurMaskFilter_NEW(mTextViewQuote,
					BlurMaskFilter.Blur.NORMAL);

		} else if (shadowName.equalsIgnoreCase(solid_text)) {

			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);


			TextEffectsUtils.applyBlurMaskFilter_NEW(mTextViewQuote,
					BlurMaskFilter.Blur.SOLID);

		} else if (shadowName.equalsIgnoreCase(inner_text)) {

			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
			TextEffectsUtils.applyBlurMaskFilter_NEW(mTextViewQuote,
					BlurMaskFilter.Blur.INNER);

		} else if (shadowName.equalsIgnoreCase(outer_text)) {

			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
			TextEffectsUtils.applyBlurMaskFilter_NEW(mTextViewQuote,
					BlurMaskFilter.Blur.OUTER);
		} else if (shadowName.equalsIgnoreCase(emboss)) {
			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);

			// Emboss and deboss differ in the sign of the second direction component, 1 against
			// -1, and in the last two numbers passed.
			TextEffectsUtils.applyEmbossMaskFilter(mTextViewQuote, new float[]{0, 1, 0.5f},
					0.8f, 3f, 3f);

		} else if (shadowName.equalsIgnoreCase(Deboss)) {

			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
			TextEffectsUtils.applyEmbossMaskFilter(mTextViewQuote, new float[]{0, -1, 0.5f},
					0.8f, 15f, 1f);

		} else if (shadowName.equalsIgnoreCase(strike_through)) {

			mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
			mTextViewQuote.setPaintFlags(mTextViewQuote.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
		} else if (shadowName.equalsIgnoreCase(gradient_shadow)) {

			mTextViewQuote.setBackgroundResource(R.drawable.gradient);
		}

		mTextViewQuote.invalidate();

	}

	/**
	 * Turns a styling result into an overlay placed at add_edit_index. Example: with three quotes
	 * present, a new quote gets index 3, so AppConstant.mTextEffects must already hold a fourth
	 * entry when applyTextEffect reads it. Null data adds nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e(tag+" onActivityResult", "Request Code: " + requestCode);
		Log.e(tag+" onActivityResult", "resultCode: " + resultCode);
		Log.e(tag+" onActivityResult", "data: " + data);

		int add_edit_index = 0;

		// Clears the edit controls on the existing quotes before a new or replaced one appears.
		removeBorders();

		if (data != null) {

			// Edit mode needs result code 999, the TEXT_EFFECT_TEXT_ACTIVITY_CODE request and both
			// edit extras. Any other non-null result appends a new quote.
			if ((resultCode == 999)
					&& requestCode == AppConstant.TEXT_EFFECT_TEXT_ACTIVITY_CODE) {

				String message = data.getStringExtra("MESSAGE");
				Log.e(tag+" onActivityResult", "TEXT_EFFECT_TEXT_ACTIVITY_CODE message: "
						+ message);
				if (data.hasExtra("isEditTextEffect")
						&& data.hasExtra("EditOnIndexValue")) {
					isEditTextEffect = data.getBooleanExtra("isEditTextEffect",
							false);
					add_edit_index = data.getIntExtra("EditOnIndexValue", -1);
					Log.i(tag+" onActivityResult", "" + "Edit mode isEditTextEffect: "
							+ isEditTextEffect);
					Log.i(tag+" onActivityResult", "" + "Edit mode add_edit_index: "
							+ add_edit_index);
				} else {
					// A 999 result without the edit extras is still treated as a new quote.
					add_edit_index = mRelativeLayoutContaner.getChildCount();

					Log.i(tag+" onActivityResult", "" + "Add mode add_edit_index: "
							+ add_edit_index);
				}
			} else {
				add_edit_index = mRelativeLayoutContaner.getChildCount();
				Log.i(tag+" onActivityResult", "" + "GONE ELSE PART Add mode add_edit_index: "
						+ add_edit_index);
			}

			View mViewQuote = LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.quote_on_image_design, null);
			TextView mTextView = (TextView) mViewQuote
					.findViewById(R.id.quote_on_image_txt_quote);
			ImageView mImageViewEditText = (ImageView) mViewQuote
					.findViewById(R.id.quote_on_image_img_edit_effects);
			ImageView mImageViewRemove = (ImageView) mViewQuote
					.findViewById(R.id.quote_on_image_img_remove);

			Log.i(tag+" onActivityResult", "" + "Final Index value to be added on view add_edit_index: "
					+ add_edit_index);

			// All three views carry the index, so the click handlers below can find this quote's
			// entry later.
			mViewQuote.setTag(add_edit_index);
			mImageViewEditText.setTag(add_edit_index);
			mImageViewRemove.setTag(add_edit_index);

			applyTextEffect(mTextView, add_edit_index);

			mImageViewEditText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// As in addTemporaryTexts, the index comes from the tag at click time.
					final int index_at_child = (Integer) v.getTag();

					Log.i(tag+" onActivityResult", ""
							+ "mImageViewEditText.setOnClickListener index_at_child : "
							+ index_at_child);

					Intent mIntent = new Intent(EditGallaryImage.this,
							Act_TextEffect.class);
					mIntent.putExtra("Quote", mTextView.getText());
					mIntent.putExtra("isEditTextEffect", true);
					mIntent.putExtra("EditOnIndexValue", index_at_child);
					startActivityForResult(mIntent,
							AppConstant.TEXT_EFFECT_TEXT_ACTIVITY_CODE);
				}
			});

			mImageViewRemove.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final int index_at_child = (Integer) v.getTag();

					Log.i(tag+" onActivityResult", ""
							+ "mImageViewRemove.setOnClickListener index_at_child : "
							+ index_at_child);
					showRemoveDialog(index_at_child);
				}
			});
			mViewQuote.setOnTouchListener(new MultiTouchListener(this));
			// Replaces the quote in place. removeChildFromPosition_NEW drops the old view and
			// rebuilds the container, then the new view goes back in at the same position in both
			// the container and the list, so it stays matched with its effect entry at that index.
			if (isEditTextEffect) {
				removeChildFromPosition_NEW(add_edit_index);
				mRelativeLayoutContaner.addView(mViewQuote, add_edit_index);
				AppConstant.mViewsAdded.add(add_edit_index, mViewQuote);
				// The views after this one were re-tagged while it was out of the list.
				AppConstant.reArrangeTag();

			} else {
				// Appended to both, so its position equals the child count that was used as its
				// index above.
				mRelativeLayoutContaner.addView(mViewQuote);
				AppConstant.mViewsAdded.add(mViewQuote);
			}
			isEditTextEffect = false;
			Log.i(tag+" onActivityResult", ""
					+ "Last After add mRelativeLayoutContaner.getChildCount(): "
					+ mRelativeLayoutContaner.getChildCount());
		} else {
			Log.i(tag+" onActivityResult", ""
					+ "Null data received");

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void displayInterstitial() {
	}


	/**
	 * Sends the up button to the same layered back handling. Every item is reported as handled,
	 * including unknown ones.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case android.R.id.home:
				onBackPressed();
				break;

			default:
				break;
		}
		return true;
	}

	/**
	 * Closes one layer per press, innermost first: the text entry panel, then the quote options,
	 * then the effect strip. Only when none of them is showing does it ask whether to leave, and
	 * the activity finishes only through that dialog's yes button.
	 */
	@Override
	public void onBackPressed() {
		if (mLayoutShowEditQuote.getVisibility() == View.VISIBLE) {

			mLayoutShowEditQuote.setVisibility(View.GONE);

		} else {
			if (mLayoutQuotesOptions.getVisibility() == View.VISIBLE) {
				mLayoutQuotesOptions.setVisibility(View.GONE);
				mImageViewAddQuote.setImageResource(R.drawable.add_q_b);
			} else {
				if (mHorizontalScrollViewEffects.getVisibility() == View.VISIBLE) {
					mHorizontalScrollViewEffects.setVisibility(View.GONE);
					mImageViewImageEffect
							.setImageResource(R.drawable.effects_q_b);
				} else {
					leavesure();
				}
			}
		}
	}

	/**
	 * Reuses the shared dialog with the add_quote layout, and outside taps do not close it. The
	 * write option clears the text and opens the entry panel, whose done button starts the styling
	 * flow. The list option only closes menus and resets the footer icons.
	 */
	private void addquote() {

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);

		dialog.setContentView(R.layout.add_quote);

		TextView t = (TextView) dialog.findViewById(R.id.write);

		textTypeface.type(t);

		LinearLayout layoutWriteQuote = (LinearLayout) dialog
				.findViewById(R.id.layout_quotes_options_writequote);

		layoutWriteQuote.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.dismiss();

				mLayoutShowEditQuote.setVisibility(View.VISIBLE);
				mEditText.setText("");
				mLayoutQuotesOptions.setVisibility(View.GONE);

			}
		});

		LinearLayout layoutListQuotes = (LinearLayout) dialog
				.findViewById(R.id.layout_quotes_options_listquotes);
		layoutListQuotes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.dismiss();
				
				mImageViewAddQuote.setImageResource(R.drawable.add_q_b);
				mImageViewImageEffect.setImageResource(R.drawable.effects_q_b);
				mImageViewSave.setImageResource(R.drawable.save_q_b);
				mHorizontalScrollViewEffects.setVisibility(View.GONE);
				mLayoutQuotesOptions.setVisibility(View.GONE);
				mImageViewAddQuote.setImageResource(R.drawable.add_q_b);
			}
		});
		dialog.show();

	}

	/**
	 * Reuses the shared dialog to confirm leaving. Yes dismisses it and finishes the activity; no
	 * only dismisses it.
	 */
	private void leavesure() {

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.leave_sure);
		TextView tvyes = (TextView) dialog.findViewById(R.id.tvyes);
		TextView dial = (TextView) dialog.findViewById(R.id.dial);

		dial.setTypeface(typeface);
		TextView tvno = (TextView) dialog.findViewById(R.id.tvno);
		tvno.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();

			}
		});
		tvno.setTypeface(typeface);
		tvyes.setTypeface(typeface);
		tvyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				finish();

			}
		});
		dialog.show();

	}

	/**
	 * Shown after a successful save. Back is swallowed and outside taps are ignored, so its button
	 * is the only way out: it finishes this screen, starts exitone, and shows the save
	 * interstitial if one has loaded.
	 */
	private void done() {

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.saved);
		TextView tvdone = (TextView) dialog.findViewById(R.id.tvdone);

		dialog.setCanceledOnTouchOutside(false);

		// Swallow the back key so the dialog can only be closed with its button
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});

		textTypeface.type(tvdone);

		tvdone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				finish();
				
				// finish only marks the activity for closing, so starting the next screen and
				// showing the ad from this same callback still work.
				Intent sl = new Intent(EditGallaryImage.this, exitone.class);
				startActivity(sl);
				
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});

		dialog.show();

	}

	/**
	 * Applies an effect through ImageEffectsUtils off the UI thread, with its own non-cancelable
	 * progress dialog rather than the shared one. The bitmap is produced in doInBackground and set
	 * on the image view in onPostExecute, which runs on the UI thread.
	 * AppConstant.IMAGE_EFFECT_POSITION is updated there even when the bitmap is null.
	 */
	class ApplyEffect extends AsyncTask<Void, Void, Void> {

		ProgressDialog mProgressDialog;
		int effect_pos;
		Bitmap mBitmap;

		ApplyEffect(int pos) {
			effect_pos = pos;
			mProgressDialog = new ProgressDialog(EditGallaryImage.this);
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setMessage("Applying Effects...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			mBitmap = ImageEffectsUtils.loadImageEffect(getApplicationContext(),
					effect_pos);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			mProgressDialog.dismiss();
			AppConstant.IMAGE_EFFECT_POSITION = effect_pos;
			if (mBitmap != null) {
				mImageViewEdit.setImageBitmap(mBitmap);
				mImageViewEdit.invalidate();
			} else {
				Toast.makeText(
						EditGallaryImage.this,
						"Oh Sorry! Effect can not be applied, please try after some time.",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Captures the main layout as drawn, with the edit controls hidden first. It writes it as a
	 * PNG named PixelText_ plus the current time in milliseconds, in a folder named after the app
	 * under the public DCIM directory. Success leaves the path in savedImagePath and asks AppUtils
	 * to refresh the gallery. Any exception, including a null drawing cache or an unmounted
	 * volume, clears savedImagePath. It reads views, so it must run on the UI thread.
	 */
	private void saveImage() {

		removeBorders();

		RelativeLayout content = (RelativeLayout) findViewById(R.id.edit_gallery_layout_main);
		// The drawing cache has to be enabled before getDrawingCache returns a bitmap of the view
		// tree. It can still be null when the view has no size or is too large for the cache.
		content.setDrawingCacheEnabled(true);
		content.invalidate();
		Bitmap bitmap = content.getDrawingCache();

		FileOutputStream ostream = null;
		File file = null;
		try {

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {


				File folder = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);


				File folderIWantToCreate = new File(folder,
						getResources().getString(R.string.app_name));

				// If the folder cannot be made, the FileOutputStream below throws and the save
				// takes the failure path.
				if (!folderIWantToCreate.exists()) {
					folderIWantToCreate.mkdirs();
				}

				file = new File(folderIWantToCreate.getAbsolutePath()
						+ File.separator + "PixelText_"
						+ Calendar.getInstance().getTimeInMillis() + ".png");

			}
			// file is still null when external storage is not mounted. The constructor then
			// throws, and the catch below skips the save and clears savedImagePath.
			ostream = new FileOutputStream(file);
			Log.e("saveImage()", "File saved on Path: " + file.getPath());

			savedImagePath = file.getPath();

			if (savedImagePath != null) {
				Log.e("saveImage()", "File saved on Path: " + savedImagePath);
			}

			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
			ostream.close();

			AppUtils.refreshGallery(getApplicationContext(), file);
			mImageViewSave.setImageResource(R.drawable.save_q_b);

		} catch (Exception e) {
			e.printStackTrace();
			savedImagePath = null;
			if (ostream != null) {
				try {
					ostream.close();
				} catch (IOException ignored) {
				}
			}
		}

	}

	private void inter() {
	}

	/**
	 * Wraps saveImage with the shared progress dialog. doInBackground only posts saveImage to the
	 * UI thread and returns at once. onPostExecute is posted to the same main thread queue
	 * afterwards, so the save has already run when it checks savedImagePath. Success shows a toast
	 * and the done dialog; failure shows only an error toast.
	 */
	class DownloadImage extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Uses the shared activity dialog. An effect click replaces it, so the message that
			// loadDefaults gave it is set again.
			mProgressDialog.setMessage("Downloading...");
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(Void... arg0) {

			// saveImage reads the drawing cache of views, which has to happen on the UI thread
			// rather than in this worker.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					saveImage();

				}
			});

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();

			if (savedImagePath == null) {
				Toast.makeText(EditGallaryImage.this,
						"Oh Sorry! Image can not be saved, please try after some time.",
						Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(EditGallaryImage.this,
					"Image Saved to Folder in SD card", Toast.LENGTH_LONG)
					.show();
			
			done();

		}
	}

	public class CounterClass extends CountDownTimer {
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

	/**
	 * Starts the effect service for one effect id, passed under the "url" key along with a new
	 * result receiver and request id 101. The receiver's Handler is created on the calling thread,
	 * which is the UI thread for every call in this class, so onReceiveResult runs there and may
	 * touch views.
	 */
	public void eff(int effect) {

		mReceiver = new DownloadResultReceiver(new Handler());
		mReceiver.setReceiver(this);
		Intent intent = new Intent(Intent.ACTION_SYNC, null, this, EffectsService.class);
		Bundle b = new Bundle();
		b.putInt("url", effect);
		intent.putExtras(b);

		/* Send extras to the effects service */
		intent.putExtra("receiver", mReceiver);
		intent.putExtra("requestId", 101);

		startService(intent);

	}

	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		// STATUS_RUNNING means the service started and shows the progress dialog. STATUS_FINISHED
		// carries Base64-encoded image bytes in "result" and the effect id in "epos". Other codes
		// are ignored.
		switch (resultCode) {
			case EffectsService.STATUS_RUNNING:
				mProgressDialog.setMessage("Applying Effects...");
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				break;
			case EffectsService.STATUS_FINISHED:
				setProgressBarIndeterminateVisibility(false);
				mProgressDialog.dismiss();

				String results = resultData.getString("result");
				int effect = resultData.getInt("epos");
				Bitmap mbit = null;

				try {
					// A null result makes decode throw, and malformed Base64 throws
					// IllegalArgumentException; both are swallowed. Undecodable bytes make
					// decodeByteArray return null, so every failure ends in the toast below.
					byte[] encodeByte = Base64.decode(results, Base64.DEFAULT);
					mbit = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
				} catch (Exception e) {
					e.getMessage();
				}

				// Stored before the decode result is checked, so it is updated on failure too.
				AppConstant.IMAGE_EFFECT_POSITION = effect;
				if (mbit != null) {
					mImageViewEdit.setImageBitmap(mbit);
					mImageViewEdit.invalidate();
				} else {

					Toast.makeText(this,
							"Oh Sorry! Effect can not be applied, please try after some time.",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Each call builds a new request and starts a new load. onCreate calls it once, and the ad's
	 * close listener calls it again after each showing.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Same pattern as requestNewInterstitial, for the ad shown after a quote is sent.
	 */
	private void requestNewQuoteInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		quoteInterstitialAd.loadAd(adRequest);
	}


	/**
	 * Picks a decode sample size from the bounds in options, which a bounds-only decode must have
	 * filled in. The size stays 1 unless the image is larger than requested in either dimension;
	 * then it grows by a factor of 4 while half of each side, divided by it, still meets both
	 * requests. Example: 4000 wide and 3000 high with a 500 x 500 request gives halves 2000 and
	 * 1500; 1 passes and becomes 4, then 1500 / 4 = 375 fails, so 4 is returned. A failed bounds
	 * decode leaves both sizes at -1, which yields 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
											int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Grow inSampleSize in powers of 4 while the halved
			// height and width stay at least the requested size.
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 4;
			}
		}

		return inSampleSize;
	}

	/**
	 * Decodes the file at the path resId in two passes. A bounds-only pass allocates no pixels and
	 * fills in the size, then a full decode runs at the computed sample size. decodeFile returns
	 * null when the path cannot be decoded, and so does this method.
	 */
	public static Bitmap decodeSampledBitmapFromResource(String resId,
														 int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(resId, options);
	}
}
