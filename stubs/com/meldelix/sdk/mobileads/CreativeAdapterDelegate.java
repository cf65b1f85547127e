// Stand-in for the Meldelix ads SDK's adapter delegate (the ad service is not rebuilt): the
// engine's side of an adapter, told what happens to its ad.
package com.meldelix.sdk.mobileads;

public interface CreativeAdapterDelegate {

    void onLoadedAd(BaseCreativeAdapter adapter);

    void onFailedToLoadAd(BaseCreativeAdapter adapter, String error);

    void onDisplayedDirectAd(BaseCreativeAdapter adapter);

    void onFailedToDisplayDirectAd(BaseCreativeAdapter adapter);

    void onDirectAdClosed(BaseCreativeAdapter adapter);

    void onClickedAd(BaseCreativeAdapter adapter);

    void onIncentivizedAdCredit();
}
