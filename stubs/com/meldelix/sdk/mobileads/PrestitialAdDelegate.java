// Stand-in for the Meldelix ads SDK's prestitial delegate (the ad service is not rebuilt).
package com.meldelix.sdk.mobileads;

public interface PrestitialAdDelegate extends FullscreenAdDelegate {
}
