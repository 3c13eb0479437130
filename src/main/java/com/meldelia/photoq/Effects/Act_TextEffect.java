/*
 * Lets the user style a quote over the edited background image, then stores that style in the
 * shared AppConstant.mTextEffects list. onCreate loads the background and the quote. For an edit
 * it copies the entry at the index passed in the intent into mTextEffectSelected; otherwise it
 * fills that model with defaults: font ALGER, white text, yellow shadow and the first style. Every
 * handler updates this model while the preview TextView mirrors it. Color, style and shadow-color
 * picks all lead to applyShadowEffect(int), which redraws using the global
 * AppConstant.SHADOW_COLOR and the last chosen style index. Saving replaces or appends the model
 * in the shared list and returns result code 999 with the quote.
 */
package com.meldelia.photoq.Effects;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldelia.photoq.Effects.adapters.ColorAdapter;
import com.meldelia.photoq.Effects.adapters.FontAdapter;
import com.meldelia.photoq.Effects.adapters.ShadowStyleAdapter;
import com.meldelia.photoq.Effects.adapters.ViewPagerAdapter;
import com.meldelia.photoq.Effects.shaders.CandyShaderFragment;
import com.meldelia.photoq.Effects.shaders.HotMetalShaderFragment;
import com.meldelia.photoq.Effects.shaders.TextShaderFragment;
import com.meldelia.photoq.Effects.utils.TextEffectsUtils;
import com.meldelia.photoq.ImageEffects.ImageEffectsUtils;
import com.meldelia.photoq.R;
import com.meldelia.photoq.TextTypeface;
import com.meldelia.photoq.Utils.AppConstant;
import com.meldelia.photoq.Widgets.MyTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as the click listener for the four tab labels and the two color-picker overlays; every
 * other widget has its own anonymous listener.
 */
public class Act_TextEffect extends AppCompatActivity implements View.OnClickListener {
    public TabLayout tabLayout;
    ViewPagerAdapter adapter;
    String tag = "TextEffect";
    ImageView mImageViewBk;
    /**
     * Stays empty when neither background source is set, or when the path has five characters or
     * fewer. Otherwise it holds the intent's Quote extra or a fallback message.
     */
    String quoteReceived = "";
    TextView mTextViewFont;
    TextView mTextViewColor;
    TextView mTextViewStyle;
    TextView mTextViewShader;
    LinearLayout mLinearLayoutFont;
    LinearLayout mLinearLayoutColor;
    LinearLayout mLinearLayoutStyle;
    LinearLayout mLinearLayoutShader;
    public MyTextView mTextViewQuote;
    ListView mListViewFonts;
    GridView mGridViewColors;
    ListView mListViewStylesEffects;
    HListView mHListViewShadowColor;
    ArrayList<ShadowEffect> mShadowEffects;
    ColorPicker mColorPickerText;
    ColorPicker mColorPickerShadow;
    LinearLayout mLinearLayoutColorPickerText;
    LinearLayout mLinearLayoutColorPickerShadow;
    /**
     * Position in AppConstant.mTextEffects of the entry being edited. It stays 0 for a new effect,
     * and both applyTextEffect and the save handler index the shared list with it.
     */
    int index_edit_received = 0;
    boolean isEditTextEffect = false;
    /**
     * Model that collects the chosen font, color or gradient, style and shadow color; on save this
     * object is what goes into the shared list.
     */
    TextEffect mTextEffectSelected;
    /**
     * Color codes shared by the text color grid and the shadow color strip; in both, position 0 is
     * the picker cell and its value is not used as a color.
     */
    int[] gridColor;
    /**
     * Last color reported by the text picker. A value of 0 means no pick yet, which the grid's
     * picker cell checks before reapplying it.
     */
    int selectedTextColor;
    /**
     * Overwritten in onCreate with the text_size dimension and set on the view again after each
     * paint reset, because the reset clears the size.
     */
    float textsize = 30;
    /**
     * Index into mShadowEffects of the current style. Color and shadow-color changes call
     * applyShadowEffect with it so the style survives them.
     */
    int lastAppliedStyleEffectIndex = 0;
    String[] mStringsFonts;
    CandyShaderFragment mCandyShaderFragment;
    HotMetalShaderFragment mHotMetalShaderFragment;
    TextShaderFragment mTextShaderFragment;
    AdView mAdView;
    AdRequest adRequest;
    TextView mTextViewTitle;
    /**
     * At save time, when no gradient is chosen and this is false, the stored text color is forced
     * to white. Any grid tap sets it, and so does restoring an edited entry that has a plain color
     * or a gradient.
     */
    boolean iscolorClicked = false;

