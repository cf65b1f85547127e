// Stand-in for the Meldelix ads SDK's banner delegate (the ad service is not rebuilt).
package com.meldelix.sdk.mobileads;

public interface BannerAdDelegate {

    void onClickedAd(String format);

    void onFailedToLoadAd(String format);

    void onLoadedAd(String format);
}
