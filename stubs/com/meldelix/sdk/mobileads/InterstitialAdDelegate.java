// Stand-in for the Meldelix ads SDK's interstitial delegate (the ad service is not rebuilt).
package com.meldelix.sdk.mobileads;

public interface InterstitialAdDelegate extends FullscreenAdDelegate {

    float getVolumeForAd(String format);

    void onSkippedAd(String format);
}
