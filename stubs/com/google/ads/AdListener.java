// Stand-in for the AdMob SDK's AdListener, which no registry here serves: an ad is not rebuilt.
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);

	void onPresentScreen(Ad ad);
}
