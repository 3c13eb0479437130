/*
 * Robolectric checks that FireStyle, SunSet and TextGradientColors have no shader until they are
 * laid out and a LinearGradient after. It also checks that TextGradientColors reads its colours
 * from the textgradient_colors_entries attribute, and that the class of the same name in
 * texteffects_gradients reads the same values from the same attributes.
 */
package com.meldelia.photoq.Effects.utils;

import android.content.Context;
import android.graphics.LinearGradient;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meldelia.photoq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GradientTextViewsTest {

	private static void layOut(TextView view) {
		view.setText("Caption");
		// layout gives the view a 200 by 40 size, and only after that do these views carry a
		// shader; before it the shader is null.
		view.layout(0, 0, 200, 40);
	}

	@Test
	public void eachGradientViewShadesItsTextOnceLaidOut() {
		Context context = RuntimeEnvironment.getApplication();
		for (TextView view : new TextView[]{new FireStyle(context), new SunSet(context),
				new TextGradientColors(context)}) {
			assertNull(view.getPaint().getShader());
			layOut(view);
			assertTrue(view.getPaint().getShader() instanceof LinearGradient);
		}
	}

	@Test
	public void textGradientColorsTakesItsColoursFromItsAttribute() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.textgradient_colors_entries, "@array/color_codes").build();
		TextGradientColors view = new TextGradientColors(context, attrs);
		// colors holds the values of the array resource that the attribute points to, in the same
		// order.
		assertArrayEquals(context.getResources().getIntArray(R.array.color_codes), view.colors);
		layOut(view);
		assertTrue(view.getPaint().getShader() instanceof LinearGradient);

		TextView older = new com.meldelia.photoq.Effects.texteffects_gradients.TextGradientColors(context, attrs);
		// The other class's colors field is read by reflection and must hold exactly the same
		// values as this view's.
		Field colours = older.getClass().getDeclaredField("colors");
		colours.setAccessible(true);
		assertArrayEquals(view.colors, (int[]) colours.get(older));
	}
}
