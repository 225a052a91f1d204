/*
 * Runs the wallpaper engine under Robolectric with native graphics on a holder that draws into an
 * 8×8 bitmap, and tells which picture is up by the colour of the centre pixel. after() moves the
 * main looper's clock forward so the engine's delayed runnables fire. One test covers the default
 * interval and pausing while hidden; the other covers a chosen folder, name order, case-blind
 * extensions and a 5-second interval.
 */
package com.aldarel.assassinslive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowWallpaperTest {

	// The colours of the placeholders a01 and a02
	private static final int A01 = 0xff721616, A02 = 0xffd8472b;

	/**
	 * Each picture is stretched over the whole surface, so the pixel at (4, 4) always shows it.
	 */
	private final Bitmap surface = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
	private final SlideshowWallpaper service = Robolectric.setupService(SlideshowWallpaper.class);
	private final WallpaperService.Engine engine = service.onCreateEngine();

	// Starts the engine as the host does, on a holder that draws on the test's bitmap
	private void show() {
		SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				// Every lock wraps the same bitmap, so each draw lands on surface.
				return new Canvas(surface);
			}
		};
		// The same order the host uses: the draw at onSurfaceChanged returns early because the
		// engine is not yet visible, and the draw at onVisibilityChanged(true) paints.
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, 0, 8, 8);
		engine.onVisibilityChanged(true);
	}

	private int after(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
		return surface.getPixel(4, 4);
	}

	@Test
	public void showsThePicturesInTurnAtTheDefaultIntervalWhileVisible() {
		show();
		assertEquals(A01, after(0));
		engine.onVisibilityChanged(false);
		// Clears the surface, so any draw made while hidden would change the pixel.
		surface.eraseColor(0);
		assertEquals(0, after(30));
		engine.onVisibilityChanged(true);
		// Showing again redraws a01 and restarts the timer: it is still a01 at 9 seconds and a02
		// at 10, the default interval.
		assertEquals(A01, after(9));
		assertEquals(A02, after(1));
	}

	@Test
	public void showsTheChosenFolderPicturesInNameOrder() throws Exception {
		File folder = service.getCacheDir();
		new File(folder, "c.txt").createNewFile();
		for (int i = 0; i < 2; i++)
			Bitmap.createBitmap(new int[] { i == 0 ? A02 : A01 }, 1, 1, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(folder, i == 0 ? "a.png" : "b.JPG")));
		service.getSharedPreferences("SlideshowWallpaperPrefs", 0).edit().putString(FilePicker.KEY_FOLDER, folder.getPath())
				.putString(service.getString(R.string.key_interval), "5").commit();
		show();
		// Index 0 is a.png, index 1 is b.JPG, and index 2 gives 2 % 2 = 0, back to a.png.
		assertEquals(A02, after(0));
		assertEquals(A01, after(5));
		assertEquals(A02, after(5));
	}
}
