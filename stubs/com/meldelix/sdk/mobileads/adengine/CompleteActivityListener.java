// Stand-in for the Meldelix ads SDK's listener of a credit's completion (the ad service is not
// rebuilt).
package com.meldelix.sdk.mobileads.adengine;

import com.meldelix.sdk.mobileads.model.IncentivizedReward;

public interface CompleteActivityListener {

    void onCompleteActivitySuccess(IncentivizedReward reward);

    void onCompleteActivityFailure(String error);
}
