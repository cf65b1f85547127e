// Stand-in for the Meldelix ads SDK's rewarded ad (the ad service is not rebuilt). It offers one
// reward, 10 coins; once watched, the reward is granted as a credit through the manager's
// AdsDelegate. Whether Unity offered the ad is only logged.
package com.meldelix.sdk.mobileads;

import android.util.Log;

import com.meldelix.sdk.mobileads.model.IncentivizedReward;

public class RewardedAd extends FullscreenAd<RewardedAdDelegate> {

    private final IncentivizedReward mReward = new IncentivizedReward("coins", "10");

    RewardedAd(String slotName) {
        super("rewarded", slotName);
    }

    public IncentivizedReward reward() {
        return mReward;
    }

    /** The offer's image, once the ad is loaded. */
    public String offerImageUrl() {
        return isAvailable() ? "file:///android_asset/offers/" + mSlotName + ".png" : null;
    }

    public void didOfferAd() {
        Log.i("RewardedAd", "offered " + mSlotName);
    }

    public void didNotOfferAd() {
        Log.i("RewardedAd", "not offered " + mSlotName);
    }

    @Override
    protected void onWatched() {
        MeldelixAdsManager.grantCredit(mReward);
    }
}
