/*
 * Tests the Preferences screen under Robolectric: its buttons and interval list, the intents the
 * buttons start, the rating fallback from the market link to the web page to a toast, the interval
 * dialog that appears only once, the log of the ad stub, and that the interval is stored in the
 * file the wallpaper reads.
 */
package com.aldarel.assassinslive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	private static final String WEB = "https://play.google.com/store/apps/details?id=com.aldarel.assassinslive";

	/**
	 * JUnit makes a new instance for each test, so each test gets a freshly set up screen.
	 */
	private final Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();

	private Intent click(int id) {
		preferences.findViewById(id).performClick();
		// Gives the intent the click started, or null when it started none.
		return shadowOf(preferences).getNextStartedActivity();
	}

	@Test
	public void opensWithButtonsAndIntervalPreference() {
		for (int id : new int[] { R.id.click, R.id.show_liveWallpaper, R.id.rate_app, R.id.more_app })
			assertTrue(preferences.findViewById(id).isShown());
		assertTrue(preferences.getListView().getItemAtPosition(0) instanceof ListPreference);
	}

	@Test
	public void setOpensTheLiveWallpaperChooser() {
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, click(R.id.show_liveWallpaper).getAction());
	}

	@Test
	public void moreViewsTheStoreSearch() {
		Intent more = click(R.id.more_app);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/search?q=com.aldarel+", more.getDataString());
	}

	@Test
	public void rateTriesTheMarketThenTheWebThenGivesUp() {
		assertEquals("market://details?id=com.aldarel.assassinslive", click(R.id.rate_app).getDataString());

		// From here Robolectric refuses to start intents that nothing resolves, so the market link
		// fails and the screen shows the toast.
		shadowOf(preferences.getApplication()).checkActivities(true);
		assertNull(click(R.id.rate_app));
		assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());

		// Registering a handler for the web intent makes it resolvable, so the third click falls
		// back to it.
		shadowOf(preferences.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)),
				new ResolveInfo());
		assertEquals(WEB, click(R.id.rate_app).getDataString());
	}

	@Test
	public void intervalDialogShowsSevenSecondsAfterTheFirstStartOnly() {
		// Screens rotated away or left show none
		Robolectric.buildActivity(Preferences.class).setup().recreate().get().finish();
		// No dialog at 6 seconds, and at 7 exactly one has been shown in all, so the recreated and
		// finished screens added none.
		shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());

		// After a second start and another 7 seconds the latest dialog is still the first one, so
		// no new dialog appeared.
		Robolectric.buildActivity(Preferences.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(7, TimeUnit.SECONDS);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void interstitialIsRequestedAtStartAndShownWhenReady() {
		// The ad stub logs once when an ad loads and once when it is shown, so the second entry
		// means the screen called show after the load.
		assertEquals("loaded a blank ad", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
		assertEquals("showing the blank ad", ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);
	}

	@Test
	public void chosenIntervalIsStoredInTheSharedFile() {
		String key = preferences.getString(R.string.key_interval);
		((ListPreference) preferences.findPreference(key)).setValue("30");
		// Mode 0 is MODE_PRIVATE; this is the file SlideshowWallpaper reads the interval from.
		assertEquals("30", preferences.getSharedPreferences("SlideshowWallpaperPrefs", 0).getString(key, null));
	}
}
