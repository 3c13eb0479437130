package com.meldelia.photoq.Effects;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Act_TextEffectTest {

	private static void tapItem(Act_TextEffect screen, int listId, int position) {
		AdapterView<?> list = screen.findViewById(listId);
		list.performItemClick(null, position, position);
	}

	private static void tapShadowColour(Act_TextEffect screen, int position) {
		ViewGroup row = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.text_effect_style_color)).getChildAt(0);
		row.getChildAt(position).performClick();
	}

	private static void tapFont(Act_TextEffect screen, int position) {
		ListView fonts = screen.findViewById(R.id.text_effect_list_font_names);
		fonts.getAdapter().getView(position, null, fonts).findViewById(R.id.font_parent_main).performClick();
	}

	/** A monospaced font draws i as wide as W. */
	private static boolean monospaced(TextView view) {
		Paint paint = view.getPaint();
		return paint.measureText("iii") == paint.measureText("WWW");
	}

	@Test
	public void fontColourAndStyleAreSavedOntoThePlacedQuote() {
		EditGallaryImage editor = Steps.sampleEditor();
		Act_TextEffect screen = Steps.addText(editor, "Hello");

		tapFont(screen, 1);
		ListView fonts = screen.findViewById(R.id.text_effect_list_font_names);
		ListAdapter fontRows = fonts.getAdapter();
		assertEquals(View.GONE, fontRows.getView(0, null, fonts).findViewById(R.id.font_img_font_selected).getVisibility());
		assertEquals(View.VISIBLE, fontRows.getView(1, null, fonts).findViewById(R.id.font_img_font_selected).getVisibility());
		assertTrue(monospaced(screen.mTextViewQuote));

		tapItem(screen, R.id.text_effect_grid_colors, 3);
		assertEquals(0xFFE53935, screen.mTextViewQuote.getCurrentTextColor());

		screen.findViewById(R.id.texteffect_tabtxt_style).performClick();
		tapItem(screen, R.id.text_effect_list_style_effects, 1);
		ListView styles = screen.findViewById(R.id.text_effect_list_style_effects);
		assertEquals(15, styles.getAdapter().getCount());
		assertEquals(View.INVISIBLE, styles.getAdapter().getView(0, null, styles).findViewById(R.id.shadow_style_img_style_selected).getVisibility());
		assertEquals(View.VISIBLE, styles.getAdapter().getView(1, null, styles).findViewById(R.id.shadow_style_img_style_selected).getVisibility());
		tapShadowColour(screen, 6);
		assertEquals(0xFF43A047, screen.mTextViewQuote.getShadowColor());
		tapShadowColour(screen, 0);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.colorpicker_layout_shadow).getVisibility());
		((ColorPicker) screen.findViewById(R.id.texteffect_picker_shadow)).setColor(Color.BLUE);
		assertEquals(Color.BLUE, screen.mTextViewQuote.getShadowColor());

		Steps.save(editor, screen);
		TextView placed = Steps.placedQuote(editor, 0);
		assertEquals("Hello", placed.getText().toString());
		assertEquals(0xFFE53935, placed.getCurrentTextColor());
		assertEquals(3f, placed.getShadowRadius(), 0.01f);
		assertEquals(Color.BLUE, placed.getShadowColor());
		assertTrue(monospaced(placed));
	}

	@Test
	public void shaderFillIsSavedOntoThePlacedQuote() {
		EditGallaryImage editor = Steps.sampleEditor();
		Act_TextEffect screen = Steps.addText(editor, "Hello");
		screen.findViewById(R.id.texteffect_tabtxt_shader).performClick();
		shadowOf(getMainLooper()).idle();

		ViewPager pages = screen.findViewById(R.id.text_effect_shader_viewpager);
		assertEquals("Hot Metal", screen.tabLayout.getTabAt(1).getText());
		pages.setCurrentItem(1);
		shadowOf(getMainLooper()).idle();
		View hotMetal = ((ViewPagerAdapter) pages.getAdapter()).getItem(1).getView();
		GridView grid = hotMetal.findViewById(R.id.frag_candy_shader_grid);
		assertEquals(3, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).performClick();
		assertTrue(screen.mTextViewQuote.getPaint().getShader() instanceof BitmapShader);

		Steps.save(editor, screen);
		TextView placed = Steps.placedQuote(editor, 0);
		assertTrue(placed.getPaint().getShader() instanceof BitmapShader);
		assertEquals(R.drawable.hot_metal_1, AppConstant.mTextEffects.get(0).getTextGradientImage());
	}

	@Test
	public void aColourAfterAShaderSavesTheColourAlone() {
		EditGallaryImage editor = Steps.sampleEditor();
		Act_TextEffect screen = Steps.addText(editor, "Hello");
		screen.applyImageGradientEffect(R.drawable.candy_1);
		tapItem(screen, R.id.text_effect_grid_colors, 7);

		Steps.save(editor, screen);
		TextEffect saved = AppConstant.mTextEffects.get(0);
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
		((ColorPicker) screen.findViewById(R.id.texteffect_picker_text)).setColor(Color.GREEN);
		assertEquals(Color.GREEN, screen.mTextViewQuote.getCurrentTextColor());

		screen.onBackPressed();
		assertEquals(View.GONE, picker.getVisibility());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvyes).performClick();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getResultIntent());
		assertTrue(AppConstant.mTextEffects.isEmpty());
	}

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
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void spookyAndEtherealDrawAnOutline() {
		EditGallaryImage editor = Steps.sampleEditor();
		Act_TextEffect screen = Steps.addText(editor, "WWW");
		shadowOf(getMainLooper()).idle();
		Bitmap simple = drawn(screen.mTextViewQuote);
		assertEquals(0, count(simple, Color.GRAY));

		tapItem(screen, R.id.text_effect_list_style_effects, 7);
		shadowOf(getMainLooper()).idle();
		Bitmap spooky = drawn(screen.mTextViewQuote);
		assertTrue(count(spooky, Color.YELLOW) > 0);
		assertEquals(0, count(spooky, Color.WHITE));

		tapItem(screen, R.id.text_effect_list_style_effects, 6);
		shadowOf(getMainLooper()).idle();
		Bitmap ethereal = drawn(screen.mTextViewQuote);
		assertTrue(count(ethereal, Color.GRAY) > 0);
		assertTrue(count(ethereal, Color.BLACK) > 0);
	}
}
