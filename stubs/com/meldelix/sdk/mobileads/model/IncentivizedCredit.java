// Stand-in for the Meldelix ads SDK's credit model (the ad service is not rebuilt): a reward that
// has been granted and is yet to be completed.
package com.meldelix.sdk.mobileads.model;

public class IncentivizedCredit {

    private final IncentivizedReward mReward;

    public IncentivizedCredit(IncentivizedReward reward) {
        mReward = reward;
    }

    public IncentivizedReward getReward() {
        return mReward;
    }
}
