// Stand-in for the Meldelix ads SDK's rewarded ad delegate (the ad service is not rebuilt).
package com.meldelix.sdk.mobileads;

public interface RewardedAdDelegate extends FullscreenAdDelegate {

    void onExpiredAd(String format);
}
