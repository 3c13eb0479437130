/*
 * Robolectric tests that drive Act_TextEffect the way a user would, tapping fonts, colours, shadow
 * styles and shader images, and then save through Steps. After the save they check the preview
 * text view, the quote placed on the editor and the TextEffect stored in AppConstant.mTextEffects.
 * The helpers tap adapter items by position, compare text widths to identify a font, and draw a
 * view into a bitmap to count pixels near a colour, so the outline test checks what is actually
 * drawn.
 */
package com.meldelia.photoq.Effects;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.meldelia.photoq.EditGallaryImage;
import com.meldelia.photoq.Effects.adapters.ViewPagerAdapter;
import com.meldelia.photoq.R;
import com.meldelia.photoq.Steps;
import com.meldelia.photoq.Utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Act_TextEffectTest {

	/**
	 * performItemClick with a null view runs the list's item click listener for that position, as
	 * a tap would, without the row needing to be on screen.
	 */
	private static void tapItem(Act_TextEffect screen, int listId, int position) {
		AdapterView<?> list = screen.findViewById(listId);
		list.performItemClick(null, position, position);
	}

	private static void tapShadowColour(Act_TextEffect screen, int position) {
		// The shadow colour strip's first child holds the swatches, so position counts swatches in
		// that row.
		ViewGroup row = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.text_effect_style_color)).getChildAt(0);
		row.getChildAt(position).performClick();
	}

	/** Taps the font row as laid out on the screen, then lets the list lay out again. */
	private static void tapFont(ListView fonts, int position) {
		// getChildAt counts only rows on screen, so the adapter position is shifted by the first
		// visible one. The tap goes to the row's font_parent_main view, not to the list's item
		// click.
		fonts.getChildAt(position - fonts.getFirstVisiblePosition()).findViewById(R.id.font_parent_main).performClick();
		// Runs 100 ms of posted main looper work so the list lays its rows out again before their
		// ticks are read.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The view draws text as wide as the font asset of that name does. */
	private static boolean drawnIn(TextView view, String font) {
		// A copy of the view's paint, so only the typeface differs; equal widths of the same
		// sample string are taken to mean the same font.
		Paint paint = new Paint(view.getPaint());
		paint.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + font + ".ttf"));
		return paint.measureText("Quick fox 123") == view.getPaint().measureText("Quick fox 123");
	}

	@Test
	public void fontColourAndStyleAreSavedOntoThePlacedQuote() {
		EditGallaryImage editor = Steps.sampleEditor();
		Act_TextEffect screen = Steps.addText(editor, "Hello");

		ListView fonts = screen.findViewById(R.id.text_effect_list_font_names);
		String[] names = screen.getResources().getStringArray(R.array.font_names);
		// Fonts are tapped out of order to check that each tap moves the single tick instead of
		// adding another.
		for (int position : new int[]{2, 0, 3, 1}) {
			tapFont(fonts, position);
			for (int row = 0; row < fonts.getChildCount(); row++) {
				int tick = fonts.getChildAt(row).findViewById(R.id.font_img_font_selected).getVisibility();
				// Only the tapped row shows its tick; every other visible row's tick is GONE.
				assertEquals(row + fonts.getFirstVisiblePosition() == position ? View.VISIBLE : View.GONE, tick);
			}
			assertTrue(names[position], drawnIn(screen.mTextViewQuote, names[position]));
		}

		tapItem(screen, R.id.text_effect_grid_colors, 3);
		// Colour grid position 3 must give this fixed red as the text colour.
		assertEquals(0xFFE53935, screen.mTextViewQuote.getCurrentTextColor());

		screen.findViewById(R.id.texteffect_tabtxt_style).performClick();
		tapItem(screen, R.id.text_effect_list_style_effects, 1);
		ListView styles = screen.findViewById(R.id.text_effect_list_style_effects);
		// The style list has 15 entries. Only the chosen one, position 1, shows its mark;
		// unselected marks are INVISIBLE rather than GONE.
		assertEquals(15, styles.getAdapter().getCount());
		assertEquals(View.INVISIBLE, styles.getAdapter().getView(0, null, styles).findViewById(R.id.shadow_style_img_style_selected).getVisibility());
		assertEquals(View.VISIBLE, styles.getAdapter().getView(1, null, styles).findViewById(R.id.shadow_style_img_style_selected).getVisibility());
		tapShadowColour(screen, 6);
		assertEquals(0xFF43A047, screen.mTextViewQuote.getShadowColor());
		// Swatch 0 opens the shadow colour picker instead of setting a colour, and moving the
		// picker recolours the shadow at once.
		tapShadowColour(screen, 0);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.colorpicker_layout_shadow).getVisibility());
		((ColorPicker) screen.findViewById(R.id.texteffect_picker_shadow)).setColor(Color.BLUE);
		assertEquals(Color.BLUE, screen.mTextViewQuote.getShadowColor());

		Steps.save(editor, screen);
		TextView placed = Steps.placedQuote(editor, 0);
		assertEquals("Hello", placed.getText().toString());
		assertEquals(0xFFE53935, placed.getCurrentTextColor());
		// Style 1's shadow radius of 3 and the picker's blue must both survive the save onto the
		// placed quote.
		assertEquals(3f, placed.getShadowRadius(), 0.01f);
		assertEquals(Color.BLUE, placed.getShadowColor());
		// The last font tapped, position 1, must also be the font the placed quote draws in.
		assertTrue(drawnIn(placed, "Mono"));
	}

	@Test
	public void editingAQuoteKeepsItsColourStyleAndShadowColour() {
		EditGallaryImage editor = Steps.sampleEditor();
		Act_TextEffect screen = Steps.addText(editor, "A");
		tapItem(screen, R.id.text_effect_grid_colors, 3);
		tapItem(screen, R.id.text_effect_list_style_effects, 1);
		tapShadowColour(screen, 6);
		Steps.save(editor, screen);
		// A new quote sets the shadow colour back to yellow.
		Steps.save(editor, Steps.addText(editor, "B"));

		// The placed quote's edit icon reopens the text screen for index 0. That screen must load
		// the quote's own green shadow, even though the newer quote set the shadow colour back to
		// yellow.
		Steps.placed(editor, 0).findViewById(R.id.quote_on_image_img_edit_effects).performClick();
		screen = Steps.textScreen(editor);
		assertEquals(0xFF43A047, screen.mTextViewQuote.getShadowColor());
		// Changing only the font must not lose the saved text colour or shadow colour.
		tapFont(screen.findViewById(R.id.text_effect_list_font_names), 3);
		Steps.save(editor, screen);
		assertEquals(0xFFE53935, AppConstant.mTextEffects.get(0).getTextColor());
		assertEquals(0xFF43A047, AppConstant.mTextEffects.get(0).getShadowColor());
		assertEquals(0xFF43A047, Steps.placedQuote(editor, 0).getShadowColor());

		Steps.placed(editor, 0).findViewById(R.id.quote_on_image_img_edit_effects).performClick();
		screen = Steps.textScreen(editor);
		// A plain colour on an existing quote keeps its style, so the radius stays 3 and the saved
		// shadow name is still the soft shadow.
		tapItem(screen, R.id.text_effect_grid_colors, 7);
		assertEquals(3f, screen.mTextViewQuote.getShadowRadius(), 0.01f);
		Steps.save(editor, screen);
		assertEquals(screen.getString(R.string.soft_shadow), AppConstant.mTextEffects.get(0).getmShadowEffect().getShadowName());
	}

	@Test
	public void shaderFillIsSavedOntoThePlacedQuote() {
		EditGallaryImage editor = Steps.sampleEditor();
		Act_TextEffect screen = Steps.addText(editor, "Hello");
		screen.findViewById(R.id.texteffect_tabtxt_shader).performClick();
		// Lets the shader tab finish its queued main looper work so the pager and its tabs exist
		// before they are read.
		shadowOf(getMainLooper()).idle();

		ViewPager pages = screen.findViewById(R.id.text_effect_shader_viewpager);
		assertEquals("Hot Metal", screen.tabLayout.getTabAt(1).getText());
		ColorStateList titles = screen.tabLayout.getTabTextColors();
		// Tab text colours come from two colour resources: one as the default and one for the
		// selected state.
		assertEquals(screen.getResources().getColor(R.color.tab_normal), titles.getDefaultColor());
		assertEquals(screen.getResources().getColor(R.color.tab_selected), titles.getColorForState(new int[]{android.R.attr.state_selected}, 0));
		pages.setCurrentItem(1);
		shadowOf(getMainLooper()).idle();
		// The fragment's view is taken straight from the adapter once the pager has settled on
		// page 1.
		View hotMetal = ((ViewPagerAdapter) pages.getAdapter()).getItem(1).getView();
		GridView grid = hotMetal.findViewById(R.id.frag_candy_shader_grid);
		assertEquals(3, grid.getAdapter().getCount());
		// getView with no recycled view builds a cell with its click listener, so performClick
		// applies the first hot metal image as a BitmapShader fill.
		grid.getAdapter().getView(0, null, grid).performClick();
		assertTrue(screen.mTextViewQuote.getPaint().getShader() instanceof BitmapShader);

		Steps.save(editor, screen);
		TextView placed = Steps.placedQuote(editor, 0);
		assertTrue(placed.getPaint().getShader() instanceof BitmapShader);
		// The saved effect keeps the drawable id of the image, not the shader built from it.
		assertEquals(R.drawable.hot_metal_1, AppConstant.mTextEffects.get(0).getTextGradientImage());
	}

	@Test
	public void aColourAfterAShaderSavesTheColourAlone() {
		EditGallaryImage editor = Steps.sampleEditor();
		Act_TextEffect screen = Steps.addText(editor, "Hello");
		// The shader is set directly, and the plain colour tapped after it must replace it.
		screen.applyImageGradientEffect(R.drawable.candy_1);
		tapItem(screen, R.id.text_effect_grid_colors, 7);

		Steps.save(editor, screen);
		TextEffect saved = AppConstant.mTextEffects.get(0);
		// 0 means the saved effect has no gradient image.
		assertEquals(0, saved.getTextGradientImage());
		assertEquals(0xFF1E88E5, saved.getTextColor());
		TextView placed = Steps.placedQuote(editor, 0);
		assertNull(placed.getPaint().getShader());
		assertEquals(0xFF1E88E5, placed.getCurrentTextColor());
	}

	@Test
	public void colourPickerRecoloursAndBackClosesItBeforeAskingToLeave() {
		EditGallaryImage editor = Steps.sampleEditor();
		Act_TextEffect screen = Steps.addText(editor, "Hello");
		screen.findViewById(R.id.texteffect_tabtxt_color).performClick();
		tapItem(screen, R.id.text_effect_grid_colors, 0);
		View picker = screen.findViewById(R.id.colorpicker_layout_text);
		assertEquals(View.VISIBLE, picker.getVisibility());
		assertEquals(Color.WHITE, screen.mTextViewQuote.getCurrentTextColor());
		((ColorPicker) screen.findViewById(R.id.texteffect_picker_text)).setColor(Color.GREEN);
		assertEquals(Color.GREEN, screen.mTextViewQuote.getCurrentTextColor());

		// The first back press only hides the open picker. The second one asks to leave, and
		// confirming with tvyes finishes the screen with no result intent and nothing stored.
		screen.onBackPressed();
		assertEquals(View.GONE, picker.getVisibility());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvyes).performClick();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getResultIntent());
		assertTrue(AppConstant.mTextEffects.isEmpty());
	}

	/**
	 * Counts pixels with alpha above 200 and each channel within 40 of the colour, so softened
	 * text edges still match.
	 */
	private static int count(Bitmap bitmap, int colour) {
		int found = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				int pixel = bitmap.getPixel(x, y);
				if (Color.alpha(pixel) > 200 && Math.abs(Color.red(pixel) - Color.red(colour)) < 40
						&& Math.abs(Color.green(pixel) - Color.green(colour)) < 40
						&& Math.abs(Color.blue(pixel) - Color.blue(colour)) < 40) {
					found++;
				}
			}
		}
		return found;
	}

	private static Bitmap drawn(View view) {
		// The view must already have a size, because createBitmap fails on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void spookyAndEtherealDrawAnOutline() {
		EditGallaryImage editor = Steps.sampleEditor();
		Act_TextEffect screen = Steps.addText(editor, "WWW");
		// Idling lets the quote view get laid out with a size before it is drawn.
		shadowOf(getMainLooper()).idle();
		Bitmap simple = drawn(screen.mTextViewQuote);
		// Plain text has no gray outline, so the gray found later comes from the ethereal style.
		assertEquals(0, count(simple, Color.GRAY));

		tapItem(screen, R.id.text_effect_list_style_effects, 7);
		shadowOf(getMainLooper()).idle();
		Bitmap spooky = drawn(screen.mTextViewQuote);
		// Spooky draws its outline in the yellow shadow colour and leaves the white fill
		// transparent.
		assertTrue(count(spooky, Color.YELLOW) > 0);
		assertEquals(0, count(spooky, Color.WHITE));

		tapItem(screen, R.id.text_effect_list_style_effects, 6);
		shadowOf(getMainLooper()).idle();
		Bitmap ethereal = drawn(screen.mTextViewQuote);
		// Ethereal draws a gray outline around black text.
		assertTrue(count(ethereal, Color.GRAY) > 0);
		assertTrue(count(ethereal, Color.BLACK) > 0);
	}
}
