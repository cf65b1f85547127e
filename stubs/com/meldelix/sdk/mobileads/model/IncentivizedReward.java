// Stand-in for the Meldelix ads SDK's reward model (the ad service is not rebuilt).
package com.meldelix.sdk.mobileads.model;

public class IncentivizedReward {

    private final String mType;
    private final String mValue;

    public IncentivizedReward(String type, String value) {
        mType = type;
        mValue = value;
    }

    public String getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }
}
