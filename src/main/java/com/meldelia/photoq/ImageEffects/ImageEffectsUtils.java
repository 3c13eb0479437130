/*
 * Decodes the photo being edited, from the file path in AppConstant or, when that is null, from
 * its drawable id, and returns it as a changed bitmap. The pixels are copied into one int array.
 * Blur reads neighbouring pixels in two passes over the whole array; every other effect maps each
 * pixel alone through applyToPixel. A new ARGB_8888 bitmap is then built from the result.
 */
package com.meldelia.photoq.ImageEffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.meldelia.photoq.EditGallaryImage;
import com.meldelia.photoq.Utils.AppConstant;

/**
 * Loads the photo being edited and applies one of the editor's image effects to its pixels.
 */
public class ImageEffectsUtils {

	/**
	 * Passed as the requested width and height to the sampled decode of a file path; a drawable id
	 * goes through BitmapFactory with no size request.
	 */
	private static final int MAX_SIZE = 1024;
	/**
	 * A gray level at or above this becomes white in the binary effect, and anything below becomes
	 * black.
	 */
	private static final int BINARY_THRESHOLD = 128;
	private static final int TINT_ALPHA = 100;
	private static final int BLUR_RADIUS = 3;

	/**
	 * Effect ids as eff() numbers them: 0 original, 1 gray, 2 sepia, 3 binary, 4 invert, 5 alpha
	 * blue, 6 alpha pink, 7 blur. Returns null when the photo can not be decoded.
	 */
	public static Bitmap loadImageEffect(Context context, int effect) {
		Bitmap mBitmap;
		if (AppConstant.IMAGE_EDIT_PATH != null) {
			mBitmap = EditGallaryImage.decodeSampledBitmapFromResource(AppConstant.IMAGE_EDIT_PATH,
					MAX_SIZE, MAX_SIZE);
		} else {
			mBitmap = BitmapFactory.decodeResource(context.getResources(),
					AppConstant.IMAGE_EDIT_RESOURCE);
		}
		// Effect 0 is the photo exactly as decoded, so no pixel work is done; a failed decode
		// gives null, which reaches the caller unchanged.
		if (mBitmap == null || effect == 0) {
			return mBitmap;
		}

		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		// One int per pixel in row order, so pixel (x, y) sits at y * width + x. Using width as
		// the stride in getPixels keeps the rows packed with no gaps.
		int[] pixels = new int[width * height];
		mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		// Blur needs each pixel's neighbours, so it can not go through the per-pixel loop, which
		// sees one pixel at a time.
		if (effect == 7) {
			pixels = blur(pixels, width, height);
		} else {
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = applyToPixel(pixels[i], effect);
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	private static int applyToPixel(int pixel, int effect) {
		// Alpha is read once and written back unchanged by every effect; only the colour channels
		// change.
		int a = Color.alpha(pixel);
		int r = Color.red(pixel);
		int g = Color.green(pixel);
		int b = Color.blue(pixel);
		// Weighted luminance in integer math, truncated; for example pure red (255, 0, 0) gives
		// 255 * 299 / 1000 = 76, so in the binary effect it turns black.
		int gray = (r * 299 + g * 587 + b * 114) / 1000;
		switch (effect) {
		case 1:
			return Color.argb(a, gray, gray, gray);
		case 2:
			// Sepia sums can go past 255: white gives 255 * 1.351 ≈ 344 for red and 306 for green,
			// so clamp caps each channel at 255.
			return Color.argb(a, clamp(r * 0.393 + g * 0.769 + b * 0.189),
					clamp(r * 0.349 + g * 0.686 + b * 0.168),
					clamp(r * 0.272 + g * 0.534 + b * 0.131));
		case 3:
			return gray >= BINARY_THRESHOLD ? Color.argb(a, 255, 255, 255) : Color.argb(a, 0, 0, 0);
		case 4:
			return Color.argb(a, 255 - r, 255 - g, 255 - b);
		case 5:
			return tint(a, r, g, b, Color.BLUE);
		case 6:
			return tint(a, r, g, b, Color.rgb(255, 105, 180));
		// Ids outside 1 to 6 leave the pixel as it is. 0 and 7 never reach this switch from
		// loadImageEffect, because they return early or go to blur.
		default:
			return pixel;
		}
	}

	/**
	 * Lays the tint colour over the pixel at TINT_ALPHA out of 255.
	 */
	private static int tint(int a, int r, int g, int b, int color) {
		// Each channel is mixed in integer math. For example, a black channel under blue's 255
		// gives (0 * 155 + 255 * 100) / 255 = 100.
		return Color.argb(a,
				(r * (255 - TINT_ALPHA) + Color.red(color) * TINT_ALPHA) / 255,
				(g * (255 - TINT_ALPHA) + Color.green(color) * TINT_ALPHA) / 255,
				(b * (255 - TINT_ALPHA) + Color.blue(color) * TINT_ALPHA) / 255);
	}

	/**
	 * Box blur, one horizontal and one vertical pass over BLUR_RADIUS pixels each side.
	 */
	private static int[] blur(int[] pixels, int width, int height) {
		int[] horizontal = new int[pixels.length];
		int[] out = new int[pixels.length];
		// The first pass averages along each row into horizontal; the second averages that result
		// down each column, so each output pixel reflects a window of up to 7 by 7 source pixels.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// The row starts at y * width and steps by 1. The window is cut at the row ends,
				// so the pixel at x = 0 averages only x 0 to 3.
				horizontal[y * width + x] = average(pixels, y * width, 1,
						Math.max(0, x - BLUR_RADIUS), Math.min(width - 1, x + BLUR_RADIUS));
			}
		}
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Starting at x and stepping by width walks down one column, reading index x + i *
				// width for each row i.
				out[y * width + x] = average(horizontal, x, width,
						Math.max(0, y - BLUR_RADIUS), Math.min(height - 1, y + BLUR_RADIUS));
			}
		}
		return out;
	}

	/**
	 * Averages pixels[start + i * step] for i from from to to inclusive, each channel on its own
	 * and alpha included. count is at least 1 because the callers' windows always contain the
	 * centre pixel.
	 */
	private static int average(int[] pixels, int start, int step, int from, int to) {
		int a = 0, r = 0, g = 0, b = 0;
		for (int i = from; i <= to; i++) {
			int pixel = pixels[start + i * step];
			a += Color.alpha(pixel);
			r += Color.red(pixel);
			g += Color.green(pixel);
			b += Color.blue(pixel);
		}
		int count = to - from + 1;
		return Color.argb(a / count, r / count, g / count, b / count);
	}

	private static int clamp(double value) {
		// Only the top is capped, since the sepia weights are all positive and the sum is never
		// negative; the cast truncates, so 344.5 becomes 255 and 200.9 becomes 200.
		return (int) Math.min(255, value);
	}
}
