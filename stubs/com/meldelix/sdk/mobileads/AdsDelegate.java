// Stand-in for the Meldelix ads SDK's manager-wide delegate (the ad service is not rebuilt).
package com.meldelix.sdk.mobileads;

import com.meldelix.sdk.mobileads.model.IncentivizedCredit;

public interface AdsDelegate {

    void onIncentivizedCredit(IncentivizedCredit credit);
}
