/*
 * Checks the two ways from the main screen into the editor. The sample button must open the editor
 * on the bundled red-and-blue photo. The gallery button must fire an ACTION_GET_CONTENT request.
 * The test answers that request with the file Uri of a temporary green PNG. It then checks that
 * the photo the editor reads sits in the app's cache directory, and that both the editor and the
 * text screen show it.
 */
package com.meldelia.photoq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.meldelia.photoq.Utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void sampleOpensTheEditorWithTheSamplePhoto() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_sample).performClick();

		Bitmap shown = Steps.shownPhoto(Steps.openEditor(main));
		// The sample is a red square on a blue ground.
		assertEquals(0xFFE53935, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		// Pixel (2, 2) is in the corner, outside the square, so it must be the blue ground
		// 0x1565C0.
		assertEquals(0xFF1565C0, shown.getPixel(2, 2));
	}

	@Test
	public void galleryOpensTheEditorWithThePickedPhoto() throws Exception {
		File picked = File.createTempFile("picked", ".png");
		Bitmap green = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		FileOutputStream out = new FileOutputStream(picked);
		green.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_gallery).performClick();
		// The request is captured so the result can be fed back against the same intent.
		// Robolectric does not run the picker.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(main).receiveResult(pick, MainActivity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));

		// The picked file is not edited where it lies; the path the editor reads is a file inside
		// the app's cache directory.
		assertEquals(main.getCacheDir(), new File(AppConstant.IMAGE_EDIT_PATH).getParentFile());
		EditGallaryImage editor = Steps.openEditor(main);
		Bitmap shown = Steps.shownPhoto(editor);
		assertEquals(Color.GREEN, shown.getPixel(5, 5));
		// The text screen shows the photo behind the quote.
		ImageView behind = Steps.addText(editor, "Hi").findViewById(R.id.text_effect_img_editimage);
		assertEquals(Color.GREEN, ((BitmapDrawable) behind.getDrawable()).getBitmap().getPixel(5, 5));
	}
}
