/*
 * Robolectric check that confirming an empty quote in the editor only shows a toast and starts no
 * activity, while confirming a non-empty quote opens Act_TextEffect showing that text.
 */
package com.meldelia.photoq;

import android.widget.EditText;

import com.meldelia.photoq.Effects.Act_TextEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddTextTest {

	@Test
	public void doneWithTextOpensTheTextScreenAndEmptyOnlyWarns() {
		EditGallaryImage editor = Steps.sampleEditor();
		editor.findViewById(R.id.footer_add_quote).performClick();
		((EditText) editor.findViewById(R.id.edit_gallery_edt_quote)).setText("");
		// The field was just set to an empty string, which is the case that must be refused.
		editor.findViewById(R.id.edit_gallery_img_done_add_quote).performClick();
		assertEquals("Please enter Text first.", ShadowToast.getTextOfLatestToast());
		// No started activity is queued, so the text screen did not open for the empty quote.
		assertNull(shadowOf(editor).getNextStartedActivity());

		Act_TextEffect screen = Steps.addText(editor, "Hello");
		assertEquals("Hello", screen.mTextViewQuote.getText().toString());
	}
}
