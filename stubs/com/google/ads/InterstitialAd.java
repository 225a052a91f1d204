// Stand-in for the AdMob SDK's InterstitialAd, which no registry here serves: there is no ad
// network, so a load makes a blank ad ready at once.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
	private static final String TAG = "InterstitialAd";
	private AdListener listener;
	private boolean ready;

	/**
	 * This stub ignores both arguments, which the SDK uses to request and display the ad.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	// Tells the listener on the main thread, as the SDK does
	public void loadAd(AdRequest request) {
		Log.i(TAG, "loaded a blank ad");
		ready = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onReceiveAd(InterstitialAd.this);
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Only logs and calls onPresentScreen; the SDK displays the interstitial over the activity.
	 */
	public void show() {
		Log.i(TAG, "showing the blank ad");
		listener.onPresentScreen(this);
	}
}
