/*
 * Starts the app the way a launcher would and saves a picture of its first screen. It resolves the
 * package's launch intent through the package manager, loads the named activity class, builds it
 * to the resumed state and idles the main looper. It then draws the window's decor view into an
 * ARGB bitmap and writes it as a PNG. The relative path "target/screen.png" needs an existing
 * target directory under the working directory, or the FileOutputStream throws.
 */
package com.meldelia.photoq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host as a launcher would and writes its screen to target/screen.png.
 * Run it with: mvn -B -ntp test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.meldelia.photoq");
		// Class.forName returns Class<?>, so an unchecked cast is needed to satisfy
		// buildActivity's bound of Activity subclasses.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(
				intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// Work posted during startup runs before drawing, so the capture shows the settled screen.
		shadowOf(getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// The size comes from the layout pass done by setup. Bitmap.createBitmap throws if either
		// dimension is zero.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