    private InterstitialAd interstitial;
    TextTypeface textTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_effect);

        textTypeface = new TextTypeface(Act_TextEffect.this);
        // The screen supplies its own back and save icons, so the action bar stays hidden.
        getSupportActionBar().hide();

        mTextViewTitle = (TextView) findViewById(R.id.textView6);
        textTypeface.type(mTextViewTitle);

        mStringsFonts = getResources().getStringArray(R.array.font_names);
        gridColor = getResources().getIntArray(R.array.color_codes);

        // Must run before the edit and default branches below, which index into mShadowEffects.
        fillShadowEffects();
        // One flag per font name; the FontAdapter shows the row whose flag is true as selected.
        boolean font_selected[] = new boolean[mStringsFonts.length];
        int i;
        for (i = 0; i < mStringsFonts.length; i++) {
            font_selected[i] = false;
        }

        mImageViewBk = (ImageView) findViewById(R.id.text_effect_img_editimage);
        mTextViewQuote = (MyTextView) findViewById(R.id.texteffect_tabtxt_demo);
        mTextViewFont = (TextView) findViewById(R.id.texteffect_tabtxt_font);
        mLinearLayoutFont = (LinearLayout) findViewById(R.id.text_effect_layout_font);
        mListViewFonts = (ListView) findViewById(R.id.text_effect_list_font_names);
        mTextViewShader = (TextView) findViewById(R.id.texteffect_tabtxt_shader);
        mLinearLayoutShader = (LinearLayout) findViewById(R.id.text_effect_layout_shader);
        tabLayout = (TabLayout) findViewById(R.id.text_effect_shader_tab);
        // Stored in the viewPager field, which setupViewPager reads later in this method.
        viewPager = (ViewPager) findViewById(R.id.text_effect_shader_viewpager);

        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leavesure();
            }
        });

        ImageView ivSave = (ImageView) findViewById(R.id.ivSave);
        assert ivSave != null;
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onOptionsItemSelected: ", "iscolorClicked: " + iscolorClicked);
                // Both paths call setResult and finish first. finish only schedules the close, so
                // the model fix-up and the list update below still run.
                if (isEditTextEffect) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("MESSAGE", quoteReceived);
                    returnIntent.putExtra("isEditTextEffect", true);
                    returnIntent.putExtra("EditOnIndexValue", index_edit_received);
                    // Result code 999 with the MESSAGE extra carries the quote back; the edit path
                    // also returns the flag and the index it received.
                    setResult(999, returnIntent);
                    finish();

                    // A gradient wins over a plain color: the stored color becomes
                    // Color.TRANSPARENT, which is 0, and that matches the gradient test in
                    // applyTextEffect. Without a gradient and with no color picked, white is
                    // stored instead.
                    if (mTextEffectSelected.getTextGradientImage() != 0)
                    {
                        mTextEffectSelected.setTextColor(Color.TRANSPARENT);
                    } else {
                        if (mTextEffectSelected.getTextGradientImage() == 0 && !iscolorClicked) {
                            mTextEffectSelected.setTextColor(getResources().
                                    getColor(R.color.white));
                        }
                    }
                    AppConstant.printAllTextEffects(index_edit_received);
                    // Removing and then inserting at the same index replaces the entry in place
                    // and keeps every other entry at its position. The index must lie inside the
                    // list, or remove throws.
                    AppConstant.mTextEffects.remove(index_edit_received);
                    Log.e("onOptionsItemSelected()", "---------------Size of Effects: " + AppConstant.mTextEffects.size());
                    mTextEffectSelected.printAll();
                    Log.e("onOptionsItemSelected()", "---------------------------------");
                    AppConstant.mTextEffects.add(index_edit_received, mTextEffectSelected);
                    Log.e("onOptionsItemSelected()", "---------------After remove------------");
                    AppConstant.printAllTextEffects();
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("MESSAGE", quoteReceived);
                    setResult(999, returnIntent);
                    finish();

                    if (mTextEffectSelected.getTextGradientImage() != 0)
                    {
                        mTextEffectSelected.setTextColor(Color.TRANSPARENT);
                    } else {
                        if (mTextEffectSelected.getTextGradientImage() == 0 && !iscolorClicked) {
                            mTextEffectSelected.setTextColor(getResources().
                                    getColor(R.color.white));
                        }
                    }
                    // A new effect is appended at the end of the shared list.
                    AppConstant.mTextEffects.add(mTextEffectSelected);
                    AppConstant.printAllTextEffects();
                }
            }
        });

        mTextViewColor = (TextView) findViewById(R.id.texteffect_tabtxt_color);
        mLinearLayoutColor = (LinearLayout) findViewById(R.id.text_effect_layout_color);
        mGridViewColors = (GridView) findViewById(R.id.text_effect_grid_colors);

        mTextViewStyle = (TextView) findViewById(R.id.texteffect_tabtxt_style);
        mLinearLayoutStyle = (LinearLayout) findViewById(R.id.text_effect_layout_style);
        mHListViewShadowColor = (HListView) findViewById(R.id.text_effect_style_color);
        mListViewStylesEffects = (ListView) findViewById(R.id.text_effect_list_style_effects);

        //----------------------------------------------------
        // init color picker
        mLinearLayoutColorPickerText = (LinearLayout) findViewById(R.id.colorpicker_layout_text);
        // Each picker is joined to its own saturation/value bar and opacity bar before it is
        // shown.
        mColorPickerText = (ColorPicker) findViewById(R.id.texteffect_picker_text);
        mColorPickerText.addSVBar((SVBar) findViewById(R.id.svbar));
        mColorPickerText.addOpacityBar((OpacityBar) findViewById(R.id.opacitybar));
        //----------------------------------------------------
        // init color picker
        mLinearLayoutColorPickerShadow = (LinearLayout) findViewById(R.id.colorpicker_layout_shadow);
        mColorPickerShadow = (ColorPicker) findViewById(R.id.texteffect_picker_shadow);
        mColorPickerShadow.addSVBar((SVBar) findViewById(R.id.svbar_shadow));
        mColorPickerShadow.addOpacityBar((OpacityBar) findViewById(R.id.opacitybar_shadow));

        //----------------------------------------------------
        mLinearLayoutColorPickerText.setOnClickListener(this);
        mLinearLayoutColorPickerText.setSoundEffectsEnabled(false);
        mLinearLayoutColorPickerShadow.setOnClickListener(this);
        mLinearLayoutColorPickerShadow.setSoundEffectsEnabled(false);
        mTextViewFont.setOnClickListener(this);
        mTextViewShader.setOnClickListener(this);
        mTextViewColor.setOnClickListener(this);
        mTextViewStyle.setOnClickListener(this);

        // Replaces the default of 30 with the text_size dimension.
        textsize = getResources().getDimension(R.dimen.text_size);//default text size
        mTextViewQuote.setTextSize(textsize);

        // Created before the branches below so that both the edit copy and the defaults write into
        // the same object.
        mTextEffectSelected = new TextEffect();

        // A file path takes precedence over a drawable resource. A path of five characters or
        // fewer loads nothing and leaves the quote empty.
        if (AppConstant.IMAGE_EDIT_PATH != null) {
            if (AppConstant.IMAGE_EDIT_PATH.length() > 5) {
                if (getIntent().getStringExtra("Quote") != null) {
                    quoteReceived = getIntent().getStringExtra("Quote");
                } else {
                    quoteReceived = "Sorry, Selected quote can not be applied.";
                }
                mTextViewQuote.setText(quoteReceived);

                try {
                    if (new File(AppConstant.IMAGE_EDIT_PATH).exists()) {
                        // The background is rebuilt from the shared effect position rather than
                        // read directly from the path; the exists check only guards that the file
                        // is present.
                        mImageViewBk.setImageBitmap(ImageEffectsUtils.loadImageEffect(getApplicationContext(),
                                AppConstant.IMAGE_EFFECT_POSITION));
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (AppConstant.IMAGE_EDIT_RESOURCE != 0) {

            if (getIntent().getStringExtra("Quote") != null) {
                quoteReceived = getIntent().getStringExtra("Quote");
            } else {
                quoteReceived = "Sorry, Selected quote can not be applied.";
            }
            mTextViewQuote.setText(quoteReceived);
            try {
                mImageViewBk.setImageBitmap(ImageEffectsUtils.loadImageEffect(getApplicationContext(),
                        AppConstant.IMAGE_EFFECT_POSITION));
            } catch (Exception e) {
                e.printStackTrace();
            }//set effect on Original Image
        }
        // The quote is set only here. Editing restores font and styling but keeps the quote taken
        // from the intent.
        mTextEffectSelected.setTextQuote(quoteReceived);

        /**
         * Called on Edit effect
         */
        if (getIntent().hasExtra("isEditTextEffect") && getIntent().hasExtra("EditOnIndexValue")) {
            isEditTextEffect = getIntent().getBooleanExtra("isEditTextEffect", false);
            index_edit_received = getIntent().getIntExtra("EditOnIndexValue", -1);
            Log.i(tag + " onCreate", " Quote: " + quoteReceived);
            Log.i(tag + " onCreate", " isEditTextEffect: " + isEditTextEffect);
            Log.i(tag + " onCreate", " index_edit_received: " + index_edit_received);

            if (isEditTextEffect) {
                // Fields are copied into the fresh model, so leaving without saving does not
                // replace the stored entry in the list.
                TextEffect mTextEffectTemp = AppConstant.mTextEffects.get(index_edit_received);
                mTextEffectSelected.setFontTypeFace(mTextEffectTemp.getFontTypeFace());
                mTextEffectSelected.setTextGradientImage(mTextEffectTemp.getTextGradientImage());
                mTextEffectSelected.setTextColor(mTextEffectTemp.getTextColor());
                mTextEffectSelected.setmShadowEffect(mTextEffectTemp.getmShadowEffect());
                mTextEffectSelected.setShadowColor(mTextEffectTemp.getShadowColor());
                // The styles draw with the global shadow color, so it takes the entry's.
                AppConstant.SHADOW_COLOR = mTextEffectTemp.getShadowColor();
                mTextEffectSelected.printAll();

                // The first case-insensitive match wins; a stored font that is not in font_names
                // leaves every row unselected.
                for (i = 0; i < mStringsFonts.length; i++) {
                    font_selected[i] = false;
                }

                for (i = 0; i < mStringsFonts.length; i++) {
                    if (mTextEffectSelected.getFontTypeFace() != null &&
                            mTextEffectSelected.getFontTypeFace().equalsIgnoreCase(mStringsFonts[i])) {
                        font_selected[i] = true;
                        break;
                    }
                }

                // Marks the style whose name matches the restored one so the style list shows it
                // selected, and keeps it as the style that color changes re-apply.
                for (i = 0; i < mShadowEffects.size(); i++) {

                    // An entry saved without a style matches nothing here, which leaves index 0 as
                    // the style that later color changes apply.
                    if (mTextEffectSelected.getmShadowEffect() != null) {
                        ShadowEffect mShadowEffect = mTextEffectSelected.getmShadowEffect();
                        if (mShadowEffect.getShadowName().
                                equalsIgnoreCase(mShadowEffects.get(i).getShadowName())) {
                            mShadowEffects.get(i).setSelected(true);
                            lastAppliedStyleEffectIndex = i;
                            break;
                        }
                    }
                }

                // Renders from the stored entry in AppConstant.mTextEffects, not from the copy
                // just made.
                applyTextEffect();
            }
        } else {
            // Defaults for a new effect. font_selected[0] marks the first row of font_names as the
            // chosen font.
            mTextEffectSelected.setFontTypeFace("ALGER");
            font_selected[0] = true;
            mTextEffectSelected.setTextGradientImage(0);
            mTextEffectSelected.setTextColor(Color.WHITE);
            mTextEffectSelected.setShadowColor(Color.YELLOW);
            // Style 0 is simple shadow in fillShadowEffects. lastAppliedStyleEffectIndex is still
            // 0, so the call below draws that same style.
            mTextEffectSelected.setmShadowEffect(mShadowEffects.get(0));
            mTextEffectSelected.getmShadowEffect().setSelected(true);
            AppConstant.SHADOW_COLOR = Color.YELLOW;

            mTextViewQuote.getPaint().reset();
            applyShadowEffect(lastAppliedStyleEffectIndex);
            mTextViewQuote.setTextColor(Color.WHITE);
            if (mTextEffectSelected.getFontTypeFace() != null) {
                mTextViewQuote.setTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/" + mTextEffectSelected.getFontTypeFace() + ".ttf"));
            }
        }

        mTextViewQuote.invalidate();

        // The screen opens on the font tab with both picker overlays hidden.
        setTabSelected(mTextViewFont);
        mLinearLayoutColorPickerText.setVisibility(View.GONE);
        mLinearLayoutColorPickerShadow.setVisibility(View.GONE);
        mListViewFonts.setAdapter(new FontAdapter(this, mStringsFonts, font_selected));
        mGridViewColors.setAdapter(new ColorAdapter(this, gridColor));
        setupViewPager();
        // The shadow strip reuses the same color codes, so its position 0 is also a picker cell.
        mHListViewShadowColor.setAdapter(new ColorAdapter(this, gridColor));
        mListViewStylesEffects.setAdapter(new ShadowStyleAdapter(this, mShadowEffects));

        mGridViewColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Set before the picker-cell early return, so opening the picker without choosing
                // a color still counts as a color pick at save time.
                iscolorClicked = true;
                int color = 0;
                // Position 0 is the picker cell, and its grid value is not used. Tapping it opens
                // the picker and applies the last picked color; before any pick nothing changes
                // until the picker moves. Later picks apply through the picker listener.
                if (position == 0) {
                    initTextColorPicker(mTextEffectSelected.getTextColor());
                    if (selectedTextColor == 0) {
                        return;
                    }
                    color = selectedTextColor;
                } else {
                    color = gridColor[position];
                }
                applyColorEffect(color);
            }
        });

        // This listener takes the HListView library's own AdapterView type, not android.widget's.
        mHListViewShadowColor.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> adapterView, View view, int position, long id) {
                int shadowColor = 0;
                // Opening the picker redraws with the current shadow color unchanged; real picks
                // arrive through the picker's listener.
                if (position == 0) {
                    initShadowColorPicker(AppConstant.SHADOW_COLOR);
                    shadowColor = AppConstant.SHADOW_COLOR;
                } else {
                    shadowColor = gridColor[position];
                }
                // applyShadowEffect reads the global shadow color, so it must be stored before the
                // style is redrawn.
                AppConstant.SHADOW_COLOR = shadowColor;
                applyShadowEffect(lastAppliedStyleEffectIndex);
            }
        });
        mListViewStylesEffects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Recorded first so that later color and shadow-color changes re-apply this style.
                lastAppliedStyleEffectIndex = position;
                applyShadowEffect(position);
                // After the loop exactly one style is flagged as selected, and the adapter then
                // redraws the rows to show it.
                for (int i = 0; i < mShadowEffects.size(); i++) {
                    mShadowEffects.get(i).setSelected(false);
                }
                mShadowEffects.get(position).setSelected(true);
                ((ShadowStyleAdapter) mListViewStylesEffects.getAdapter()).notifyDataSetChanged();
            }
        });

        textTypeface.type(new TextView[]{mTextViewColor, mTextViewFont, mTextViewShader, mTextViewStyle});

    }

    /**
     * Draws the entry at index_edit_received from the shared list onto the preview, and does
     * nothing when the list is empty. Color and gradient exclude each other here: a color applies
     * only when the gradient is 0, and a gradient only when the color is 0. Save stores 0 as the
     * color of any gradient entry, so an entry with color 0 and a nonzero gradient takes the
     * gradient branch. An entry with both at 0 takes neither branch.
     */
    private void applyTextEffect() {
        if (AppConstant.mTextEffects.size() > 0) {
            TextEffect mTextEffect = AppConstant.mTextEffects.get(index_edit_received);
            mTextViewQuote.setText(mTextEffect.getTextQuote());
            // The view's tag holds the current size of the shared list.
            mTextViewQuote.setTag(AppConstant.mTextEffects.size());

            if (mTextEffect.getTextColor() != 0 && mTextEffect.getTextGradientImage() == 0) {
                // Set so that saving keeps the entry's color instead of storing white.
                iscolorClicked = true;
                //set text color
                if (mTextEffect.getmShadowEffect() != null) {
                    // This overload resets the paint and draws the entry's own radius and offsets,
                    // so the color, font and size are set after it.
                    applyShadowEffect(mTextEffect, mTextViewQuote);
                }
                Log.e(tag, "Texteffect.java applyTextEffect()  TextColor effect applied");
                mTextViewQuote.setTextColor(mTextEffect.getTextColor());
            }

            if (mTextEffect.getTextGradientImage() != 0 && mTextEffect.getTextColor() == 0) {
                iscolorClicked = true;
                //set text Gradient Image
                Log.e(tag, "Texteffect.java applyTextEffect()  Gradient effect applied");
                TextEffectsUtils.applyImageGradientEffect(this, mTextViewQuote, mTextEffect.getTextGradientImage());
            }

            // Fonts load from assets/fonts/<name>.ttf. A missing file throws, the exception is
            // caught, and the view keeps its previous typeface.
            if (mTextEffect.getFontTypeFace() != null && mTextEffect.getFontTypeFace().length() > 0) {
                try {

                    String fonts = mTextEffect.getFontTypeFace();
                    Log.e("applyTextEffect()", "Selected TypeFace: " + fonts);
                    Typeface face = Typeface.
                            createFromAsset(getAssets(), "fonts/" + fonts + ".ttf");
                    mTextViewQuote.setTypeface(face);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Restores the size, because the paint reset inside the style step clears it.
            mTextViewQuote.setTextSize(getResources().getDimension(R.dimen.text_size));
            mTextViewQuote.invalidate();
        }
    }

    /**
     * Draws a stored entry's style on the given view, using the entry's radius and offsets with
     * the global AppConstant.SHADOW_COLOR, which onCreate set from that entry. Unlike
     * applyShadowEffect(int), it sets no text color, stroke or font, and it does not write to the
     * model. Its second parameter hides the field of the same name.
     */
    private void applyShadowEffect(TextEffect mTextEffect, TextView mTextViewQuote) {
        Resources mResources = getResources();
        // Style names are read from string resources on every call, and the branch is picked by a
        // case-insensitive comparison with the stored style's name.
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

        String shadowName = mTextEffect.getmShadowEffect().getShadowName();
        double r = mTextEffect.getmShadowEffect().getShadowRadius();
        int x = mTextEffect.getmShadowEffect().getShadowDx();
        int y = mTextEffect.getmShadowEffect().getShadowDy();

        // The reset clears any mask filter and the strike-through flag left by an earlier style
        // before the new style is drawn.
        mTextViewQuote.getPaint().reset();
        if (shadowName.equalsIgnoreCase(simple_shadow)) {
            // setShadowLayer with radius 0 removes the shadow layer. The blur, emboss and strike
            // styles all have radius 0, so their look comes from the mask filter or the flag
            // instead.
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
            // The four blur styles differ only in the BlurMaskFilter.Blur mode passed to the
            // utility.
            TextEffectsUtils.applyBlurMaskFilter_NEW(mTextViewQuote, BlurMaskFilter.Blur.NORMAL);
        } else if (shadowName.equalsIgnoreCase(solid_text)) {
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
            TextEffectsUtils.applyBlurMaskFilter_NEW(mTextViewQuote, BlurMaskFilter.Blur.SOLID);
        } else if (shadowName.equalsIgnoreCase(inner_text)) {
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
            TextEffectsUtils.applyBlurMaskFilter_NEW(mTextViewQuote, BlurMaskFilter.Blur.INNER);
        } else if (shadowName.equalsIgnoreCase(outer_text)) {
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
            TextEffectsUtils.applyBlurMaskFilter_NEW(mTextViewQuote, BlurMaskFilter.Blur.OUTER);
        } else if (shadowName.equalsIgnoreCase(emboss)) {
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
            // Emboss and deboss differ only in the sign of the second direction value and in the
            // last two arguments.
            TextEffectsUtils.applyEmbossMaskFilter(mTextViewQuote, new float[]{0, 1, .5f}, 0.8f, 3, 3);
        } else if (shadowName.equalsIgnoreCase(Deboss)) {
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
            TextEffectsUtils.applyEmbossMaskFilter(mTextViewQuote, new float[]{0, -1, .5f}, 0.8f, 15, 1);
        } else if (shadowName.equalsIgnoreCase(strike_through)) {
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
            mTextViewQuote.setPaintFlags(mTextViewQuote.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (shadowName.equalsIgnoreCase(gradient_shadow)) {
            // This branch changes only the background and draws no shadow layer.
            mTextViewQuote.setBackgroundResource(R.drawable.gradient);
        }
        mTextViewQuote.invalidate();
    }

    /**
     * Assigned in onCreate before setupViewPager uses it.
     */
    ViewPager viewPager;

    /**
     * Builds the shader pager from three fragment pages and links the tab strip to it. The
     * offscreen limit equals the page count, 3, so no page is torn down while swiping between
     * them.
     */
    private void setupViewPager() {

        mCandyShaderFragment = new CandyShaderFragment();
        mHotMetalShaderFragment = new HotMetalShaderFragment();
        mTextShaderFragment = new TextShaderFragment();
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        adapter.addFrag(mCandyShaderFragment, "Candy");
        adapter.addFrag(mHotMetalShaderFragment, "Hot Metal");
        adapter.addFrag(mTextShaderFragment, "Text");
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(0);
    }

    /**
     * Only the four tab labels have cases; clicks from the picker overlays also arrive here and
     * match nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.texteffect_tabtxt_font:
                setTabSelected(mTextViewFont);
                break;
            case R.id.texteffect_tabtxt_shader:
                setTabSelected(mTextViewShader);
                break;
            case R.id.texteffect_tabtxt_color:
                setTabSelected(mTextViewColor);
                break;
            case R.id.texteffect_tabtxt_style:
                setTabSelected(mTextViewStyle);
                break;
        }
    }

    /**
     * Hides every panel and resets every label first, so after the call exactly one panel is
     * visible and one label is highlighted. An id outside the four tabs leaves all panels hidden.
     */
    private void setTabSelected(TextView mTabSelected) {
        setTabNormal();

        // setTextAppearance(int) exists from API 23 (M) on; older releases need the overload that
        // takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTabSelected.setTextAppearance(R.style.tab_text_selected);
        } else {
            mTabSelected.setTextAppearance(getApplicationContext(), R.style.tab_text_selected);
        }
        if (mTabSelected.getId() == R.id.texteffect_tabtxt_font) {
            mLinearLayoutFont.setVisibility(View.VISIBLE);
        } else if (mTabSelected.getId() == R.id.texteffect_tabtxt_shader) {
            mLinearLayoutShader.setVisibility(View.VISIBLE);
        } else if (mTabSelected.getId() == R.id.texteffect_tabtxt_color) {
            mLinearLayoutColor.setVisibility(View.VISIBLE);
        } else if (mTabSelected.getId() == R.id.texteffect_tabtxt_style) {
            mLinearLayoutStyle.setVisibility(View.VISIBLE);
        }
    }

    private void setTabNormal() {
        mLinearLayoutFont.setVisibility(View.GONE);
        mLinearLayoutShader.setVisibility(View.GONE);
        mLinearLayoutColor.setVisibility(View.GONE);
        mLinearLayoutStyle.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTextViewFont.setTextAppearance(R.style.tab_text_normal);
            mTextViewShader.setTextAppearance(R.style.tab_text_normal);
            mTextViewColor.setTextAppearance(R.style.tab_text_normal);
            mTextViewStyle.setTextAppearance(R.style.tab_text_normal);
        } else {
            mTextViewFont.setTextAppearance(getApplicationContext(), R.style.tab_text_normal);
            mTextViewShader.setTextAppearance(getApplicationContext(), R.style.tab_text_normal);
            mTextViewColor.setTextAppearance(getApplicationContext(), R.style.tab_text_normal);
            mTextViewStyle.setTextAppearance(getApplicationContext(), R.style.tab_text_normal);
        }
    }

    /**
     * fill the list of shadow effects
     */
    private void fillShadowEffects() {
        // The list order defines the style indices used by lastAppliedStyleEffectIndex, by the
        // default get(0) and by the rows of the style list. The arguments are name, preview
        // drawable, radius, dx and dy; for example, soft shadow above gets radius 1.5 and offset
        // (-3, 3).
        mShadowEffects = new ArrayList<>();
        Resources mResources = getResources();

        // Simple shadow uses radius 0.01, not 0; a zero radius would remove the shadow layer, as
        // it does for entries 8 to 14.
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.simple_shadow), R.drawable.simpleshadow, 0.01, 2, 2));     //0
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.soft_shadow), R.drawable.softshadow, 3.0, 2, 2));          //1
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.soft_shadow_above), R.drawable.softshadowabove, 1.5, -3, 3));     //2
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.soft_shadow_below), R.drawable.softshadowbelow, 1.5, 3, -3));     //3
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.engrave_shadow), R.drawable.engravedshadow, 0.6, 1, 1));   //4
        // Glowing uses a wide radius of 12 with no offset, so the shadow spreads evenly around the
        // glyphs.
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.glowing_shadow), R.drawable.glowingtext, 12, 0, 0));      //5
        // For ethereal and spooky, dx (1) is also passed as the stroke width in
        // applyShadowEffect(int).
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.ethereal_shadow), R.drawable.etherealtext, 3, 1, 1));      //6
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.spooky_shadow), R.drawable.spookytext, 5, 1, 1));         //7
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.normal_blur_text), R.drawable.normalblurtext, 0, 0, 0));  //8
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.solid_text), R.drawable.solidtext, 0, 0, 0));             //9
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.outlined_text), R.drawable.outlinedtext, 0, 0, 0));      //10
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.inner_text), R.drawable.innertext, 0, 0, 0));            //11
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.emboss), R.drawable.emboss, 0, 0, 0));                   //12
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.deboss), R.drawable.deboss, 0, 0, 0));                   //13
        mShadowEffects.add(new ShadowEffect(mResources.getString(R.string.strike_through), R.drawable.strikethrough, 0, 0, 0));   //14

    }

    /**
     * Public method that applies a gradient image resource to the preview. On success it records
     * the image and Color.TRANSPARENT (0) as the color, the pairing that save and applyTextEffect
     * treat as a gradient. If the utility throws, the model keeps its previous color and gradient.
     */
    public void applyImageGradientEffect(int img) {
        try {
            TextEffectsUtils.applyImageGradientEffect(this, mTextViewQuote, img);
            mTextViewQuote.setTextSize(textsize);
            mTextViewQuote.invalidate();
            // save selected effect
            mTextEffectSelected.setTextGradientImage(img);
            mTextEffectSelected.setTextColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Redraws the current style before applying the new color, so the style's paint reset cannot
     * wipe the color out. The style call paints the old model color and the next line overrides
     * it; with ethereal selected and red chosen, for example, the style sets black and then the
     * text turns red. The model is updated last: the color is stored and the gradient is cleared
     * to 0.
     */
    private void applyColorEffect(int color) {

        mTextViewQuote.getPaint().reset();
        applyShadowEffect(lastAppliedStyleEffectIndex);
        mTextViewQuote.setTextColor(color);
        mTextViewQuote.setTextSize(textsize);

        // The typeface is loaded again because the paint reset in the style step cleared it.
        if (mTextEffectSelected.getFontTypeFace() != null) {
            try {

                String fonts = mTextEffectSelected.getFontTypeFace();
                Log.e("applyColorEffect()", "Selected TypeFace: " + fonts);
                Typeface face = Typeface.
                        createFromAsset(getAssets(), "fonts/" + fonts + ".ttf");
                mTextViewQuote.setTypeface(face);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mTextViewQuote.invalidate();

        mTextEffectSelected.setTextColor(color);
        mTextEffectSelected.setTextGradientImage(0);// set to none
    }

    /**
     * Main renderer. It resets the paint and draws the style at pos in mShadowEffects with the
     * global shadow color. It then restores the size, the fill color or stroke, and the font, and
     * finally stores the style and shadow color in the model. pos must be a valid index, 0 to 14.
     */
    private void applyShadowEffect(int pos) {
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

        String shadowName = mShadowEffects.get(pos).getShadowName();
        double r = mShadowEffects.get(pos).getShadowRadius();
        int x = mShadowEffects.get(pos).getShadowDx();
        int y = mShadowEffects.get(pos).getShadowDy();

        mTextViewQuote.getPaint().reset();
        if (shadowName.equalsIgnoreCase(simple_shadow)) {   //0
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
        } else if (shadowName.equalsIgnoreCase(soft_shadow)) {  //1
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
        } else if (shadowName.equalsIgnoreCase(soft_shadow_above)) { //2

            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
        } else if (shadowName.equalsIgnoreCase(soft_shadow_below)) { //3

            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
        } else if (shadowName.equalsIgnoreCase(engrave_shadow)) { //4
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);

        } else if (shadowName.equalsIgnoreCase(glowing_shadow)) { //5
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
        } else if (shadowName.equalsIgnoreCase(ethereal_shadow)) //6
        {

            mTextViewQuote.setTextColor(Color.BLACK);

            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
        } else if (shadowName.equalsIgnoreCase(spooky_shadow)) //7
        {

            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);

        } else if (shadowName.equalsIgnoreCase(normal_blur_text)) //8
        {
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
            TextEffectsUtils.applyBlurMaskFilter_NEW(mTextViewQuote, BlurMaskFilter.Blur.NORMAL);
        } else if (shadowName.equalsIgnoreCase(solid_text)) //9
        {
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
            TextEffectsUtils.applyBlurMaskFilter_NEW(mTextViewQuote, BlurMaskFilter.Blur.SOLID);
        } else if (shadowName.equalsIgnoreCase(inner_text)) //11
        {
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
            TextEffectsUtils.applyBlurMaskFilter_NEW(mTextViewQuote, BlurMaskFilter.Blur.INNER);
        } else if (shadowName.equalsIgnoreCase(outer_text)) //10
        {
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
            TextEffectsUtils.applyBlurMaskFilter_NEW(mTextViewQuote, BlurMaskFilter.Blur.OUTER);
        } else if (shadowName.equalsIgnoreCase(emboss)) //12
        {
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
            TextEffectsUtils.applyEmbossMaskFilter(mTextViewQuote, new float[]{0, 1, .5f}, 0.8f, 3, 3);
        } else if (shadowName.equalsIgnoreCase(Deboss)) //13
        {
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
            TextEffectsUtils.applyEmbossMaskFilter(mTextViewQuote, new float[]{0, -1, .5f}, 0.8f, 15, 1);
        } else if (shadowName.equalsIgnoreCase(strike_through)) //14
        {
            mTextViewQuote.setShadowLayer((float) r, x, y, AppConstant.SHADOW_COLOR);
            mTextViewQuote.setPaintFlags(mTextViewQuote.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (shadowName.equalsIgnoreCase(gradient_shadow))
        {
            mTextViewQuote.setBackgroundResource(R.drawable.gradient);
        }

        // The paint reset above cleared the size, so it is set again.
        mTextViewQuote.setTextSize(textsize);

        // Spooky hides the fill and passes dx and the shadow color to the view's stroke setters.
        // Ethereal keeps a black fill with a gray stroke. Every other style sets the stroke to 0,
        // so the stroke from those two does not remain after switching away.
        if (shadowName.equalsIgnoreCase(spooky_shadow)) //7
        {
            mTextViewQuote.setTextColor(Color.TRANSPARENT);
            mTextViewQuote.set_stroke(x);
            mTextViewQuote.set_bt_stroke_Spooky_color(AppConstant.SHADOW_COLOR);
        } else if (shadowName.equalsIgnoreCase(ethereal_shadow)) //6
        {
            mTextViewQuote.setTextColor(Color.BLACK);
            mTextViewQuote.set_stroke(x);
            mTextViewQuote.set_bt_stroke_Etherel_color(Color.GRAY);
        } else {
            // A model color of 0 becomes white in both the view and the model. A gradient choice
            // stores 0 (Color.TRANSPARENT), so picking a style after a gradient makes the model's
            // color white; save still sets it back to transparent while the gradient image is
            // nonzero.
            int color = mTextEffectSelected.getTextColor();
            if (color == 0) {
                mTextEffectSelected.setTextColor(Color.WHITE);
                mTextViewQuote.setTextColor(Color.WHITE);
            } else {
                mTextViewQuote.setTextColor(mTextEffectSelected.getTextColor());
            }
            mTextViewQuote.set_stroke(0);
            mTextViewQuote.set_bt_stroke_color(0);
        }

        // The paint reset also cleared the typeface, so the model's font is loaded again from
        // assets.
        if (mTextEffectSelected.getFontTypeFace() != null) {
            try {

                String fonts = mTextEffectSelected.getFontTypeFace();
                Log.e("applyShadowEffect()", "Selected TypeFace: " + fonts);
                Typeface face = Typeface.
                        createFromAsset(getAssets(), "fonts/" + fonts + ".ttf");
                mTextViewQuote.setTypeface(face);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mTextViewQuote.invalidate();

        // Written after drawing so that the model records the style and shadow color now on
        // screen.
        mTextEffectSelected.setmShadowEffect(mShadowEffects.get(pos));
        mTextEffectSelected.setShadowColor(AppConstant.SHADOW_COLOR);
        mTextViewQuote.invalidate();
    }

    /**
     * Public method; position is an index into mStringsFonts. The model's font changes only if the
     * asset loaded, because the setter follows setTypeface inside the try. The style and color are
     * not reapplied.
     */
    public void performFontClick(int position) {
        String fonts = mStringsFonts[position];
        try {
            Log.e("performFontClick()", "Selected TypeFace: " + fonts);
            Typeface face = Typeface.
                    createFromAsset(getAssets(), "fonts/" + fonts + ".ttf");
            mTextViewQuote.setTypeface(face);

            mTextEffectSelected.setFontTypeFace(fonts);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the text picker overlay with the current color as its old center color and installs
     * the change listener. Every change stores the color in selectedTextColor and applies it at
     * once, so dragging updates the preview continuously.
     */
    private void initTextColorPicker(int oldclor) {
        getSupportActionBar().hide();
        mLinearLayoutColorPickerText.setVisibility(View.VISIBLE);
        mColorPickerText.setShowOldCenterColor(true);
        mColorPickerText.setOldCenterColor(oldclor);
        mColorPickerText.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                selectedTextColor = color;
                applyColorEffect(color);
            }
        });
    }

    /**
     * Works like the text picker but for the shadow: each change writes the global
     * AppConstant.SHADOW_COLOR and redraws the last applied style.
     */
    private void initShadowColorPicker(int oldclor) {
        getSupportActionBar().hide();
        mLinearLayoutColorPickerShadow.setVisibility(View.VISIBLE);
        mColorPickerShadow.setShowOldCenterColor(true);
        mColorPickerShadow.setOldCenterColor(oldclor);
        mColorPickerShadow.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                AppConstant.SHADOW_COLOR = color;
                applyShadowEffect(lastAppliedStyleEffectIndex);
            }
        });
    }

    /**
     * Back first closes whichever picker overlay is open, checking the text picker before the
     * shadow picker, and only then asks whether to leave.
     */
    @Override
    public void onBackPressed() {
        if (mLinearLayoutColorPickerText.getVisibility() == View.VISIBLE) {
            mLinearLayoutColorPickerText.setVisibility(View.GONE);
        } else if (mLinearLayoutColorPickerShadow.getVisibility() == View.VISIBLE) {
            mLinearLayoutColorPickerShadow.setVisibility(View.GONE);
        } else {
            leavesure();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Confirmation dialog for leaving. Yes finishes without setResult and without touching the
     * shared list, so a new effect is discarded; AppConstant.SHADOW_COLOR keeps whatever value
     * this screen last set. No only dismisses the dialog.
     */
    private void leavesure() {
        final Dialog dialog = new Dialog(Act_TextEffect.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background means only the layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.leave_sure);
        TextView tvyes = (TextView) dialog.findViewById(R.id.tvyes);
        TextView dial = (TextView) dialog.findViewById(R.id.dial);
        dial.setText("Text Editing is not complete you wants to Leave ?");
        TextView tvno = (TextView) dialog.findViewById(R.id.tvno);
        tvno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        textTypeface.type(new TextView[]{tvno, tvyes, dial});

        tvyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

}
