// Stand-in for the AdMob SDK's Ad, which no registry here serves: an ad is not rebuilt.
package com.google.ads;

public interface Ad {
}
