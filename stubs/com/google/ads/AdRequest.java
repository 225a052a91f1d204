// Stand-in for the AdMob SDK's AdRequest, which no registry here serves: an ad is not rebuilt.
package com.google.ads;

public class AdRequest {
	/**
	 * This stub has no error constants, unlike the AdMob SDK, whose ErrorCode names codes such as
	 * NO_FILL.
	 */
	public enum ErrorCode {
	}
}
