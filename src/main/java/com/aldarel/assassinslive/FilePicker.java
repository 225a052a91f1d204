/*
 * Lets the user walk folders, starting at the folder stored before or the external storage root,
 * and saves the chosen one under KEY_FOLDER in "SlideshowWallpaperPrefs" for SlideshowWallpaper to
 * read. showFolder sets current and lists only its subfolders, sorted. Tapping a row goes into
 * that folder, button1 goes up to the parent, and button2 saves current and closes the screen.
 */
package com.aldarel.assassinslive;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class FilePicker extends ListActivity {

	// The key, in "SlideshowWallpaperPrefs", that the wallpaper service reads the folder from
	static final String KEY_FOLDER = "folder";

	SharedPreferences prefs;
	/**
	 * The folder on screen. showFolder sets it in onCreate before any click can read it, and it is
	 * the parent that row names are joined to.
	 */
	File current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filelist);
		prefs = getSharedPreferences("SlideshowWallpaperPrefs", Activity.MODE_PRIVATE);
		// Starts in the folder chosen before, else in the external storage folder
		showFolder(new File(prefs.getString(KEY_FOLDER, Environment.getExternalStorageDirectory().getPath())));

		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A root folder has no parent, so the button does nothing there.
				if (current.getParentFile() != null)
					showFolder(current.getParentFile());
			}
		});

		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// commit writes synchronously, so the path is stored before finish closes the
				// screen.
				prefs.edit().putString(KEY_FOLDER, current.getPath()).commit();
				finish();
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Rows hold bare folder names, so each is joined to current to make the full path.
		showFolder(new File(current, (String) l.getItemAtPosition(position)));
	}

	/*
	 * Lists the folders in the given folder, by name.
	 */
	void showFolder(File folder) {
		current = folder;
		List<String> names = new ArrayList<String>();
		File[] files = folder.listFiles();
		// listFiles gives null for a folder that can't be read, which leaves an empty list rather
		// than failing.
		if (files != null)
			for (File file : files)
				if (file.isDirectory())
					names.add(file.getName());
		// Natural String order puts uppercase before lowercase, so "B" comes before "a".
		Collections.sort(names);
		setListAdapter(new ArrayAdapter<String>(this, R.layout.list_item_with_icon, names));
	}
}
