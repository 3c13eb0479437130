/*
 * Shared helpers that reproduce user flows, since Robolectric neither starts activities on its own
 * nor routes results between them. Opening the editor means building it from the intent the main
 * screen started. The text screen is built from the intent the editor started for a result. save
 * then hands the screen's result code and intent back to the editor by hand. placed and
 * placedQuote reach a quote by its child index in the editor's top container.
 */
package com.meldelia.photoq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldelia.photoq.Effects.Act_TextEffect;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps a person takes through the app, shared by the tests.
 */
public class Steps {

	public static EditGallaryImage openEditor(MainActivity main) {
		// getNextStartedActivity removes the intent it returns, so each call takes the next one.
		// It returns null if nothing was started, and the next line would then throw.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(EditGallaryImage.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(EditGallaryImage.class, started).setup().get();
	}

	public static EditGallaryImage sampleEditor() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_sample).performClick();
		return openEditor(main);
	}

	/** The editor's photo once shown; the image loader shows a picked file from its own thread. */
	public static Bitmap shownPhoto(EditGallaryImage editor) throws InterruptedException {
		ImageView photo = editor.findViewById(R.id.edit_gallery_image);
		// Waits at most 100 rounds of 50 ms, about 5 seconds, idling the main looper so the
		// loader's posted result can land.
		for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertNotNull("no photo shown", photo.getDrawable());
		return ((BitmapDrawable) photo.getDrawable()).getBitmap();
	}

	/** Footer "Add text", "Write", the quote typed and Done: the text screen it opens. */
	public static Act_TextEffect addText(EditGallaryImage editor, String quote) {
		editor.findViewById(R.id.footer_add_quote).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_quotes_options_writequote).performClick();
		((EditText) editor.findViewById(R.id.edit_gallery_edt_quote)).setText(quote);
		editor.findViewById(R.id.edit_gallery_img_done_add_quote).performClick();
		return textScreen(editor);
	}

	public static Act_TextEffect textScreen(EditGallaryImage editor) {
		// The editor's latest start-for-result must be the text screen, or the assertion fails.
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Act_TextEffect.class.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(Act_TextEffect.class, started.intent).setup().get();
	}

	/** The tick on the text screen, and its result handed back to the editor. */
	public static void save(EditGallaryImage editor, Act_TextEffect screen) {
		screen.findViewById(R.id.ivSave).performClick();
		ShadowActivity shadow = shadowOf(screen);
		// Robolectric finds the request code by matching this intent against the editor's
		// started-for-result intents, so a copy of the screen's own intent serves as the request.
		Intent request = new Intent(screen.getIntent());
		shadowOf(editor).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
	}

	public static ViewGroup placed(EditGallaryImage editor, int index) {
		ViewGroup container = editor.findViewById(R.id.edit_gallery_layout_top_container);
		// getChildAt returns null for an index past the last child.
		return (ViewGroup) container.getChildAt(index);
	}

	public static TextView placedQuote(EditGallaryImage editor, int index) {
		return placed(editor, index).findViewById(R.id.quote_on_image_txt_quote);
	}
}
