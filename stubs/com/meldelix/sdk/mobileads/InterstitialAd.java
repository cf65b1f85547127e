// Stand-in for the Meldelix ads SDK's interstitial ad (the ad service is not rebuilt).
package com.meldelix.sdk.mobileads;

public class InterstitialAd extends FullscreenAd<InterstitialAdDelegate> {

    InterstitialAd(String slotName) {
        super("interstitial", slotName);
    }
}
