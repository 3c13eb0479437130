/*
 * Drives the editor's effect strip end to end without real background threads. A footer click only
 * queues a service intent, so the test pops that intent, builds the effects service itself, runs
 * the job synchronously and idles the main looper so the result reaches the editor's image view.
 * The checks are: gray gives a neutral mid-tone and records effect position 1; a second job on the
 * same service instance yields the inverted sample alone; and Original brings back the unfiltered
 * photo.
 */
package com.meldelia.photoq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.meldelia.photoq.Utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EffectsServiceTest {

	@Test
	public void grayFilterShowsTheGrayPhotoAndOriginalRestoresIt() throws Exception {
		EditGallaryImage editor = Steps.sampleEditor();

		editor.findViewById(R.id.footer_image_effect).performClick();
		editor.findViewById(R.id.footer_menu_gray).performClick();
		// Robolectric records started services but never runs them, so the queued intent is taken
		// here and handed to a service built by the test.
		Intent job = shadowOf(editor).getNextStartedService();
		EffectsService service = Robolectric.buildIntentService(EffectsService.class, job).create().get();
		service.onHandleIntent(job);
		// The service's result reaches the view through the main looper, so it must be idled
		// before the photo is read.
		shadowOf(getMainLooper()).idle();

		Bitmap gray = Steps.shownPhoto(editor);
		int center = gray.getPixel(gray.getWidth() / 2, gray.getHeight() / 2);
		assertEquals(Color.red(center), Color.green(center));
		assertEquals(Color.red(center), Color.blue(center));
		// A value strictly between 0 and 255 shows a real gray mix rather than a black-or-white
		// threshold.
		assertTrue(Color.red(center) > 0 && Color.red(center) < 255);
		assertEquals(1, AppConstant.IMAGE_EFFECT_POSITION);

		// The same service runs the next job and hands back that job's photo alone.
		editor.findViewById(R.id.footer_menu_invert).performClick();
		service.onHandleIntent(shadowOf(editor).getNextStartedService());
		shadowOf(getMainLooper()).idle();
		Bitmap inverted = Steps.shownPhoto(editor);
		// Each channel is 0xFF minus the red square's channel: 0xFF−0xE5=0x1A, 0xFF−0x39=0xC6,
		// 0xFF−0x35=0xCA.
		assertEquals(0xFF1AC6CA, inverted.getPixel(inverted.getWidth() / 2, inverted.getHeight() / 2));

		// No service job is run after this click, so the original must be shown straight from the
		// click itself.
		editor.findViewById(R.id.footer_menu_original).performClick();
		Bitmap original = Steps.shownPhoto(editor);
		assertEquals(0xFFE53935, original.getPixel(original.getWidth() / 2, original.getHeight() / 2));
	}
}
