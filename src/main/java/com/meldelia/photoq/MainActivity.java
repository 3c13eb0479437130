/*
 * Lets the user choose the photo to edit, either picked from the gallery or the bundled sample. It
 * records the choice in AppConstant's IMAGE_EDIT_PATH and IMAGE_EDIT_RESOURCE, then opens
 * EditGallaryImage. A gallery pick goes out as a get-content request and comes back through
 * onActivityResult, which copies the content to a cache file before recording its path. The sample
 * only sets the drawable id.
 */
package com.meldelia.photoq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.meldelia.photoq.Utils.AppConstant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Start screen: the photo to edit comes from the gallery or is the bundled sample.
 */
public class MainActivity extends AppCompatActivity implements OnClickListener {

	/**
	 * The request code onActivityResult checks, so results from other requests are ignored.
	 */
	private static final int PICK_IMAGE_CODE = 201;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// EditGallaryImage shows picked photos through the image loader, which must be set up
		// once first.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}

		findViewById(R.id.main_gallery).setOnClickListener(this);
		findViewById(R.id.main_sample).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_gallery:
			Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
			mIntent.setType("image/*");
			startActivityForResult(mIntent, PICK_IMAGE_CODE);
			break;
		case R.id.main_sample:
			// The path is cleared first because a non-null path takes precedence over the resource
			// id when the photo is loaded.
			AppConstant.IMAGE_EDIT_PATH = null;
			AppConstant.IMAGE_EDIT_RESOURCE = R.drawable.sample_photo;
			startActivity(new Intent(this, EditGallaryImage.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The picked photo is copied into the cache dir, since the editor reads it as a file path.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE_CODE || resultCode != RESULT_OK || data == null
				|| data.getData() == null) {
			return;
		}
		// The same file name is reused, so each new pick overwrites the one before it.
		File file = new File(getCacheDir(), "picked_image");
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			// read returns -1 at the end of the stream, and only the bytes read on this pass are
			// written, since the last chunk is usually shorter than the buffer.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			// On any failure the method returns before AppConstant changes, so the editor is not
			// opened and the earlier photo choice stays as it was.
			e.printStackTrace();
			Toast.makeText(this, "Sorry, this photo can not be opened.", Toast.LENGTH_SHORT).show();
			return;
		}
		AppConstant.IMAGE_EDIT_PATH = file.getAbsolutePath();
		// The resource id is reset to 0 so that only the path describes the picked photo.
		AppConstant.IMAGE_EDIT_RESOURCE = 0;
		startActivity(new Intent(this, EditGallaryImage.class));
	}
}
