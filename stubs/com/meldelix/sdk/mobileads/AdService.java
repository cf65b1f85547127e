// Stand-in for the Meldelix ads SDK's ad service interface (the ad service is not rebuilt): a
// third-party ad network's service that the SDK's engine starts and hands to its adapters.
package com.meldelix.sdk.mobileads;

import android.content.Context;

public interface AdService {

    void start(Context context, AdsDelegate delegate);

    void pause();

    void resume();

    void setAdsDelegate(AdsDelegate delegate);

    void destroy();
}
