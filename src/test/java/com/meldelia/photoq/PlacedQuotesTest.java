/*
 * Checks that quotes placed on the photo stay consistent across three structures. These are the
 * child views of the top container and the static lists AppConstant.mViewsAdded and mTextEffects,
 * whose i-th entries must match. Each placed view's edit and remove icons carry its index as their
 * tag, so after a removal the later views must be renumbered. Helpers drive the real UI: adding
 * goes through the text screen, editing picks a colour from its grid, removing answers the confirm
 * dialog. The touch builder feeds multi-pointer gestures for drag, scale and rotate.
 */
package com.meldelia.photoq;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meldelia.photoq.Effects.Act_TextEffect;
import com.meldelia.photoq.Utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class PlacedQuotesTest {

	private static void addQuote(EditGallaryImage editor, String quote) {
		Steps.save(editor, Steps.addText(editor, quote));
	}

	/** Edit icon of the quote at index, a colour from the grid, and the tick. */
	private static void edit(EditGallaryImage editor, int index, int colourPosition) {
		// The edit icon's tag chooses which quote the text screen opens for; the grid click's
		// position picks the colour, with the id passed as the same number.
		Steps.placed(editor, index).findViewById(R.id.quote_on_image_img_edit_effects).performClick();
		Act_TextEffect screen = Steps.textScreen(editor);
		((AdapterView<?>) screen.findViewById(R.id.text_effect_grid_colors))
				.performItemClick(null, colourPosition, colourPosition);
		Steps.save(editor, screen);
	}

	/**
	 * answer is the id of the dialog button to press, yes or no.
	 */
	private static void remove(EditGallaryImage editor, int index, int answer) {
		Steps.placed(editor, index).findViewById(R.id.quote_on_image_img_remove).performClick();
		ShadowDialog.getLatestDialog().findViewById(answer).performClick();
	}

	private static MotionEvent touch(int action, float... xy) {
		// xy holds x,y pairs, so 4 values make 2 pointers; an odd trailing value is dropped.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[i * 2];
			coords[i].y = xy[i * 2 + 1];
		}
		// Every time, meta state, button state, device, edge flags, source and flags is zero and
		// both precisions are 1, so only the action and coordinates vary.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Each placed view, its icons' tags and its quote line up with the i-th TextEffect. */
	private static void assertInStep(EditGallaryImage editor, String... quotes) {
		ViewGroup container = editor.findViewById(R.id.edit_gallery_layout_top_container);
		assertEquals(quotes.length, container.getChildCount());
		assertEquals(quotes.length, AppConstant.mViewsAdded.size());
		assertEquals(quotes.length, AppConstant.mTextEffects.size());
		for (int i = 0; i < quotes.length; i++) {
			ViewGroup view = Steps.placed(editor, i);
			assertSame(view, AppConstant.mViewsAdded.get(i));
			// Tags must equal the current index, so a removal has to shift the tags of every later
			// view down by one.
			assertEquals(i, view.findViewById(R.id.quote_on_image_img_edit_effects).getTag());
			assertEquals(i, view.findViewById(R.id.quote_on_image_img_remove).getTag());
			assertEquals(quotes[i], Steps.placedQuote(editor, i).getText().toString());
			assertEquals(quotes[i], AppConstant.mTextEffects.get(i).getTextQuote());
		}
	}

	@Test
	public void oneFingerDragsAndTwoFingersScaleAndRotate() {
		EditGallaryImage editor = Steps.sampleEditor();
		addQuote(editor, "Move me");
		View view = Steps.placed(editor, 0);

		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 40));
		// Dragging from (10,10) to (60,40) moves the view by 50 and 30.
		assertEquals(50f, view.getTranslationX(), 0.01f);
		assertEquals(30f, view.getTranslationY(), 0.01f);
		// A drag leaves the edit icon hidden.
		assertEquals(View.INVISIBLE, view.findViewById(R.id.quote_on_image_img_edit_effects).getVisibility());

		view.setTranslationX(0);
		view.setTranslationY(0);
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
		// The pointer index is shifted into the action so this marks pointer 1, the second finger
		// at (100,0), going down.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
		// The second finger moves from (100,0) to (0,200). The distance goes from 100 to 200
		// (scale 2), and the angle of the line between fingers goes from 0° to 90° (rotation 90).
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 200));
		assertEquals(2f, view.getScaleX(), 0.01f);
		assertEquals(2f, view.getScaleY(), 0.01f);
		assertEquals(90f, view.getRotation(), 0.01f);
	}

	@Test
	public void aTapShowsTheQuotesIconsAndHidesTheOthers() {
		EditGallaryImage editor = Steps.sampleEditor();
		addQuote(editor, "A");
		addQuote(editor, "B");

		for (int index : new int[]{0, 1}) {
			View view = Steps.placed(editor, index);
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
			// Lifting one pixel from where the finger went down still counts as a tap, not a drag.
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 6, 5));
		}
		// Tapping B last must hide A's icons and show B's.
		assertEquals(View.INVISIBLE, Steps.placed(editor, 0).findViewById(R.id.quote_on_image_img_remove).getVisibility());
		assertEquals(View.VISIBLE, Steps.placed(editor, 1).findViewById(R.id.quote_on_image_img_edit_effects).getVisibility());
		assertEquals(View.VISIBLE, Steps.placed(editor, 1).findViewById(R.id.quote_on_image_img_remove).getVisibility());
	}

	@Test
	public void removeAsksAndYesRemovesThatQuoteAlone() {
		EditGallaryImage editor = Steps.sampleEditor();
		addQuote(editor, "A");
		addQuote(editor, "B");
		addQuote(editor, "C");

		// Answering no leaves all three in place and in step.
		remove(editor, 1, R.id.dialog_delete_no);
		assertInStep(editor, "A", "B", "C");
		remove(editor, 1, R.id.dialog_delete_yes);
		assertInStep(editor, "A", "C");
	}

	@Test
	public void editReplacesTheQuoteInPlace() {
		EditGallaryImage editor = Steps.sampleEditor();
		addQuote(editor, "A");
		addQuote(editor, "B");

		edit(editor, 0, 3);
		assertInStep(editor, "A", "B");
		// Grid position 3 gives 0xFFE53935. The untouched quote keeps its white 0xFFFFFFFF.
		assertEquals(0xFFE53935, Steps.placedQuote(editor, 0).getCurrentTextColor());
		assertEquals(0xFFE53935, AppConstant.mTextEffects.get(0).getTextColor());
		assertEquals(0xFFFFFFFF, Steps.placedQuote(editor, 1).getCurrentTextColor());
	}

	@Test
	public void quotesStayInStepThroughEditsAndRemovalsInAnyOrder() {
		EditGallaryImage editor = Steps.sampleEditor();
		addQuote(editor, "A");
		addQuote(editor, "B");
		addQuote(editor, "C");

		edit(editor, 0, 3);
		assertInStep(editor, "A", "B", "C");
		remove(editor, 1, R.id.dialog_delete_yes);
		assertInStep(editor, "A", "C");
		// After B's removal C sits at index 1, so this edit must reach C; grid position 7 gives
		// 0xFF1E88E5.
		edit(editor, 1, 7);
		assertInStep(editor, "A", "C");
		assertEquals(0xFF1E88E5, Steps.placedQuote(editor, 1).getCurrentTextColor());
		remove(editor, 0, R.id.dialog_delete_yes);
		assertInStep(editor, "C");
		edit(editor, 0, 6);
		assertInStep(editor, "C");
	}
}
