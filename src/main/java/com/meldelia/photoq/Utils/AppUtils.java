package com.meldelia.photoq.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class AppUtils {

	public static void printLogE(String tag, String message) {
		Log.e(tag, message);
	}

	public static void printLogI(String tag, String message) {
		Log.i(tag, message);
	}

	/**
	 * Sends the image and the message through the system chooser.
	 */
	public static void shareImageWithAppLink(Activity activity, Uri uri, String message) {
		Intent mIntent = new Intent(Intent.ACTION_SEND);
		mIntent.setType("image/*");
		mIntent.putExtra(Intent.EXTRA_STREAM, uri);
		mIntent.putExtra(Intent.EXTRA_TEXT, message);
		mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(mIntent, "Share image"));
	}

	/**
	 * Asks the media scanner to index a saved file, so the gallery shows it.
	 */
	public static void refreshGallery(Context context, File file) {
		MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
	}
}
