/*
 * Calls ImageEffectsUtils.loadImageEffect with each effect number and checks the pixel rule that
 * effect must produce. The image source is chosen through static AppConstant fields. With a null
 * edit path the loader reads the sample drawable set before each test. A test that sets a file
 * path makes it decode that file instead. The last test opens the text screen to check that it
 * applies the effect stored in IMAGE_EFFECT_POSITION.
 */
package com.meldelia.photoq.ImageEffects;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.meldelia.photoq.Effects.Act_TextEffect;
import com.meldelia.photoq.R;
import com.meldelia.photoq.Utils.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The effect rules, on the sample photo: a red square (0xE53935) on a blue ground (0x1565C0).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEffectsUtilsTest {

	private Context context;

	@Before
	public void sample() {
		context = RuntimeEnvironment.getApplication();
		// The path is cleared before every test so the sample resource is the source unless a test
		// writes a file and sets its path.
		AppConstant.IMAGE_EDIT_PATH = null;
		AppConstant.IMAGE_EDIT_RESOURCE = R.drawable.sample_photo;
	}

	/**
	 * The centre pixel of the sample lies inside the red square, so one pixel tells what an effect
	 * did to the square.
	 */
	private int center(int effect) {
		Bitmap bitmap = ImageEffectsUtils.loadImageEffect(context, effect);
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void originalIsThePhotoAsItIs() {
		assertEquals(0xFFE53935, center(0));
	}

	@Test
	public void sepiaIsWarmBrown() {
		int sepia = center(2);
		assertTrue(Color.red(sepia) > Color.green(sepia));
		assertTrue(Color.green(sepia) > Color.blue(sepia));
	}

	@Test
	public void binaryLeavesOnlyBlackAndWhite() {
		Bitmap binary = ImageEffectsUtils.loadImageEffect(context, 3);
		// Sampling every seventh pixel in both directions covers the whole image, including the
		// square's edges, at a fraction of the cost.
		for (int x = 0; x < binary.getWidth(); x += 7) {
			for (int y = 0; y < binary.getHeight(); y += 7) {
				int pixel = binary.getPixel(x, y);
				assertTrue(pixel == Color.BLACK || pixel == Color.WHITE);
			}
		}
	}

	@Test
	public void invertOfAPickedPhotoFile() throws Exception {
		File file = File.createTempFile("photo", ".png");
		Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(10, 100, 200));
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// A non-null path takes precedence over the resource chosen in setup.
		AppConstant.IMAGE_EDIT_PATH = file.getPath();

		// Inverting rgb(10, 100, 200) gives 255−10=245, 255−100=155 and 255−200=55.
		assertEquals(Color.rgb(245, 155, 55), center(4));
	}

	@Test
	public void alphaBlueAndPinkTintThePhoto() {
		int blue = center(5);
		// The blue tint must raise blue above the square's 0x35 and pull red below its 0xE5. The
		// pink tint must also raise blue but keep red above green.
		assertTrue(Color.blue(blue) > 0x35 && Color.red(blue) < 0xE5);
		int pink = center(6);
		assertTrue(Color.blue(pink) > 0x35 && Color.red(pink) > Color.green(pink));
		assertTrue(Color.blue(blue) > Color.blue(pink));
	}

	@Test
	public void blurSoftensTheSquaresEdge() {
		Bitmap blur = ImageEffectsUtils.loadImageEffect(context, 7);
		// The square's left edge lies between x 99 and 100.
		int y = blur.getHeight() / 2;
		// Both pixels next to the edge must lie strictly between the ground's red 0x15 and the
		// square's 0xE5, showing the two colours were mixed.
		int outside = blur.getPixel(99, y);
		int inside = blur.getPixel(100, y);
		assertTrue(Color.red(outside) > 0x15 && Color.red(outside) < 0xE5);
		assertTrue(Color.red(inside) > 0x15 && Color.red(inside) < 0xE5);
		// Well inside the square the blur reaches no blue, so the colour stays exact.
		assertEquals(0xFFE53935, blur.getPixel(160, y));
	}

	@Test
	public void textScreenShowsThePhotoWithTheLastEffect() {
		// Effect 4 is the invert, so the screen's background centre should be the inverted square,
		// 0x1AC6CA.
		AppConstant.IMAGE_EFFECT_POSITION = 4;
		Act_TextEffect screen = Robolectric.buildActivity(Act_TextEffect.class,
				new Intent().putExtra("Quote", "Hi")).setup().get();

		ImageView background = screen.findViewById(R.id.text_effect_img_editimage);
		Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
		assertEquals(Color.rgb(0x1A, 0xC6, 0xCA), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
	}
}
