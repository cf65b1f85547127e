// Stand-in for the Meldelix ads SDK's prestitial ad (the ad service is not rebuilt): it shows only
// when it is already loaded, and otherwise does nothing.
package com.meldelix.sdk.mobileads;

public class PrestitialAd extends FullscreenAd<PrestitialAdDelegate> {

    PrestitialAd(String slotName) {
        super("prestitial", slotName);
    }

    public void showIfAvailable() {
        if (isAvailable()) {
            show();
        }
    }
}
