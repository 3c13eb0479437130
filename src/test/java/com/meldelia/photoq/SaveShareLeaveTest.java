/*
 * Covers how a user leaves the editor with their work. Save writes the photo with its quote to
 * DCIM/PhotoQ and passes it to the media scanner. It shows a toast, then a done dialog that
 * finishes the editor and opens exitone. Share sends the saved image as a content Uri through a
 * chooser. With storage unmounted, neither share nor save succeeds. The back key first closes open
 * panels in order, then asks before leaving. Saving finishes after the click, so the helper sleeps
 * and idles the main looper until the expected number of toasts has appeared.
 */
package com.meldelia.photoq;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareLeaveTest {

	/**
	 * Counts exact ARGB matches over every pixel, so anti-aliased shades of a colour are not
	 * counted.
	 */
	private static int count(Bitmap bitmap, int colour) {
		int found = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (bitmap.getPixel(x, y) == colour) {
					found++;
				}
			}
		}
		return found;
	}

	/** The editor with one white quote on the photo, its icons shown by a tap. */
	private static EditGallaryImage editorWithQuote() {
		// Storage must report mounted for saving to succeed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EditGallaryImage editor = Steps.sampleEditor();
		Steps.save(editor, Steps.addText(editor, "WWW"));
		shadowOf(getMainLooper()).idle();
		// The edit icon is forced visible so the saved image can prove it was hidden before
		// capture: no 0xFFF9A825 pixels.
		Steps.placed(editor, 0).findViewById(R.id.quote_on_image_img_edit_effects).setVisibility(View.VISIBLE);
		return editor;
	}

	private static void assertPhotoWithQuote(File file) {
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				"PhotoQ"), file.getParentFile());
		// The name is PixelText_ followed by digits, for example PixelText_123.png.
		assertTrue(file.getName().matches("PixelText_\\d+\\.png"));
		assertPhotoWithQuote(BitmapFactory.decodeFile(file.getPath()));
	}

	private static void assertPhotoWithQuote(Bitmap saved) {
		assertNotNull(saved);
		// Over 100 red pixels show the photo was captured; over 10 white ones show the quote text
		// was drawn on it.
		assertTrue(count(saved, 0xFFE53935) > 100);
		assertTrue(count(saved, Color.WHITE) > 10);
		// The edit icon is hidden before the image is taken.
		assertEquals(0, count(saved, 0xFFF9A825));
	}

	/** Footer "Save", then the main looper runs until count toasts in all have been shown. */
	private static void saveAndWaitForToast(EditGallaryImage editor, int count) throws InterruptedException {
		editor.findViewById(R.id.footer_save).performClick();
		// At most 100 rounds of 50 ms, about 5 seconds. count is the running toast total, so a
		// second save must wait for 2, not 1.
		for (int i = 0; i < 100 && ShadowToast.shownToastCount() < count; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
	}

	@Test
	public void saveWritesThePhotoWithItsQuoteThenShowsTheExitScreen() throws Exception {
		EditGallaryImage editor = editorWithQuote();
		saveAndWaitForToast(editor, 1);
		assertEquals("Image Saved to Folder in SD card", ShadowToast.getTextOfLatestToast());
		File file = new File(editor.savedImagePath);
		assertPhotoWithQuote(file);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));

		// The done button finishes the editor and starts exitone, whose close button finishes in
		// turn.
		ShadowDialog.getLatestDialog().findViewById(R.id.tvdone).performClick();
		assertTrue(editor.isFinishing());
		Intent next = shadowOf(editor).getNextStartedActivity();
		assertEquals(exitone.class.getName(), next.getComponent().getClassName());
		exitone exit = Robolectric.buildActivity(exitone.class, next).setup().get();
		exit.findViewById(R.id.exitone_close).performClick();
		assertTrue(exit.isFinishing());
	}

	@Test
	public void shareSendsTheSavedImageAndTheMessage() throws Exception {
		// The public directory is placed under external storage before sharing. The chooser's
		// content Uri must open through the content resolver.
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		EditGallaryImage editor = editorWithQuote();
		editor.findViewById(R.id.edit_gallery_img_share).performClick();

		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Without the read grant the receiving app could not open the content Uri.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		InputStream in = editor.getContentResolver().openInputStream(stream);
		assertPhotoWithQuote(BitmapFactory.decodeStream(in));
		in.close();
		String message = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(message.contains("PhotoQ"));
		assertTrue(message.contains("details?id=com.meldelia.photoq"));
	}

	@Test
	public void aFailedSaveIsNeitherShownAsSavedNorShared() throws Exception {
		EditGallaryImage editor = editorWithQuote();
		saveAndWaitForToast(editor, 1);
		assertEquals("Image Saved to Folder in SD card", ShadowToast.getTextOfLatestToast());
		// Activities started by the successful save are cleared, so the null check below sees only
		// what share starts.
		shadowOf(editor).clearNextStartedActivities();

		// With storage unmounted, share must start nothing and save must show the failure toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		editor.findViewById(R.id.edit_gallery_img_share).performClick();
		assertNull(shadowOf(editor).getNextStartedActivity());
		saveAndWaitForToast(editor, 2);
		assertEquals("Oh Sorry! Image can not be saved, please try after some time.", ShadowToast.getTextOfLatestToast());
		// The latest dialog must not carry the done button, so the failed save does not end on the
		// saved screen.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvdone));
	}

	@Test
	public void backClosesTheOpenPanelsBeforeAskingToLeave() {
		EditGallaryImage editor = Steps.sampleEditor();
		View strip = editor.findViewById(R.id.footer_horizontal_effect_menu);
		View textField = editor.findViewById(R.id.edit_galler_img_layout_show_edit_quote);
		editor.findViewById(R.id.footer_image_effect).performClick();
		editor.findViewById(R.id.footer_add_quote).performClick();
		// Add text closes the effect strip and opens the quote field.
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_quotes_options_writequote).performClick();
		assertEquals(View.VISIBLE, textField.getVisibility());

		// Back closes one thing at a time: first the quote field, then the strip, and only then
		// the leave dialog.
		editor.onBackPressed();
		assertEquals(View.GONE, textField.getVisibility());
		// Add text closed the strip; it is opened again to see back close it.
		editor.findViewById(R.id.footer_image_effect).performClick();
		editor.onBackPressed();
		assertEquals(View.GONE, strip.getVisibility());
		Dialog before = ShadowDialog.getLatestDialog();
		editor.onBackPressed();
		Dialog leave = ShadowDialog.getLatestDialog();
		assertTrue(leave.isShowing());
		assertNotNull(leave.findViewById(R.id.tvyes));
		// No keeps the editor open.
		leave.findViewById(R.id.tvno).performClick();
		assertFalse(editor.isFinishing());

		// The back arrow asks through the same dialog, and yes finishes the editor.
		editor.findViewById(R.id.ivBack).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.tvyes).performClick();
		assertTrue(editor.isFinishing());
	}
}
