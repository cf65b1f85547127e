// Stand-in for the Meldelix ads SDK's ad container (the ad service is not rebuilt): a layout that
// shows one ad view at a time.
package com.meldelix.sdk.mobileads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdContainer extends FrameLayout {

    public AdContainer(Context context) {
        super(context);
    }

    public void showAd(View ad) {
        removeAllViews();
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        addView(ad);
    }
}
