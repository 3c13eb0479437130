package com.meldelia.photoq;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Base64;

import com.meldelia.photoq.ImageEffects.ImageEffectsUtils;

import java.io.ByteArrayOutputStream;

/**
 * Runs one effect job per intent on the worker thread, reporting progress and the result to the
 * "receiver" extra.
 */
public class EffectsService extends IntentService {
	public static final int STATUS_RUNNING = 0;
	public static final int STATUS_FINISHED = 11;
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	int i;
	private Byte[] mBit;
	private Bitmap mBitmap;

	public EffectsService() {
		super(EffectsService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		final ResultReceiver receiver = (ResultReceiver) intent.getParcelableExtra("receiver");
		int effect = intent.getExtras().getInt("url");
		Bundle bundle = new Bundle();

		// STATUS_RUNNING goes out before any work, so the caller sees it even if loading or
		// encoding then fails.
		receiver.send(STATUS_RUNNING, Bundle.EMPTY);

		mBitmap = ImageEffectsUtils.loadImageEffect(
				getApplicationContext(), effect);

		// The PNG bytes are Base64 encoded and sent with "epos", which echoes the requested effect
		// id. The buffer is emptied first, since it is kept from the previous job.
		baos.reset();
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArrayImage = baos.toByteArray();
		String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

		// STATUS_FINISHED is only sent when encoding gave a string.
		if(encodedImage != null) {
			bundle.putString("result", encodedImage);
			bundle.putInt("epos", effect);
			receiver.send(STATUS_FINISHED, bundle);
		}
		// IntentService stops itself once no job is queued.
	}
}
