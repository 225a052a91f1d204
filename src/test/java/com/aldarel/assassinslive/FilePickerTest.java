/*
 * Opens the folder picker from the settings screen under Robolectric over a storage tree holding
 * "a", which contains a picture, and "b/c". The test enters "b", comes back up, then enters "a",
 * which has no subfolders. It then saves and checks that the stored path is a's and that the
 * screen is closing.
 */
package com.aldarel.assassinslive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Environment;
import android.view.View;

@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {

	@Test
	public void picksAFolderFromTheSettingsScreen() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		new File(storage, "b/c").mkdirs();
		new File(storage, "a").mkdirs();
		new File(storage, "a/picture.png").createNewFile();

		Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();
		preferences.findViewById(R.id.click).performClick();
		// The picker is built from the intent the settings button started, so that launch is what
		// gets tested.
		FilePicker picker = Robolectric.buildActivity(FilePicker.class, shadowOf(preferences).getNextStartedActivity())
				.setup().get();
		View empty = picker.findViewById(android.R.id.empty);
		// The root lists "a" and "b", so the empty view is hidden.
		assertEquals(View.GONE, empty.getVisibility());

		// Rows sort as "a" and "b", so position 1 enters "b" and button1 returns to the root.
		picker.getListView().performItemClick(null, 1, 1);
		picker.findViewById(R.id.button1).performClick();
		// "a" holds a picture but no folder
		picker.getListView().performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, empty.getVisibility());

		picker.findViewById(R.id.button2).performClick();
		assertEquals(new File(storage, "a").getPath(), picker.getSharedPreferences("SlideshowWallpaperPrefs", 0)
				.getString(FilePicker.KEY_FOLDER, null));
		assertTrue(picker.isFinishing());
	}
}
