// Stand-in for the Meldelix ads SDK's line item (the ad service is not rebuilt): one ad that the
// engine serves into a slot, with the network's id for it (its vic).
package com.meldelix.sdk.mobileads.model;

public class LineItem {

    private final String mVic;
    private final String mImpressionId;
    private final String mAdSlotName;

    public LineItem(String vic, String impressionId, String adSlotName) {
        mVic = vic;
        mImpressionId = impressionId;
        mAdSlotName = adSlotName;
    }

    public String getVic() {
        return mVic;
    }

    public String getImpressionId() {
        return mImpressionId;
    }

    public String getAdSlotName() {
        return mAdSlotName;
    }
}
