// Stand-in for the MoPub ad SDK's error codes (the ad network is not rebuilt).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID,
    NOT_LOADED
}
