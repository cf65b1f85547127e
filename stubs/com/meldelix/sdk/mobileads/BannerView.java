// Stand-in for the Meldelix ads SDK's banner view (the ad service is not rebuilt). It loads the
// first time it is shown (it fails to without a slot name), and a click on it reaches its
// delegate.
package com.meldelix.sdk.mobileads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class BannerView extends View {

    private final String mSlotName;
    private BannerAdDelegate mDelegate;
    private boolean mLoaded = false;
    private boolean mDestroyed = false;

    BannerView(Context context, String slotName) {
        super(context);
        mSlotName = slotName;
    }

    public void setDelegate(BannerAdDelegate delegate) {
        mDelegate = delegate;
    }

    public void onViewShown() {
        if (mLoaded || mDestroyed || mDelegate == null) {
            return;
        }
        if (TextUtils.isEmpty(mSlotName)) {
            mDelegate.onFailedToLoadAd("banner");
        } else {
            mLoaded = true;
            mDelegate.onLoadedAd("banner");
        }
    }

    public void onViewHidden() {
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (mLoaded && !mDestroyed && mDelegate != null) {
            mDelegate.onClickedAd("banner");
        }
        return true;
    }

    public void destroy() {
        mDestroyed = true;
    }
}
