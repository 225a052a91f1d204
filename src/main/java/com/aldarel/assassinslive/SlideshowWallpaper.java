/*
 * Runs a live wallpaper whose engine draws one picture stretched over the surface and uses a
 * Handler to post the next one after the interval stored in "SlideshowWallpaperPrefs". A surface
 * change or becoming visible calls draw, and the runnable next raises index and calls draw again.
 * draw always cancels the pending runnable first, so at most one is queued. picture() lists the
 * folder chosen in FilePicker again at each call and falls back to the bundled drawables a01 to
 * a30.
 */
package com.aldarel.assassinslive;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: a slideshow of the app's pictures or the chosen folder's.
 */
public class SlideshowWallpaper extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new SlideshowEngine();
	}

	class SlideshowEngine extends Engine {
		final Handler handler = new Handler();
		final Runnable next = new Runnable() {
			public void run() {
				// index only grows; picture() reduces it modulo the number of pictures.
				index++;
				draw();
			}
		};
		SharedPreferences prefs;
		/**
		 * Null until onSurfaceChanged, and draw does nothing until then.
		 */
		SurfaceHolder holder;
		boolean visible;
		int index;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Writes the interval's default from preferences.xml where none is stored yet
			PreferenceManager.setDefaultValues(SlideshowWallpaper.this, "SlideshowWallpaperPrefs", MODE_PRIVATE,
					R.xml.preferences, true);
			prefs = getSharedPreferences("SlideshowWallpaperPrefs", MODE_PRIVATE);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
			super.onSurfaceChanged(surfaceHolder, format, width, height);
			holder = surfaceHolder;
			draw();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible)
				draw();
			else
				handler.removeCallbacks(next);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			handler.removeCallbacks(next);
		}

		/*
		 * Draws the current picture scaled to the surface, and the next one after the interval.
		 */
		void draw() {
			// A draw started by a surface change or visibility change restarts the interval
			// instead of queueing a second runnable.
			handler.removeCallbacks(next);
			if (!visible || holder == null)
				return;
			Canvas canvas = holder.lockCanvas();
			// lockCanvas can give null when the surface is not ready; the next picture is still
			// scheduled.
			if (canvas != null) {
				// A null source rectangle takes the whole bitmap, which is stretched to the
				// surface without keeping its aspect ratio.
				canvas.drawBitmap(picture(), null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
				holder.unlockCanvasAndPost(canvas);
			}
			// Read at each picture, so a new interval counts without restarting the wallpaper
			String interval = prefs.getString(getString(R.string.key_interval), null);
			// The interval is stored in seconds as text, so "5" gives a delay of 5000 ms.
			handler.postDelayed(next, 1000L * Integer.parseInt(interval));
		}

		/*
		 * The chosen folder's pictures in name order where it holds any, else a01 to a30.
		 */
		Bitmap picture() {
			// Listing the folder at every picture means files added or removed count from the next
			// change.
			File[] files = new File(prefs.getString(FilePicker.KEY_FOLDER, "")).listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					// Lowercasing first makes the match case-blind, so "b.JPG" counts. matches
					// needs the whole name, so "x.png.txt" does not count.
					return name.toLowerCase().matches(".*\\.(jpg|jpeg|png)");
				}
			});
			if (files != null && files.length > 0) {
				// Files sort by path, which in one folder is name order: "a.png" before "b.JPG".
				Arrays.sort(files);
				// With 2 files, index 3 gives 3 % 2 = 1, the second file.
				return BitmapFactory.decodeFile(files[index % files.length].getPath());
			}
			// a01 to a30 have consecutive ids in R
			return BitmapFactory.decodeResource(getResources(), R.drawable.a01 + index % 30);
		}
	}
}
