// Stand-in for the Meldelix ads SDK (the ad service is not rebuilt): the events that the
// interstitial, prestitial and rewarded ad delegates share.
package com.meldelix.sdk.mobileads;

public interface FullscreenAdDelegate {

    void onClickedAd(String format);

    void onDismissedAd(String format, boolean dismiss);

    void onDisplayedAd(String format);

    void onFailedToDisplayAd(String format);

    void onFailedToLoadAd(String format);

    void onLoadedAd(String format);
}
